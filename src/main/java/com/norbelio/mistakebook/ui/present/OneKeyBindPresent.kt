/*
 * Runs a one-key phone binding flow: it sets up the SecVerify authorization page, runs the carrier
 * verification, sends the result and a third-party credential to the server, and then logs the
 * user in, reports a binding problem, or falls back to manual phone binding. Control goes from
 * openVerifyAdapter to verify, then from SecVerify's onComplete to oneKeyBind, and from its
 * success path to gotoLogin. Every outcome is reported through the presenter's OneKeyBindView,
 * which each callback reads when it fires rather than when it is registered.
 */
package com.norbelio.mistakebook.ui.present

import android.app.Activity
import android.widget.Toast
import com.prinetra.baselibrary.base.BasePresenter
import com.norbelio.common.bean.LoginBean
import com.norbelio.common.okGo.httpOkGo.base.BaseException
import com.norbelio.common.okGo.httpOkGo.base.JsonCallback
import com.norbelio.common.okGo.httpOkGo.base.JsonDialogCallback
import com.norbelio.common.okGo.httpOkGo.bean.JavaBaseBean
import com.norbelio.mistakebook.bean.UserInfoBean
import com.norbelio.mistakebook.http.HttpSet
import com.norbelio.mistakebook.ui.adapter.BaseLoginAdapter
import com.norbelio.mistakebook.ui.adapter.LoginContextAdapter
import com.lzy.okgo.model.Response
import com.mob.secverify.OAuthPageEventCallback
import com.mob.secverify.SecVerify
import com.mob.secverify.VerifyCallback
import com.mob.secverify.common.exception.VerifyException
import com.mob.secverify.datatype.VerifyResult
import app.ui.AppLog
import contract.OneKeyBindView
import user.UserManager
import java.net.UnknownHostException
import java.util.Calendar
import java.util.Date

class OneKeyBindPresent : BasePresenter<OneKeyBindView>() {

    private val mTAG = OneKeyBindPresent::class.java.simpleName

    fun openVerifyAdapter() {
        verify()
    }

    private fun verify() {
        // The adapter class is a static SecVerify setting, so it must be set before verify for the
        // page to use BaseLoginAdapter; onUserCanceled switches it back to LoginContextAdapter.
        SecVerify.setAdapterClass(BaseLoginAdapter::class.java)
        // Each page event handler only logs a timestamp and changes no state, so removing any of
        // them affects only logging.
        val othAuthPageCallBack = OAuthPageEventCallback {
            it.pageOpenCallback {
                AppLog.info(mTAG, "${System.currentTimeMillis()} pageOpened")
            }
            it.loginBtnClickedCallback {
                AppLog.info(mTAG, "${System.currentTimeMillis()} loginBtnClicked")
            }

            it.agreementPageClosedCallback {
                AppLog.info(mTAG, "${System.currentTimeMillis()} agreementPageClosed")
            }
            it.agreementPageOpenedCallback {
                AppLog.info(mTAG, "${System.currentTimeMillis()} agreementPageOpened")
            }
            it.cusAgreement1ClickedCallback {
                AppLog.info(mTAG, "${System.currentTimeMillis()} cusAgreement1ClickedCallback")
            }
            it.cusAgreement2ClickedCallback {
                AppLog.info(mTAG, "${System.currentTimeMillis()} cusAgreement2ClickedCallback")
            }
            it.checkboxStatusChangedCallback { isChecked ->
                AppLog.info(mTAG, "${System.currentTimeMillis()} current status is $isChecked")
            }
            it.pageCloseCallback {
                AppLog.info(mTAG, "${System.currentTimeMillis()} pageClosed")
            }
        }
        // Registered before verify so that events from the page opened by this verify call are
        // logged.
        SecVerify.OtherOAuthPageCallBack(othAuthPageCallBack)

        SecVerify.verify(object : VerifyCallback() {
            override fun onUserCanceled() {
                AppLog.debug(mTAG, "onUserCanceled")
                // Resetting the adapter here means the next SecVerify.verify call uses
                // LoginContextAdapter rather than the binding adapter.
                SecVerify.setAdapterClass(LoginContextAdapter::class.java)
                view.closeActivity()
            }

            override fun onOtherLogin() {
            }


            override fun onComplete(data: VerifyResult) {
                AppLog.debug(mTAG, "一键绑定的验证成功，返回数据：" + data.toJSONString())
                // The credential and H5 return URL are read from the view when verification
                // completes, not when verify is called.
                oneKeyBind(data, view.credential, view.bindingByH5UrlForBack)
            }

            override fun onFailure(e: VerifyException) {
                AppLog.error(mTAG, "一键绑定失败，异常：" + e.extraDesc)
                view?.oneKeyBindFailure(e)
            }
        })
    }

