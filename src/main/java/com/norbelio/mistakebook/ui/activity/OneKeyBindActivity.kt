/*
 * Runs a one-key phone-binding screen whose logic lives in OneKeyBindPresent. onCreate shows a
 * loading popup and calls presenter.openVerifyAdapter(), and the presenter answers through the
 * OneKeyBindView callbacks implemented here. initData copies the credential and H5 URL from the
 * intent into fields, which the presenter reads back through getCredential and
 * getBindingByH5UrlForBack. loginSuccess finishes other screens and opens the web page. The
 * failure and already-bound paths dismiss the SecVerify progress dialog and then show a toast or a
 * dialog. onDestroy closes the SecVerify auth page.
 */
package com.norbelio.mistakebook.ui.activity

import android.os.Bundle
import android.text.TextUtils
import com.norbelio.common.base_mvp.BaseMvpActivity
import com.norbelio.common.pop.PhoneHasBindDialogBuilder
import com.norbelio.mistakebook.ui.present.OneKeyBindPresent
import com.lxj.xpopup.impl.LoadingPopupView
import com.mob.secverify.SecVerify
import com.mob.secverify.common.exception.VerifyException
import com.mob.secverify.exception.VerifyErr
import com.mob.secverify.ui.component.CommonProgressDialog
import contract.OneKeyBindView
import event.LoginSuccessEvent
import org.greenrobot.eventbus.EventBus
import user.UserManager
import app.ui.ActivityStack
import app.ui.AppLog
import app.ui.ToastUtil
import com.lxj.xpopup.XPopup

class OneKeyBindActivity : BaseMvpActivity<OneKeyBindView, OneKeyBindPresent>(), OneKeyBindView {


    //用来加载圆圈的
    private lateinit var mLoadingPopupView: LoadingPopupView

    //第三方登录凭证
    private lateinit var mThirdIdCredential:kotlin.String

