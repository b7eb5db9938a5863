/*
 * Runs a two-step phone login. First the user enters a phone number and a picture captcha, accepts
 * the agreements and requests an SMS code. When the presenter reports that the code was sent, the
 * screen swaps to six single-digit boxes. mCurrentMode records which step is showing, and a back
 * press in the code step returns to the phone step instead of leaving. The digit boxes are chained
 * by text and key listeners so focus advances on input and steps back on delete, and filling the
 * sixth box calls presenter.loginByPhoneCode, whose user-info result routes to either the new-user
 * screen or the main web page.
 */
package com.norbelio.mistakebook.ui.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.norbelio.common.base_mvp.BaseMvpActivity
import com.norbelio.common.bean.GraphCaptchaBean
import com.norbelio.common.pop.CodeErrorDialogBuilder
import com.norbelio.mistakebook.R
import com.norbelio.mistakebook.bean.UserInfoBeanNew
import com.norbelio.mistakebook.ui.pop.PrivacyProtocolWarnDialog
import com.norbelio.mistakebook.ui.present.PhoneLoginPresent
import com.norbelio.mistakebook.utils.SettingUtils
import com.lxj.xpopup.impl.LoadingPopupView
import api.ApiUrls
import contract.PhoneLoginView
import app.binding2.LoginCodeBinding
import helper.CaptchaImageLoader
import helper.VerifyCodeTimer
import popup.PopupBuilder.LoadingPopupBuilder
import app.ui.ActivityStack
import app.ui.PhoneValidator
import app.ui.ToastUtil

class PhoneLoginActivity : BaseMvpActivity<PhoneLoginView, PhoneLoginPresent>(), PhoneLoginView {
    lateinit var binding: LoginCodeBinding
    /**
     * Created in initViews; restartTimer dereferences it with !!, so initViews must have run
     * before any code request succeeds.
     */
    private var timer: VerifyCodeTimer? = null
    private val inputPhoneMode = 1
    private val inputVerifyCodeMode = 2
    /**
     * Only showPhoneLayout changes this, switching between the two mode values above.
     */
    private var mCurrentMode = inputPhoneMode
    private var mLoadingPopupView: LoadingPopupView? = null
    /**
     * The digit box that getFocus last highlighted, kept so its style can be reset when focus
     * moves on.
     */
    private var mCurEditText: EditText? = null
    /**
     * Set from the checkbox, from the warning dialog's accept callback, or from the intent extra
     * in initViews.
     */
    var mProtocolSelected = false
    override fun initPresenter(): PhoneLoginPresent {
        return PhoneLoginPresent()
    }

