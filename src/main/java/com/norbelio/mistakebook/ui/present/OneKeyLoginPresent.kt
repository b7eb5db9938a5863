/*
 * Runs carrier one-tap login through the SecVerify SDK, then trades the resulting VerifyResult for
 * an app login on the server. openVerifyAdapter calls verify, which sets the page adapter and
 * logging callbacks and starts verification; its outcomes are passed to the view. oneKeyLogin
 * posts a VerifyResult to the backend, saves the login info and calls loginSuccess only for users
 * who are not new. For error code "2440" it parses the message into reminder text and a wait in
 * seconds, and stores a login limit ending that many seconds from now. gotoLogin logs in as the
 * user picked by filterUser and also registers the push id.
 */
package com.norbelio.mistakebook.ui.present

import android.widget.Toast

import app.ui.AppLog
import app.ui.ToastUtil
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.prinetra.baselibrary.base.BasePresenter
import com.norbelio.common.bean.LoginBean
import com.norbelio.common.bean.User
import com.norbelio.common.okGo.httpOkGo.base.BaseException
import com.norbelio.common.okGo.httpOkGo.base.JsonCallback
import com.norbelio.common.okGo.httpOkGo.base.JsonDialogCallback
import com.norbelio.common.okGo.httpOkGo.bean.JavaBaseBean
import com.norbelio.mistakebook.bean.UserInfoBean
import com.norbelio.mistakebook.http.HttpSet
import com.norbelio.mistakebook.ui.adapter.LoginContextAdapter
import com.lzy.okgo.model.Response
import com.mob.secverify.SecVerify
import com.mob.secverify.VerifyCallback
import com.mob.secverify.common.exception.VerifyException
import com.mob.secverify.datatype.VerifyResult

import java.net.UnknownHostException
import java.util.Calendar
import java.util.Date

import contract.OneKeyLoginView

import user.UserManager

class OneKeyLoginPresent : BasePresenter<OneKeyLoginView>() {
    private val mTAG = OneKeyLoginPresent::class.java.simpleName
    fun openVerifyAdapter() {
        verify()
    }
    private fun verify() {
        // The adapter and page callbacks are set before SecVerify.verify is called, so they are in
        // place for the page that call opens.
        SecVerify.setAdapterClass(LoginContextAdapter::class.java)
        // Each page event only logs, with a millisecond timestamp; none of them changes presenter
        // or view state.
        SecVerify.OtherOAuthPageCallBack { cb -> cb.run {
            pageOpenCallback { AppLog.logErrorTagged(mTAG, "${System.currentTimeMillis()} pageOpened") }
            loginBtnClickedCallback { AppLog.logErrorTagged(mTAG, "${System.currentTimeMillis()} loginBtnClicked") }
            agreementPageClosedCallback { AppLog.logErrorTagged(mTAG, "${System.currentTimeMillis()} agreementPageClosed") }
            agreementPageOpenedCallback { AppLog.logErrorTagged(mTAG, "${System.currentTimeMillis()} agreementPageOpened") }
            checkboxStatusChangedCallback { isChecked -> AppLog.logErrorTagged(mTAG, "${System.currentTimeMillis()} current status is $isChecked") }
            pageCloseCallback { AppLog.logErrorTagged(mTAG, "${System.currentTimeMillis()} pageClosed") }
            cusAgreement1ClickedCallback { AppLog.logErrorTagged(mTAG, "${System.currentTimeMillis()} cusAgreement1ClickedCallback") }
            cusAgreement2ClickedCallback { AppLog.logErrorTagged(mTAG, "${System.currentTimeMillis()} cusAgreement2ClickedCallback") }
        } }

        SecVerify.verify(object : VerifyCallback() {
            // Choosing another login method on the page is ignored here.
            override fun onOtherLogin() {
            }

            override fun onUserCanceled() {
                AppLog.logTagged(mTAG,"onUserCanceled")
                // A cancel on the page closes the hosting activity.
                view.closeActivity()
            }

            override fun onFailure(verifyException: VerifyException) {
                AppLog.logWithLevel(mTAG,"一键登录失败-verify，异常：${verifyException.extraDesc}")
                // Failure is passed to the view without closing anything; the safe call skips it
                // if the view is already gone.
                view?.oneKeyLoginFailure(verifyException)
            }

            override fun onComplete(data: VerifyResult) {
                AppLog.logTagged(mTAG,"一键登录成功-verify，返回数据：${data.toJSONString()}")
                // The result is handed back to the view; oneKeyLogin takes this same VerifyResult
                // type for the server exchange.
                view.oneKeyLoginSuccess(data)
            }
        })
    }

