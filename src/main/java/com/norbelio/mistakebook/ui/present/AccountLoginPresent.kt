/*
 * Signs a user in with account and password through two chained requests. loginByAccountPassword
 * posts the credentials. On success it stores the returned token and the account in UserManager,
 * then calls loginUser to fetch the profile. The profile is saved to UserManager and passed to the
 * view through getUserInfoSuccess. An error from either request is shown to the view as a toast.
 */
package com.norbelio.mistakebook.ui.present

import android.content.Context
import com.prinetra.baselibrary.base.BasePresenter
import com.norbelio.common.okGo.httpOkGo.base.JsonDialogCallback
import com.norbelio.common.okGo.httpOkGo.bean.JavaBaseBean
import com.norbelio.mistakebook.bean.UserInfoBeanNew
import com.norbelio.mistakebook.http.HttpSet
import views.AccountLoginView
import user.UserManager
import com.lzy.okgo.model.Response

/**
 * 账号密码登录
 */
class AccountLoginPresent : BasePresenter<AccountLoginView>() {
    /**
     * 登录用户
     */
    internal fun loginUser(context: Context) {
        // loginByAccountPassword calls this after storing the token, so the profile request follows the
        // account that just logged in.
        HttpSet.INSTANCE.getUserInfoByToken(context, object : JsonDialogCallback<JavaBaseBean<UserInfoBeanNew>>(context) {
            // Returning true asks JsonDialogCallback to show its progress dialog while the profile
            // request runs.
            override fun isShowProgressDialog(): Boolean {
                return true
            }

            // The toast text is chosen in order: the exception message if non-empty, else the
            // response message() if non-empty, else the fixed profile fallback; with no exception
            // and an empty message, the fallback is shown.
            override fun onSimpleError(response: Response<JavaBaseBean<UserInfoBeanNew>>?) {
                response?.exception?.message?.takeIf { !it.isNullOrEmpty() }?.let {
                    (view as AccountLoginView).toastShowMsg(it)
                } ?: kotlin.run {
                    val msg = response?.message().let {
                        if (!it.isNullOrEmpty()) it else null
                    } ?: "获取用户信息失败"
                    (view as AccountLoginView).toastShowMsg(msg)
                }
            }

            override fun onSimpleSuccess(response: Response<JavaBaseBean<UserInfoBeanNew>>?) {
                response?.let {
                    // The profile is stored in UserManager before the view is told, so code run
                    // from getUserInfoSuccess can already read it.
                    UserManager.getInstance().setUserInfo(it.body().message)
                    (view as AccountLoginView).getUserInfoSuccess(it.body().message)
                }?: {
                    (view as AccountLoginView).toastShowMsg("获取用户信息失败")
                }
            }
        })
    }

    /**
     * 账号密码登录
     *
     * @param account 账号
     * @param password 密码
     */
    fun loginByAccountPassword(context: Context, account: String, password: String) {
        HttpSet.INSTANCE.loginByAccountPassword(context, account, password, object : JsonDialogCallback<JavaBaseBean<String>>(context) {
            override fun isShowProgressDialog(): Boolean {
                return true
            }

            // Same message order as in loginUser, but the last fallback is the login-failure text.
            override fun onSimpleError(response: Response<JavaBaseBean<String>>?) {
                response?.exception?.message?.takeIf { !it.isNullOrEmpty() }?.let {
                    (view as AccountLoginView).toastShowMsg(it)
                } ?: kotlin.run {
                    val msg = response?.message().let {
                        if (!it.isNullOrEmpty()) it else null
                    } ?: "登录失败，请重试"
                    (view as AccountLoginView).toastShowMsg(msg)
                }
            }

            override fun onSimpleSuccess(response: Response<JavaBaseBean<String>>?) {
                response?.let {
                    // The body's message field holds the token string here; it is stored before
                    // loginUser runs so the profile request can use it.
                    UserManager.getInstance().setToken(it.body().message)
                    UserManager.getInstance().setAccount(account)
                    loginUser(context)
                }
            }
        })
    }
}