    override fun initListener() {
        // Mirrors onBackPressed, but leaves through finishPost while in the phone step.
        binding.arrowBack.setOnClickListener {
            if (mCurrentMode == inputVerifyCodeMode) {
                modeBack()
            } else {
                finishPost()
            }
        }
        binding.accountLogin.setOnClickListener {
            gotoActivity(AccountLoginActivity::class.java)
        }
        binding.getVerifyCodeBtn.setOnClickListener {
            // Spaces are stripped here and at every other read of the phone number, so the
            // validator and the presenter see digits only.
            val phone = binding.inputPhoneNum.text.toString().replace(" ", "")
            if (!PhoneValidator.isValidPhone(phone)) {
                ToastUtil.showShortToast("请输入正确的手机号")
                return@setOnClickListener
            }
            if (mProtocolSelected) {
                initAndGetCode(activity, application)
            } else {
                // The first callback opens a document by index (1 user agreement, 2 privacy
                // policy, 3 child privacy policy; any other value does nothing), the second does
                // nothing, and the third counts as acceptance: it ticks the checkbox and continues
                // with the code request.
                val popup = PrivacyProtocolWarnDialog()
                popup.show(activity, "", { jump ->
                    when (jump) {
                        1 -> {
                            WebBrowActivity.launch(activity, ApiUrls.USER_AGREEMENT_URL)
                        }

                        2 -> {
                            WebBrowActivity.launch(activity, ApiUrls.PRIVACY_POLICY_URL)
                        }

                        3 -> {
                            WebBrowActivity.launch(activity, ApiUrls.CHILD_PRIVACY_POLICY_URL)
                        }
                    }

                }, {

                }, {
                    mProtocolSelected = true
                    binding.agreeOrNot.setImageResource(R.mipmap.icon_check_box_img_selected)
                    initAndGetCode(activity, application)
                }).show()
            }
        }
        binding.inputPhoneNum.setInputCallBack { phone ->
            if (phone.length == 11) {
                if (!PhoneValidator.isValidPhone(phone)) {
                    toastShowMsg("请输入正确的手机号")
                }
            }
            if (phone.isEmpty()) {
                binding.inputBg.setBackgroundResource(com.norbelio.common.R.drawable.shape_rectangle_solid_f5f7f9_corner_10dp)
            } else {
                binding.inputBg.setBackgroundResource(com.norbelio.common.R.drawable.shape_rectangle_solid_ffffff_stroke_1dddcb_corner_10dp)
            }
        }
        binding.etCode.setInputCallBack { code ->
            if (code.isEmpty()) {
                binding.etCode.setBackgroundResource(com.norbelio.common.R.drawable.shape_rectangle_solid_f5f7f9_corner_10dp)
            } else {
                binding.etCode.setBackgroundResource(com.norbelio.common.R.drawable.shape_rectangle_solid_ffffff_stroke_1dddcb_corner_10dp)
            }
        }
        // Tapping the captcha image fetches a fresh one.
        binding.codeImage.setOnClickListener {
            presenter.getGraphCaptcha()
        }
        binding.agreeOrNot.setOnClickListener {
            if (mProtocolSelected) {
                mProtocolSelected = false
                binding.agreeOrNot.setImageResource(R.mipmap.icon_check_box_img_unselected)
            } else {
                mProtocolSelected = true
                binding.agreeOrNot.setImageResource(R.mipmap.icon_check_box_img_selected)
            }
        }
        // Each box hands focus forward on input and backward on delete. num6 forwards to itself
        // and num1 steps back to itself, so the chain stops at both ends.
        addTextChangedListener(binding.viewVerifyCode.num1, binding.viewVerifyCode.num2)
        setKeyListener(binding.viewVerifyCode.num1, binding.viewVerifyCode.num1)
        addTextChangedListener(binding.viewVerifyCode.num2, binding.viewVerifyCode.num3)
        setKeyListener(binding.viewVerifyCode.num2, binding.viewVerifyCode.num1)
        addTextChangedListener(binding.viewVerifyCode.num3, binding.viewVerifyCode.num4)
        setKeyListener(binding.viewVerifyCode.num3, binding.viewVerifyCode.num2)
        addTextChangedListener(binding.viewVerifyCode.num4, binding.viewVerifyCode.num5)
        setKeyListener(binding.viewVerifyCode.num4, binding.viewVerifyCode.num3)
        addTextChangedListener(binding.viewVerifyCode.num5, binding.viewVerifyCode.num6)
        setKeyListener(binding.viewVerifyCode.num5, binding.viewVerifyCode.num4)
        addTextChangedListener(binding.viewVerifyCode.num6, binding.viewVerifyCode.num6)
        setKeyListener(binding.viewVerifyCode.num6, binding.viewVerifyCode.num5)

    }

