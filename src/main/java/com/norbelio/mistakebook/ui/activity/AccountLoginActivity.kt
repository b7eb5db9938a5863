/*
 * Password login screen built on BaseMvpActivity. It checks the phone number and password and
 * requires agreement to the protocols before it initialises the channel value through SettingUtils
 * and calls the presenter. Results come back through AccountLoginView. getUserInfoSuccess sends a
 * user with an avatar to the web home page and anyone else to NewUserActivity. It then calls
 * ActivityStack.finishAllExcept with the destination class.
 */
package com.norbelio.mistakebook.ui.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.norbelio.common.base_mvp.BaseMvpActivity
import com.norbelio.mistakebook.R
import com.norbelio.mistakebook.bean.UserInfoBeanNew
import com.norbelio.mistakebook.ui.pop.PrivacyProtocolWarnDialog
import com.norbelio.mistakebook.ui.present.AccountLoginPresent
import com.norbelio.mistakebook.utils.SettingUtils
import com.lxj.xpopup.impl.LoadingPopupView
import api.ApiUrls
import app.binding2.LoginBinding
import app.ui.ActivityStack
import app.ui.PhoneValidator
import app.ui.ToastUtil
import views.AccountLoginView
import com.lxj.xpopup.XPopup

class AccountLoginActivity : BaseMvpActivity<AccountLoginView, AccountLoginPresent>(),
    AccountLoginView {

    /**
     * Built on the first switchLoadingPopupView call and reused, so show and dismiss act on the
     * same popup.
     */
    private var mLoadingPopupView: LoadingPopupView? = null

    /**
     * Records agreement to the protocols. It gates login in the submit handler and must match the
     * checkbox image.
     */
    private var mProtocolSelected = false

    /**
     * Assigned in setContentViewByBinding. initViews, initListener and initAgreement all read it,
     * so reading it before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LoginBinding

    override fun initPresenter(): AccountLoginPresent {
        return AccountLoginPresent()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_account_login
    }

    override fun initViews(savedInstanceState: Bundle?) {
        initAgreement()

        // A caller can pass this extra as true to open the screen with agreement already ticked. A
        // missing extra counts as false.
        if (intent.getBooleanExtra("BUNDLE_KEY_SHOULD_SELECT_PROTOCOL", false)) {
            mProtocolSelected = true
            binding.agreeOrNot.setImageResource(R.mipmap.icon_check_box_img_selected)
        }
    }

    override fun initData() {

    }

    override fun initListener() {

        //暂不登录
        binding.arrowBack.setOnClickListener {
            finishPost()
        }

        //其他手机号码登录
        binding.accountLogin.setOnClickListener {
            gotoActivity(PhoneLoginActivity::class.java)
        }

        // This button submits the login. The order is: phone format check, then non-empty password
        // check, then agreement check.
        binding.getVerifyCodeBtn.setOnClickListener {
            // Spaces are removed before validation, so digits typed in groups such as 3-4-4 still
            // validate as one 11-digit number.
            val phone = binding.inputPhoneNum.text.toString().replace(" ", "")
            if (!PhoneValidator.isValidPhone(phone)) {
                ToastUtil.showShortToast("请输入正确的手机号")
                return@setOnClickListener
            }

            val password = binding.etCode.text.toString()
            if (password.isEmpty()) {
                toastShowMsg("请输入密码")
                return@setOnClickListener
            }

            if (mProtocolSelected) {
                initAndLogin(activity, application)
            } else {
                // In the dialog, the first callback opens protocol page 1, 2 or 3 and ignores any
                // other index. The second callback does nothing. The third callback counts as
                // agreement: it ticks the box and goes straight on to login, so the user does not
                // have to tap submit again.
                val privacyProtocolWarnDialog = PrivacyProtocolWarnDialog()
                privacyProtocolWarnDialog.show(activity,
                    "", { protocol ->
                        when (protocol) {
                            1 -> WebBrowActivity.launch(
                                activity,
                                ApiUrls.H5_USER_PROTOCOL_URl
                            )

                            2 -> WebBrowActivity.launch(
                                activity,
                                ApiUrls.H5_PRIVACY_PROTOCOL_URl
                            )

                            3 -> WebBrowActivity.launch(
                                activity,
                                ApiUrls.H5_CHILD_PRIVACY_PROTOCOL_URl
                            )
                        }
                    }, { },
                    {
                        mProtocolSelected = true
                        binding.agreeOrNot.setImageResource(R.mipmap.icon_check_box_img_selected)
                        initAndLogin(activity, application)
                    }).show()
            }
        }

        // The format toast fires only at exactly 11 characters, so input still being typed is not
        // flagged. The background of inputBg shows whether the field is empty or filled.
        binding.inputPhoneNum.setInputCallBack { content ->
            if (content.length == 11 && !PhoneValidator.isValidPhone(content)) {
                toastShowMsg("请输入正确的手机号")
            }

            if (content.isEmpty()) {
                binding.inputBg.setBackgroundResource(com.norbelio.common.R.drawable.shape_rectangle_solid_f5f7f9_corner_10dp)
            } else {
                binding.inputBg.setBackgroundResource(com.norbelio.common.R.drawable.shape_rectangle_solid_ffffff_stroke_1dddcb_corner_10dp)
            }
        }

        // This is the same empty/filled styling, applied to the password field itself.
        binding.etCode.setInputCallBack { content ->
            if (content.isEmpty()) {
                binding.etCode.setBackgroundResource(com.norbelio.common.R.drawable.shape_rectangle_solid_f5f7f9_corner_10dp)
            } else {
                binding.etCode.setBackgroundResource(com.norbelio.common.R.drawable.shape_rectangle_solid_ffffff_stroke_1dddcb_corner_10dp)
            }
        }

        // agreeOrNot is the agreement checkbox. Its image must stay in step with
        // mProtocolSelected.
        binding.agreeOrNot.setOnClickListener {
            if (mProtocolSelected) {
                mProtocolSelected = false
                binding.agreeOrNot.setImageResource(R.mipmap.icon_check_box_img_unselected)
            } else {
                mProtocolSelected = true
                binding.agreeOrNot.setImageResource(R.mipmap.icon_check_box_img_selected)
            }
        }
    }

    // 隐私协议处理
    private fun initAgreement() {
        // The plain text is followed by three clickable spans, each opening its protocol page in
        // WebBrowActivity.
        SpanUtils.with(binding.privacyProtocolTv)
            .append("我已阅读并同意拾光喵错题本")
            .setForegroundColor(ColorUtils.getColor(com.norbelio.common.R.color.color_8A9199))
            .append("《用户协议》")
            .setBackgroundColor(ColorUtils.getColor(R.color.white))
            .setClickSpan(ColorUtils.getColor(com.norbelio.common.R.color.color_0acdba), false
            ) { WebBrowActivity.launch(activity, ApiUrls.H5_USER_PROTOCOL_URl) }
            .append("《隐私政策》")
            .setBackgroundColor(ColorUtils.getColor(R.color.white))
            .setClickSpan(ColorUtils.getColor(com.norbelio.common.R.color.color_0acdba), false
            ) { WebBrowActivity.launch(activity, ApiUrls.H5_PRIVACY_PROTOCOL_URl) }
            .append("《儿童隐私政策》")
            .setBackgroundColor(ColorUtils.getColor(R.color.white))
            .setClickSpan(ColorUtils.getColor(com.norbelio.common.R.color.color_0acdba), false
            ) { WebBrowActivity.launch(activity, ApiUrls.H5_CHILD_PRIVACY_PROTOCOL_URl) }
            .create()
    }

    /**
     * The loading popup is shown up front only on the first channel open. The first lambda passed
     * to initChannelValue also shows it. The second lambda reads phone and password from the
     * fields again at that moment, with spaces removed from both, passes them to the presenter,
     * then dismisses the popup.
     */
    fun initAndLogin(context: Context, application: Application) {
        if (SettingUtils.isFirstOpenChannel()) {
            switchLoadingPopupView(true)
        }
        SettingUtils.initChannelValue(context, application, {
            switchLoadingPopupView(true)
        }, {
            val phone = binding.inputPhoneNum.text.toString().replace(" ", "")
            val password = binding.etCode.text.toString().replace(" ", "")
            presenter.loginByAccountPassword(context, phone, password)
            switchLoadingPopupView(false)
        })
    }

    override fun isImmersionBarEnabled(): Boolean {
        return true
    }

    override fun getTrueStatusBarColor(): Int {
        return R.color.white
    }

    override fun getUserInfoSuccess(userInfo: UserInfoBeanNew) {
        // An avatar that is null, empty or the string "0" counts as missing. That user is sent to
        // new-user setup rather than the home page.
        hideProgress()
        // 已有头像  不用设置新手信息
        if (!userInfo.avatar.isNullOrEmpty() && userInfo.avatar != "0") {
            gotoMainPage()
        } else {
            newUser()
        }
    }


    override fun setContentViewByBinding(layoutId: Int) {
        // The cast assumes the layout from getLayoutId produces a LoginBinding. Any other binding
        // type throws ClassCastException.
        binding = getContentViewByBinding(layoutId) as LoginBinding
    }

    /**
     * The popup is created here on first use, so calling with false before any show simply creates
     * it and dismisses it.
     */
    fun switchLoadingPopupView(shouldShow: Boolean) {
        if (mLoadingPopupView == null) {
            mLoadingPopupView = XPopup.Builder(activity).asLoading("")
        }
        if (shouldShow) {
            mLoadingPopupView?.show()
        } else {
            mLoadingPopupView?.dismiss()
        }
    }

    override fun toastShowMsg(msg: String) {
        toastShow(msg)
    }

    fun gotoMainPage() {
        // The home page opens as an H5 page inside WebBrowActivity. finishAllExcept is called with
        // that same class so the new page is kept.
        WebBrowActivity.launch(activity, ApiUrls.H5_HOME_URL)
        ActivityStack.getInstance().finishAllExcept(WebBrowActivity::class.java)
    }

    fun newUser() {
        // This mirrors gotoMainPage, with NewUserActivity as both the started screen and the class
        // passed to finishAllExcept.
        startActivity(Intent(this, NewUserActivity::class.java))
        ActivityStack.getInstance().finishAllExcept(NewUserActivity::class.java)
    }
}