    /**
     * 一键登录
     */
    fun oneKeyLogin(data: VerifyResult) {
        HttpSet.INSTANCE.oneKeyLogin(view.getThisActivity(),data, object : JsonCallback<JavaBaseBean<LoginBean>>() {

            // A null bean does nothing. Login info is saved before message.extra, a JSON string,
            // is parsed into User.
            override fun afterConvertSuccess(bean: JavaBaseBean<LoginBean>?) {
                if (bean != null) {
                    UserManager.getInstance().saveLoginInfo(bean.message)
                    val user = Gson().fromJson(
                        bean.message.extra,
                        User::class.java
                    )
                    // New users only get a toast; loginSuccess is reached only for existing users.
                    if (user.extra.newUser) {
                        ToastUtil.showLongToast("新用户请先完善资料")
                    } else {
                        view.loginSuccess()
                    }
                }
            }

            override fun onError(response: Response<JavaBaseBean<LoginBean>>) {
                super.onError(response)
                val exception = response.exception
                // An unknown host only shows a network error toast, with no navigation.
                if (exception is UnknownHostException) {
                    view.toastShowMsg("网络异常")
                } else if (exception is BaseException) {
                    // The message of a "2440" error carries the reminder between "：" and "；" and a
                    // number of seconds. For example, "A：retry in 30 s；" gives the reminder "retry
                    // in 30 s" and a limit ending 30 seconds from now.
                    if ("2440" == exception.getErrorCode()) {
                        // Parse failures are swallowed, such as a message with no "；" or a number
                        // too large for Int. The limit is then not saved, but the activity still
                        // closes.
                        try {
                            view.toastShowMsg(getReminder(exception.message))
                            UserManager.getInstance().saveLoginLimit(addSeconds(getRemainTime(exception.message)), getReminder(exception.message))
                        }catch (_:Exception){}
                        view.closeActivity()
                    }
                    // This runs for every BaseException, "2440" included, so those also log, toast
                    // the raw message and open phone login.
                    AppLog.logTagged(mTAG,response.toString())
                    view.toastShowMsg(response.exception.message)
                    view.gotoPhoneLoginActivity()
                }else{
                    // Any other error is logged and goes straight to phone login without a toast
                    // from this code.
                    AppLog.logTagged(mTAG,response.toString())
                    view.gotoPhoneLoginActivity()
                }
            }
        })

    }

    // 取全角冒号与全角分号之间的提示文字
    private fun getReminder(reminder: String?):String{
        // indexOf returns -1 when a mark is missing. A missing "：" starts the text at index 0, and
        // a missing "；" makes substring throw. A null message becomes the text "null", which also
        // throws.
        return reminder.toString().substring(reminder.toString().indexOf("：")+1,reminder.toString().indexOf("；"))
    }

    // 取提示中的第一个数字作为剩余秒数，没有则为0
    private fun getRemainTime(reminder: String?):Int{
        // For "wait 120 s, 3 tries" the result is 120. With no digits it is 0, and a digit run
        // beyond Int range throws.
        return Regex("\\d+").findAll(reminder.toString()).firstOrNull()?.value?.toInt()?:0
    }
    /**
     * Adds the seconds to the current time through Calendar. 0 gives now, and getRemainTime never
     * yields a negative value.
     */
    fun addSeconds(seconds: Int): Date {
        val date = Date()

        val calendar = Calendar.getInstance()
        calendar.time = date

        calendar.add(Calendar.SECOND, seconds)

        return calendar.time
    }

    private fun gotoLogin(bean: UserInfoBean) {
        // With no matching user, a toast is shown and no request is sent.
        if (bean.filterUser() == null) {
            Toast.makeText(view.getThisActivity(), "无匹配身份人员，请联系客服", Toast.LENGTH_SHORT).show()
            return
        }
        HttpSet.INSTANCE.gotoLogin(
            view.getThisActivity(),
            bean.filterUser().userId, bean.loginCredential, object :
                JsonDialogCallback<JavaBaseBean<LoginBean>>(view.getThisActivity()){

            override fun onSimpleSuccess(response: Response<JavaBaseBean<LoginBean>>) {
                AppLog.logTagged(mTAG,response.toString())
                UserManager.getInstance().saveLoginInfo(response.body().message)
                view.loginSuccess()
            }

            override fun onSimpleError(response: Response<JavaBaseBean<LoginBean>>) {
                AppLog.logTagged(mTAG,response.toString())
                view.toastShowMsg(response.message())
            }

        })
        // The push account id is stored, and the registration id is sent right after the login
        // request is issued, without waiting for that request's result.
        SPUtils.getInstance().put(
            "JPUSH_LOGIN_ACCT_ID",
            bean.account.loginAcctId
        )
        HttpSet.INSTANCE.saveJPushId(
            view.getThisActivity(),
            bean.account.loginAcctId, SPUtils.getInstance()
                .getString("JPUSH_REGISTRATION_ID"), object : JsonCallback<JavaBaseBean<String?>>() {

                // Both callbacks only defer to the base class, and afterConvertSuccess ignores the
                // result.
                override fun onSuccess(response: Response<JavaBaseBean<String?>>?) {
                    super.onSuccess(response)
                }

                override fun onError(response: Response<JavaBaseBean<String?>>?) {
                    super.onError(response)
                }

                override fun afterConvertSuccess(bean: JavaBaseBean<String?>?) {
                }
            }
        )
    }
}