    /**
     * When etSet gains text, it is styled as filled and focus moves to etGetFocus. When it
     * empties, the style depends on isFocusable, which getFocus sets only on the current box, so
     * the active empty box stays highlighted and the others turn grey.
     */
    private fun addTextChangedListener(etSet: EditText, etGetFocus: EditText) {
        etSet.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length > 0) {
                    etSet.setBackgroundResource(com.norbelio.common.R.drawable.shape_rectangle_solid_ffffffff_stroke_e5e8ed_corner_10dp)
                } else {
                    if (etSet.isFocusable) {
                        etSet.setBackgroundResource(com.norbelio.common.R.drawable.shape_rectangle_solid_ffffffff_stroke_1dddcb_corner_10dp)
                    } else {
                        etSet.setBackgroundResource(com.norbelio.common.R.drawable.shape_rectangle_solid_f5f7f9_corner_10dp)
                    }
                }
                if (s!!.length > 0) {
                    getFocus(etGetFocus)
                    // For num6, etGetFocus is num6 itself, so focus stays put and login is sent
                    // with the concatenated code each time num6 becomes non-empty.
                    if (etSet == binding.viewVerifyCode.num6) {
                        presenter.loginByPhoneCode(
                            activity, binding.inputPhoneNum.text.toString().replace(" ", ""), getVerifyCode()
                        ) //最后一位输入完成后直接登录
                    }
                }
            }

        })
    }

    /**
     * On a backspace key down, a box with text loses its first character. An empty box moves focus
     * to the previous box and deletes that box's first character, so one backspace from an empty
     * box clears the preceding digit. num1 is excluded because its target is itself. Returning
     * false leaves the event unconsumed.
     */
    private fun setKeyListener(etSet: EditText, etGetFocus: EditText) {
        etSet.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                if (etSet.text.isNotEmpty())
                    etSet.text.delete(0, 1)
                else {
                    getFocus(etGetFocus)
                    if(etSet != binding.viewVerifyCode.num1)
                        etGetFocus.text.delete(0, 1)
                }
            }
            false
        }
    }

    /**
     * Each setText fires afterTextChanged with empty text, which only restyles and never moves
     * focus, so callers must refocus a box themselves.
     */
    private fun cleanVerifyCode() {
        binding.viewVerifyCode.num1.setText("")
        binding.viewVerifyCode.num2.setText("")
        binding.viewVerifyCode.num3.setText("")
        binding.viewVerifyCode.num4.setText("")
        binding.viewVerifyCode.num5.setText("")
        binding.viewVerifyCode.num6.setText("")
    }

    override fun onResume() {
        super.onResume()
        // Runs on first display and on every return, for example after viewing a document in
        // WebBrowActivity, so each visit gets a new captcha.
        presenter.getGraphCaptcha()
    }


    private fun initAgreement() {
        // Builds one TextView with three clickable spans, each opening its document in
        // WebBrowActivity.
        SpanUtils.with(binding.privacyProtocolTv)
            .append("我已阅读并同意拾光喵错题本")
            .setForegroundColor(ColorUtils.getColor(com.norbelio.common.R.color.color_8A9199))
            .append("《用户协议》").setBackgroundColor(ColorUtils.getColor(R.color.white))
            .setClickSpan(ColorUtils.getColor(com.norbelio.common.R.color.color_0acdba),false,
                {
                    WebBrowActivity.launch(activity, ApiUrls.USER_AGREEMENT_URL)
                })
            .append("《隐私政策》").setBackgroundColor(ColorUtils.getColor(R.color.white))
            .setClickSpan(ColorUtils.getColor(com.norbelio.common.R.color.color_0acdba),false,
                {
                    WebBrowActivity.launch(activity, ApiUrls.PRIVACY_POLICY_URL)
                }).append("《儿童隐私政策》").setBackgroundColor(ColorUtils.getColor(R.color.white))
            .setClickSpan(ColorUtils.getColor(com.norbelio.common.R.color.color_0acdba),false,
                {
                    WebBrowActivity.launch(activity, ApiUrls.CHILD_PRIVACY_POLICY_URL)
                }).create()
    }

    override fun setContentViewByBinding(layoutId: Int) {
        binding = getContentViewByBinding(layoutId) as LoginCodeBinding

    }

    override fun initData() {

    }

    override fun initViews(savedInstanceState: Bundle?) {
        initAgreement()
        //发送验证码倒计时
        timer = VerifyCodeTimer(
            60 * 1000,
            1000,
            binding.viewVerifyCode.resendCodeBtn,
            com.norbelio.common.R.color.transparent,
            com.norbelio.common.R.color.transparent
        ) {
            binding.viewVerifyCode.resendCodeBtn.isClickable = true
            binding.viewVerifyCode.resendCodeBtn.setOnClickListener {
                presenter.sendVerifyCode(
                    activity,
                    binding.inputPhoneNum.text.toString().replace(" ", "")
                )
            }
        }.apply {
            setEnabledTextColor(com.norbelio.common.R.color.color_0acdba)
            setDisabledTextColor(com.norbelio.common.R.color.color_ADB2B7)
        }

        // Lets the caller open this screen with the agreement already ticked.
        if (intent.getBooleanExtra("BUNDLE_KEY_SHOULD_SELECT_PROTOCOL", false)) {
            mProtocolSelected = true
            binding.agreeOrNot.setImageResource(R.mipmap.icon_check_box_img_selected)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_phone_login
    }

    override fun isImmersionBarEnabled(): Boolean {
        return true
    }

    override fun getTrueStatusBarColor(): Int {
        return R.color.white
    }

    override fun onBackPressed() {
        // In the code step, back returns to the phone step and clears the digits instead of
        // closing the activity.
        if (mCurrentMode == inputVerifyCodeMode) {
            modeBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * If agreement was already recorded, the loading popup shows immediately. The code is sent
     * only from the second callback of initOperators, with the typed picture captcha, and that
     * callback also hides the loading popup.
     */
    private fun initAndGetCode(activity: Context, application: Application) {
        if (SettingUtils.isAgreed()) {
            switchLoadingPopupView(true)
        }

        SettingUtils.initOperators(activity, application, {
            switchLoadingPopupView(true)
        }, {
            presenter.sendVerifyCode(
                activity,
                binding.inputPhoneNum.text.toString().replace(" ", ""),
                binding.etCode.text.toString()
            )
            switchLoadingPopupView(false)
        })
    }

    /**
     * hideProgress runs on both outcomes; on failure msgOrPhone is shown as the error message.
     */
    override fun sendSmsCodeResult(isSuccess: Boolean, msgOrPhone: String) {
        hideProgress()
        if (isSuccess) {
            haveRequestedVerifyCode()
        } else {
            toastShowMsg(msgOrPhone)
        }
    }

    fun haveRequestedVerifyCode() {
        // Switching layout sets mCurrentMode to the code step, so back presses from here call
        // modeBack.
        showPhoneLayout(false)
        // The regex keeps the first three and last four digits, for example 13812345678 becomes
        // 138****5678.
        binding.codeHasSent.text = String.format(
            getString(R.string.verify_code_has_been_sent),
            binding.inputPhoneNum.text.toString().replace(" ", "").replace(
                "(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2"
            )
        )
        getFocus(binding.viewVerifyCode.num1)
        // Restarting cancels any running countdown, so each successful send shows a full 60 s; the
        // button stays unclickable until the timer's finish block re-enables it.
        restartTimer()
        binding.viewVerifyCode.resendCodeBtn.isClickable = false
        // The keyboard is requested 500 ms later, after num1 has been given focus above.
        Handler(Looper.getMainLooper()).postDelayed({
            popSoftInput(binding.viewVerifyCode.num1)
        }, 500)
    }

    fun gotoMainPage() {
        WebBrowActivity.launch(activity, ApiUrls.MAIN_PAGE_URL)
        // All other activities are finished, so going back from the main page does not land on the
        // login screens.
        ActivityStack.getInstance().finishAllExcept(WebBrowActivity::class.java)
    }

    fun newUser() {
        startActivity(
            Intent(
                this,
                NewUserActivity::class.java
            )
        )
        // Same clearing as gotoMainPage, keeping only the new-user screen.
        ActivityStack.getInstance().finishAllExcept(NewUserActivity::class.java)
    }

    override fun verifyCodeError() {
        //验证码错误弹框
        CodeErrorDialogBuilder().showCodeErrorDialog(activity) {
            cleanVerifyCode()
            getFocus(binding.viewVerifyCode.num1)
        }.show()
    }

    override fun getGraphCaptchaSuccess(graphCaptchaBean: GraphCaptchaBean) {
        hideProgress()
        // An empty image or an empty verify key both count as failure; otherwise the captcha image
        // is loaded into the tappable view.
        if (graphCaptchaBean.captchaGraph.isEmpty() || graphCaptchaBean.verifyKey.isEmpty()) {
            toast("图形验证码获取失败")
        } else {
            CaptchaImageLoader.load(
                graphCaptchaBean.captchaGraph,
                binding.codeImage
            )
        }
    }

    override fun getUserInfoSuccess(userInfo: UserInfoBeanNew) {
        hideProgress()
        // An empty avatar or the literal "0" is treated as a new user; any other value goes to the
        // main page.
        if (userInfo.avatar.isEmpty() || userInfo.avatar == "0") {
            newUser()
        } else
            gotoMainPage()
    }

    override fun toastShowMsg(msg: String?) {
        toastShow(msg)
    }

    private fun modeBack() {
        showPhoneLayout(true)
        cleanVerifyCode()
    }

    /**
     * Sets the mode and toggles two view groups with opposite visibility: the phone-step views and
     * the code-step views are never visible together.
     */
    private fun showPhoneLayout(isShow: Boolean) {
        mCurrentMode = if (isShow) inputPhoneMode else inputVerifyCodeMode
        binding.run {
            inputBg.visibility = if (isShow) View.VISIBLE else View.GONE
            codeLayout.visibility = if (isShow) View.VISIBLE else View.GONE
            tip1.visibility = if (isShow) View.VISIBLE else View.GONE
            inputPhoneNum.visibility = if (isShow) View.VISIBLE else View.GONE
            privacyProtocolLl.visibility = if (isShow) View.VISIBLE else View.GONE
            getVerifyCodeBtn.visibility = if (isShow) View.VISIBLE else View.GONE
            tip2.visibility = if (isShow) View.VISIBLE else View.GONE
            accountLogin.visibility = if (isShow) View.VISIBLE else View.GONE

            inputVerifyTip1.visibility = if (isShow) View.GONE else View.VISIBLE
            codeHasSent.visibility = if (isShow) View.GONE else View.VISIBLE
            viewVerifyCode.root.visibility = if (isShow) View.GONE else View.VISIBLE
        }
    }

    /**
     * Cancelling stops the countdown from touching the button after the activity is gone.
     */
    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    private fun popSoftInput(et: EditText) {
        // Forces the window to keep the keyboard visible before asking the input method to show it
        // for et.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // 弹出键盘
        val imm: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * cancel then start resets the countdown; the !! on start fails if initViews has not created
     * the timer.
     */
    private fun restartTimer() {
        if (timer != null) {
            timer!!.cancel()
        }
        timer!!.start()
    }


    /**
     * Concatenates the six boxes in order. Empty boxes add nothing, so the result can be shorter
     * than six characters.
     */
    fun getVerifyCode(): String{
        val verifyCodeString = StringBuilder()

        verifyCodeString.append(binding.viewVerifyCode.num1.text)
            .append(binding.viewVerifyCode.num2.text)
            .append(binding.viewVerifyCode.num3.text)
            .append(binding.viewVerifyCode.num4.text)
            .append(binding.viewVerifyCode.num5.text)
            .append(binding.viewVerifyCode.num6.text)

        return verifyCodeString.toString()
    }

    /**
     * Makes all six boxes unfocusable and unclickable so only et can take input. The previously
     * current box is restyled by its content (grey if empty, bordered if filled), and et gets the
     * highlighted style. The isFocusable flags set here are what afterTextChanged reads to pick
     * the empty style.
     */
    fun getFocus(et: EditText) {
        binding.viewVerifyCode.num1.isFocusable = false
        binding.viewVerifyCode.num2.isFocusable = false
        binding.viewVerifyCode.num3.isFocusable = false
        binding.viewVerifyCode.num4.isFocusable = false
        binding.viewVerifyCode.num5.isFocusable = false
        binding.viewVerifyCode.num6.isFocusable = false

        binding.viewVerifyCode.num1.isClickable = false
        binding.viewVerifyCode.num2.isClickable = false
        binding.viewVerifyCode.num3.isClickable = false
        binding.viewVerifyCode.num4.isClickable = false
        binding.viewVerifyCode.num5.isClickable = false
        binding.viewVerifyCode.num6.isClickable = false

        mCurEditText?.run {
            if (text?.isEmpty() == true) {
                setBackgroundResource(com.norbelio.common.R.drawable.shape_rectangle_solid_f5f7f9_corner_10dp)
            } else {
                setBackgroundResource(com.norbelio.common.R.drawable.shape_rectangle_solid_ffffffff_stroke_e5e8ed_corner_10dp)
            }
        }

        et.isFocusable = true
        et.isFocusableInTouchMode = true
        et.requestFocus()
        et.setBackgroundResource(com.norbelio.common.R.drawable.shape_rectangle_solid_ffffffff_stroke_1dddcb_corner_10dp)
        mCurEditText = et
    }

    /**
     * The loading popup is built on first use and reused afterwards; show and dismiss act on that
     * single instance.
     */
    override fun switchLoadingPopupView(isShow: Boolean) {
        if (mLoadingPopupView == null) {
            mLoadingPopupView = LoadingPopupBuilder(activity).asLoading("")
        }
        if (isShow) {
            mLoadingPopupView?.show()
        } else {
            mLoadingPopupView?.dismiss()
        }
    }
}