    //H5绑定页链接
    companion object{
        /**
         * Lives in the companion, so every instance shares it and the latest initData call
         * overwrites it; reading it before any assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mBindingByH5UrlForBack:kotlin.String
    }

    //登录
    fun gotoOneKeyLogin() {
        gotoActivity(OneKeyLoginActivity::class.java)
    }

    override fun getBindingByH5UrlForBack(): kotlin.String {
        // Reads the shared companion value, so it reflects whichever instance last ran initData.
        return mBindingByH5UrlForBack
    }

    override fun getCredential(): kotlin.String {
        // Throws UninitializedPropertyAccessException if called before initData has assigned the
        // field.
        return mThirdIdCredential
    }

    override fun initPresenter(): OneKeyBindPresent {
        return OneKeyBindPresent()
    }

    override fun initViews(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        // A missing extra gives null, and Kotlin's nullable toString() turns it into the text
        // "null", never a Kotlin null.
        mThirdIdCredential = intent.getStringExtra("THIRD_ID_CREDENTIAL").toString()
        val bindUrl = intent.getStringExtra("BIND_BY_H5_URL")
        // Collapses both a missing and an empty extra to "". For example, no BIND_BY_H5_URL extra
        // gives "", and "abc" gives "abc".
        mBindingByH5UrlForBack = if (bindUrl.isNullOrEmpty()) "" else intent.getStringExtra("BIND_BY_H5_URL").toString()
    }



    /**
     * The destination URL comes from UserManager's stored login info (transPage). It is logged,
     * then opened in WebBrowActivity after ActivityStack is asked to finish everything except
     * WebBrowActivity.
     */
    override fun loginSuccess() {
        //关闭其他页面
        ActivityStack.getInstance().finishAllExcept(
            WebBrowActivity::class.java
        )

        //获取webView要打开的url
        val transPage: String = UserManager.getInstance().getLoginInfo().getTransPage()

        AppLog.logMessage("一键绑定页-跳转url：$transPage")

        WebBrowActivity.launch(activity, transPage)
    }

    override fun oneKeyBindFailure(e: VerifyException) {
        //隐藏Loading弹窗
        CommonProgressDialog.dismissProgressDialog()
        // detail is null when the exception has no cause, and TextUtils.isEmpty treats null as
        // empty, so the detail line is then left out. Code 1 with message "m" and no cause builds
        // "一键绑定失败：错误码: 1\n错误信息: m".
        val code = e.code
        val msg = e.message
        val detail = e.cause?.message
        val builder = StringBuilder()
        builder.append("一键绑定失败：")
            .append("错误码: ").append(code)
            .append("\n错误信息: ").append(msg)
        if (!TextUtils.isEmpty(detail)) {
            builder.append("\n详细信息: ").append(detail)
        }
        //无SIM卡、不支持的运营商、未开启蜂窝网络或未知运营商
        if (code == VerifyErr.C_NO_SIM.code || code == VerifyErr.C_UNSUPPORTED_OPERATOR.code || code == VerifyErr.C_CELLULAR_DISABLED.code || code == VerifyErr.INNER_UNKNOWN_OPERATOR.code) {
            // These four codes (no SIM, unsupported or unknown operator, cellular off) return
            // here, before the log call, so their message is built but never logged.
            ToastUtil.show("gotoActivity(PhoneBindActivity::class.java")
            return
        }
        // Only codes outside the four handled above reach this log line.
        AppLog.logMessage(builder.toString())
        Bundle().apply {
            putString("THIRD_ID_CREDENTIAL", mThirdIdCredential)
            putString("BIND_BY_H5_URL", mBindingByH5UrlForBack)
        }
        ToastUtil.show("gotoActivity(PhoneBindActivity::class.java")
    }

    /**
     * The dialog is shown on SecVerify's auth page activity rather than on this activity. Its
     * trailing lambda opens OneKeyLoginActivity.
     */
    override fun showPhoneHasBindDialog() {
        //隐藏Loading弹窗
        CommonProgressDialog.dismissProgressDialog()
        val phoneHasBindDialogBuilder = PhoneHasBindDialogBuilder()
        phoneHasBindDialogBuilder.showPhoneHasBindDialog(
            SecVerify.getAuthPageActivity(),
            {
                Bundle().apply {
                    putString("THIRD_ID_CREDENTIAL", mThirdIdCredential)
                    putString("BIND_BY_H5_URL", mBindingByH5UrlForBack)
                }
                ToastUtil.show("gotoActivity(PhoneBindActivity::class.java")
            }
        ) {
            //跳转到一键登录页
            gotoActivity(OneKeyLoginActivity::class.java)
        }.show()
    }

    override fun gotoPhoneBindActivity() {
        AppLog.logMessage("跳转手机验证码绑定页")
        CommonProgressDialog.dismissProgressDialog()
        Bundle().apply {
            putString("THIRD_ID_CREDENTIAL", mThirdIdCredential)
            putString("BIND_BY_H5_URL", mBindingByH5UrlForBack)
        }
        ToastUtil.show("gotoActivity(PhoneBindActivity::class.java")
    }

    override fun toastShowMsg(msg: kotlin.String?) {
        // Passes the nullable message straight to the base class's toastShow.
        toastShow(msg)
    }

    override fun wechatBindingSuccess(bindingByH5UrlForBack: kotlin.String) {
        // The argument is ignored. The only effect is a LoginSuccessEvent posted on the default
        // EventBus for its subscribers.
        EventBus.getDefault().post(LoginSuccessEvent())
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Loading弹窗
        mLoadingPopupView = XPopup.Builder(activity).asLoading("")
        // The popup must be assigned first, because switchLoadingPopupView reads the lateinit
        // field.
        switchLoadingPopupView(true)

        //逻辑
        presenter.openVerifyAdapter()
    }

    override fun closeActivity() {
        finishPost()
    }

    /**
     * 切换loading弹窗的状态
     * @param isShow
     */
    fun switchLoadingPopupView(isShow: kotlin.Boolean) {
        // Works only after onCreate has built mLoadingPopupView, and throws otherwise.
        if (isShow) mLoadingPopupView.show() else mLoadingPopupView.dismiss()
    }

    override fun onDestroy() {
        // Closes the SecVerify auth page before the base class tears this activity down, so it
        // doesn't outlive the screen.
        SecVerify.finishOAuthPage()
        super.onDestroy()
    }




}
