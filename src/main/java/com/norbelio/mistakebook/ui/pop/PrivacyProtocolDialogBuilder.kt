/*
 * Builds the privacy-agreement popup. CommonConfirmDialog inflates dialog_privacy_agreement and
 * binds it in onCreate. It then fills the title and a span-styled text whose agreement links open
 * WebBrowActivity, and wires the disagree and agree buttons to optional callbacks followed by
 * dismiss(). showConfirmDialog wraps the dialog in an XPopup builder that turns off drag,
 * back-press and outside-touch dismissal and attaches the no-op PopupLifecycleListener.
 */
package com.norbelio.mistakebook.ui.pop

import android.content.Context
import android.text.method.LinkMovementMethod
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ColorUtils
import com.norbelio.common.R
import com.norbelio.mistakebook.ui.activity.WebBrowActivity
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import api.ApiUrls
import app.binding.PrivacyDialogBinding
import ext.clickWithTrigger
import androidx.core.content.ContextCompat
import com.lxj.xpopup.XPopup

class PrivacyProtocolDialogBuilder{
    /**
     * 构造方法
     *
     * @param context
     */
    class CommonConfirmDialog(
        context: Context,
        val disagreeAction: (() -> Unit)?,
        val agreeAction: (() -> Unit)?
    ) : CenterPopupView(context) {

        /**
         * Assigned only in onCreate, so setupAgreementText and the click handlers must run after
         * onCreate.
         */
        lateinit var binding: PrivacyDialogBinding

        override fun getImplLayoutId(): Int {
            return R.layout.dialog_privacy_agreement
        }

        override fun onCreate() {
            super.onCreate()

            // popupContentView holds the layout inflated from getImplLayoutId, so the binding
            // wraps that view.
            binding = PrivacyDialogBinding.bind(popupContentView)

            binding.dialogTitle.text = "用户协议和隐私政策"
            // A transparent highlight stops a tapped link from showing a coloured press
            // background.
            binding.dialogPriContent.highlightColor = ContextCompat.getColor(context,R.color.transparent)
            // Without LinkMovementMethod, the TextView ignores taps on the ClickableSpans that
            // setupAgreementText adds.
            binding.dialogPriContent.movementMethod = LinkMovementMethod.getInstance()

            // 设置可点击 SpannableText
            setupAgreementText()

            // 不同意，关闭弹窗
            binding.dialogPriDisagree.clickWithTrigger {
                // A null action is skipped and dismiss() still runs; the action always runs before dismiss().
                disagreeAction?.invoke()
                dismiss()
            }

            // 同意，关闭弹窗
            binding.dialogPriAgree.clickWithTrigger {
                // Same order as the disagree button: the optional action runs first, then the
                // popup closes.
                agreeAction?.invoke()
                dismiss()
            }
        }

        /**
         * Each append starts a new segment, and the set calls after it style only that segment.
         * create() writes the result into dialogPriContent. The three agreement links appear
         * twice, once in the opening sentence and once at the end, each pair opening the same
         * ApiUrls page. The false argument to setClickSpan leaves the links without underline.
         */
        fun setupAgreementText() {
            SpanUtils.with(binding.dialogPriContent)
                .append("我们依据国家最新法规要求，更新了")
                .setForegroundColor(ColorUtils.getColor(R.color.color_8A9199))
                .append("《用户协议》")
                .setBackgroundColor(ColorUtils.getColor(R.color.white))
                .setClickSpan(ColorUtils.getColor(R.color.color_0acdba), false) {
                    WebBrowActivity.launch(activity, ApiUrls.USER_AGREEMENT_URL)
                }
                .append("《隐私政策》")
                .setBackgroundColor(ColorUtils.getColor(R.color.white))
                .setClickSpan(ColorUtils.getColor(R.color.color_0acdba), false) { WebBrowActivity.launch(activity, ApiUrls.PRIVACY_POLICY_URL) }
                .append("《儿童隐私政策》")
                .setBackgroundColor(ColorUtils.getColor(R.color.white))
                .setClickSpan(ColorUtils.getColor(R.color.color_0acdba), false) { WebBrowActivity.launch(activity, ApiUrls.CHILD_PRIVACY_POLICY_URL) }
                .append("，本次更新的内容主要包括：完善个人信息收集情况说明，补充第三方 SDK清单和设备权限清单等。本服务需联网，调用存储、电话（设备信息）权限，获取设备、网络、账号、已安装应用列表和应用、语音信息以及您主动上传的数据，用于提供考勤、通知、作业等校园服务。为保护您的个人信息，特向您通知并申请明确授权。请您充分阅读并理解，点击同意表示您同意上述内容及")
                .setForegroundColor(ColorUtils.getColor(R.color.color_8A9199))
                .append("《用户协议》")
                .setBackgroundColor(ColorUtils.getColor(R.color.white))
                .setClickSpan(ColorUtils.getColor(R.color.color_0acdba), false) { WebBrowActivity.launch(activity, ApiUrls.USER_AGREEMENT_URL) }
                .append("《隐私政策》")
                .setBackgroundColor(ColorUtils.getColor(R.color.white))
                .setClickSpan(ColorUtils.getColor(R.color.color_0acdba), false) { WebBrowActivity.launch(activity, ApiUrls.PRIVACY_POLICY_URL) }
                .append("《儿童隐私政策》")
                .setBackgroundColor(ColorUtils.getColor(R.color.white))
                .setClickSpan(ColorUtils.getColor(R.color.color_0acdba), false) { WebBrowActivity.launch(activity, ApiUrls.CHILD_PRIVACY_POLICY_URL) }
                .create()
        }
    }

    fun showConfirmDialog(
        context: Context,
        disagreeAction: (() -> Unit)?,
        agreeAction: (() -> Unit)?
    ): BasePopupView {
        // The dialog keeps both callbacks, and a null callback only skips its action. Because
        // back-press and outside-touch dismissal are off, the dialog closes only through
        // dismiss(), which the two buttons call.
        val dialog = CommonConfirmDialog(context, disagreeAction, agreeAction)
        // The !! throws NullPointerException if asCustom(dialog) returns null, so callers always get a
        // non-null BasePopupView.
        return XPopup.Builder(context)
            .hasStatusBar(false)
            .isDarkTheme(false)
            .enableDrag(false)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .setPopupCallback(PopupLifecycleListener())
            .asCustom(dialog)!!
    }
}