    /**
     * A non-empty bindingByH5UrlForBack changes the success path: after the credential is saved,
     * the URL is handed back to the view and login is skipped.
     */
    fun oneKeyBind(data: VerifyResult, thirdIdCredential: String, bindingByH5UrlForBack: String) {
        HttpSet.INSTANCE.oneKeyBind(view.thisActivity, data, thirdIdCredential, object : JsonCallback<JavaBaseBean<UserInfoBean>>() {

            override fun afterConvertSuccess(bean: JavaBaseBean<UserInfoBean>?) {

            }

            // Only code 2441, code 2505 and a network failure end here; every other failure ends
            // with gotoPhoneBindActivity.
            override fun onError(response: Response<JavaBaseBean<UserInfoBean>>) {
                super.onError(response)
                if (response.exception is UnknownHostException) {
                    view.toastShowMsg("网络异常")
                } else if (response.exception is BaseException) {
                    // For 2440, the reminder text and an expiry of now plus the first number in
                    // the message (in seconds) are stored. A parse failure skips the toast and
                    // save, but closeActivity and the later gotoPhoneBindActivity still run.
                    if ("2440" == (response.exception as BaseException).code) {
                        try {
                            view.toastShowMsg(getReminder((response.exception as BaseException).message))
                            UserManager.getInstance().saveRemindDate(addSeconds(getRemainTime((response.exception as BaseException).message)), getReminder((response.exception as BaseException).message))
                        } catch (e: Exception) {
                        }
                        view.closeActivity()
                    } else if ("2441" == (response.exception as BaseException).code) {
                        view.showPhoneHasBindDialog()
                        return
                    } else if ("2505" == (response.exception as BaseException).code) {
                        view.toastShowMsg((response.exception as BaseException).message)
                        return
                    } else {
                        view.toastShowMsg((response.exception as BaseException).message)
                    }
                    AppLog.debug(mTAG, response.toString())
                    view.gotoPhoneBindActivity()
                } else {
                    AppLog.debug(mTAG, response.toString())
                    view.gotoPhoneBindActivity()
                }
            }

            override fun onSuccess(response: Response<JavaBaseBean<UserInfoBean>>?) {
                super.onSuccess(response)
                AppLog.debug(
                    mTAG,
                    response?.body()?.message?.toJSONString()
                )
                val userInfo = response?.body()?.message
                // The credential is saved before any branch, so it is stored even on the H5 and
                // already-bound paths.
                userInfo?.loginCredential?.let {
                    UserManager.getInstance()
                        .saveLoginCredential(it)
                }

                if (bindingByH5UrlForBack.isNotEmpty()) {
                    view.wechatBindingSuccess(bindingByH5UrlForBack)
                    return
                }

                // A body without users is handled the same as error 2441, with the already-bound
                // dialog.
                if (userInfo?.users == null) {
                    view.showPhoneHasBindDialog()
                    return
                }
                UserManager.getInstance()
                    .saveHasFollowedZtxyMp(userInfo.filterUser()?.extra?.hasFollowedZtxyMp == 1)
                gotoLogin(userInfo)
            }
        })
    }

    /**
     * 一键绑定跳转登录流程
     */
    private fun gotoLogin(bean: UserInfoBean) {
        // With no matching user, neither the login request nor the JPush upload is sent.
        if (bean.filterUser() == null) {
            Toast.makeText(view.thisActivity, "无匹配身份人员，请联系客服", Toast.LENGTH_SHORT).show()
            return
        }
        HttpSet.INSTANCE
            .gotoLogin(
                view.thisActivity,
                bean.filterUser().userId,
                bean.loginCredential,
                object : JsonDialogCallback<JavaBaseBean<LoginBean>>(view.thisActivity) {
                    // The login response is saved through UserManager before the view is told, so
                    // loginSuccess runs with the new login state already stored.
                    override fun onSimpleSuccess(response: Response<JavaBaseBean<LoginBean>>) {
                        AppLog.debug(mTAG, response.toString())
                        UserManager.getInstance().saveLoginMessage(response.body().message)
                        view.loginSuccess()
                    }

                    override fun onSimpleError(response: Response<JavaBaseBean<LoginBean>>) {
                        AppLog.debug(mTAG, response.toString())
                        view.toastShowMsg(response.message())
                    }
                })
        //同时上传一次JPUSH_ID
        com.blankj.utilcode.util.SPUtils.getInstance().put("JPUSH_LOGIN_ACCT_ID", bean.account.loginAcctId)
        // Sent right after the login request without waiting for it. The account id is also stored
        // under JPUSH_LOGIN_ACCT_ID, and the registration id is read from SPUtils, which may
        // return its default if it was never stored.
        HttpSet.INSTANCE.saveJPushId(
            view.thisActivity,
            bean.account.loginAcctId,
            com.blankj.utilcode.util.SPUtils.getInstance().getString("JPUSH_REGISTRATION_ID"),
            object : JsonCallback<JavaBaseBean<String>>() {
                override fun afterConvertSuccess(bean: JavaBaseBean<String>?) {
                }
            })
    }


    // Text between the full-width colon and the full-width semicolon
    private fun getReminder(message: String?): String {
        // For "a：wait；9" this returns "wait". If either sign is missing, indexOf gives -1 and
        // substring throws; a null message becomes the string "null" and also throws, which the
        // 2440 handler catches.
        return message.toString().substring(message.toString().indexOf("：") + 1, message.toString().indexOf("；"))
    }

    /**
     * Returns the first run of digits anywhere in the message, so an earlier number wins: "code 7,
     * wait 600" gives 7. No digits gives 0, and a run too long for Int throws
     * NumberFormatException.
     */
    private fun getRemainTime(message: String?): Int {
        val regex = Regex("\\d+")
        val matchResult = regex.find(message.toString())
        var number: String? = null
        if (matchResult != null) {
            number = matchResult.value
        }
        return if (number != null) number.toInt() else 0
    }

    /**
     * The offset is applied to the current time, so addSeconds(600) at 10:00:00 returns 10:10:00,
     * and a negative value moves the time backwards.
     */
    fun addSeconds(seconds: Int): Date {
        val current = Date()
        val calendar = Calendar.getInstance()
        calendar.setTime(current)
        calendar.add(Calendar.SECOND, seconds)
        return calendar.getTime()
    }
}
