/*
 * Handles phone-number login in up to four server calls, with results reported to PhoneLoginView.
 * getGraphCaptcha fetches a picture captcha and keeps it in mGraphCaptchaBean, whose verifyKey
 * sendVerifyCode sends along with the typed captcha. loginByPhoneCode exchanges phone and SMS code
 * for a token and, on success, calls loginUser. loginUser fetches and saves the user profile.
 */
package com.norbelio.mistakebook.ui.present

import android.content.Context

import androidx.annotation.Keep

import app.ui.AppLog
import com.prinetra.baselibrary.base.BasePresenter
import com.norbelio.common.bean.GraphCaptchaBean
import com.norbelio.common.okGo.httpOkGo.base.BaseException
import com.norbelio.common.okGo.httpOkGo.base.JsonCallback
import com.norbelio.common.okGo.httpOkGo.base.JsonDialogCallback
import com.norbelio.common.okGo.httpOkGo.bean.JavaBaseBean
import com.norbelio.mistakebook.bean.UserInfoBeanNew
import com.norbelio.mistakebook.http.HttpSet
import com.lzy.okgo.model.Response

import contract.PhoneLoginView

import user.UserManager

import java.net.UnknownHostException

@Keep
class PhoneLoginPresent : BasePresenter<PhoneLoginView>() {
    /**
     * Set only by getGraphCaptcha's success path and null until then; a later response with no
     * body resets it to null.
     */
    var mGraphCaptchaBean: GraphCaptchaBean? = null

    /**
     * With verifyCode, the picture captcha typed for mGraphCaptchaBean, the code is sent against
     * that captcha; without it (a resend from the code screen) it is sent directly.
     */
    fun sendVerifyCode(context: Context, phoneNumber: String, verifyCode: String? = null) {
        // One callback serves both send paths.
        val callback = object : JsonDialogCallback<JavaBaseBean<String?>>(context){

            override fun onSimpleSuccess(response: Response<JavaBaseBean<String?>>?) {
                super.onSimpleSuccess(response)
                // The second argument is the phone number on success and the error text on
                // failure.
                view.sendSmsCodeResult(true,phoneNumber)
            }

            override fun onSimpleError(response: Response<JavaBaseBean<String?>>?) {
                super.onSimpleError(response)
                // The loading popup is hidden here only on error.
                view.switchLoadingPopupView(false)
                val exception = response?.exception
                val msg = if (exception is UnknownHostException) {
                    "网络异常"
                } else if (exception is BaseException) {
                    exception.message ?: "获取短信验证码失败，请重试"
                } else {
                    // Other errors read "code:<http code>" on one line and the exception message
                    // on the next. When both are null this gives "code:null" and "null".
                    val stringBuilder = StringBuilder()
                    stringBuilder.append("code:").append(response?.code()).append('\n')
                    stringBuilder.append(response?.exception?.message).toString()
                }
                view.sendSmsCodeResult(false,msg)
            }
        }
        if (verifyCode == null) {
            HttpSet.INSTANCE.sendSmsCodeSimple(context, phoneNumber, callback)
        } else {
            // If no captcha has been fetched, an empty verifyKey is sent.
            HttpSet.INSTANCE.sendSmsCode(context, phoneNumber, mGraphCaptchaBean?.verifyKey ?: "", verifyCode, callback)
        }
    }

    fun loginByPhoneCode(context: Context, phone: String, smsCode: String) {
        HttpSet.INSTANCE.loginByPhoneCode(
            context,
            phone, smsCode, object : JsonDialogCallback<JavaBaseBean<String?>>(
                context){

            override fun isShowProgressDialog(): Boolean {
                return true
            }

            override fun onSimpleSuccess(response: Response<JavaBaseBean<String?>>?) {
                response?.run {
                    // The token from the body message is saved with the phone before loginUser
                    // asks for the profile by token.
                    UserManager.getInstance().saveToken(body().message)
                    UserManager.getInstance().savePhone(phone)
                    loginUser(context)
                }
            }



            override fun onSimpleError(response: Response<JavaBaseBean<String?>>?) {
                // Every failure is reported to the view as a wrong code, whatever its cause.
                view.verifyCodeError()
            }

        }
        )
    }

    internal fun loginUser(context: Context) {
        HttpSet.INSTANCE.getUserInfoByToken(
            context,
            object : JsonDialogCallback<JavaBaseBean<UserInfoBeanNew>>(context) {

                override fun isShowProgressDialog(): Boolean {
                    return true
                }

                // The exception message is used first, then the response message, then fixed text;
                // empty strings are skipped. Each return leaves onSimpleError from inside its let.
                override fun onSimpleError(response: Response<JavaBaseBean<UserInfoBeanNew>>?) {
                    // 优先提示异常信息，其次是响应信息
                    response?.exception?.message?.takeIf { it.isNotEmpty() }?.let {
                        view.toastShowMsg(it)
                        return
                    }
                    response?.message()?.takeIf { it.isNotEmpty() }?.let {
                        view.toastShowMsg(it)
                        return
                    }
                    view.toastShowMsg("获取用户信息失败")
                }

                override fun onSimpleSuccess(response: Response<JavaBaseBean<UserInfoBeanNew>>?) {
                    response?.apply {
                        // The profile is saved before the view gets it.
                        UserManager.getInstance().saveUserInfo(body().message)
                        view.getUserInfoSuccess(body().message)
                    }?: {
                        view.toastShowMsg("获取用户信息失败")
                    }
                }

            }
        )
    }


    fun getGraphCaptcha() {
        // Uses JsonCallback, so no progress dialog is shown. The view is notified only when the
        // body holds a captcha, and errors are only logged.
        HttpSet.INSTANCE.getGraphCaptcha(view.getThisActivity(),object : JsonCallback<JavaBaseBean<GraphCaptchaBean>>(){

            override fun afterConvertSuccess(bean: JavaBaseBean<GraphCaptchaBean>?) {
                AppLog.logMessage("getGraphCaptcha-afterConvertSuccess")
            }

            override fun onSuccess(response: Response<JavaBaseBean<GraphCaptchaBean>>?) {
                super.onSuccess(response)
                mGraphCaptchaBean = response?.body()?.message
                mGraphCaptchaBean?.run {
                    view.getGraphCaptchaSuccess(this)
                }
            }

            override fun onError(response: Response<JavaBaseBean<GraphCaptchaBean>>) {
                super.onError(response)
                AppLog.logMessage("getGraphCaptcha-onError")
            }
        })
    }
}
