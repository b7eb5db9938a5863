/*
 * Shows a centered privacy-consent popup whose body text carries three tappable agreement titles.
 * show builds a CommonConfirmDialog from the caller's callbacks and passes it to an XPopup builder
 * that turns off drag, back-press and outside-touch dismissal, so the popup closes only through
 * its own controls. onCreate fills the layout's title and buttons and puts the text from
 * buildPrivacyText in the body. Tapping a title sends code 1, 2 or 3 to onLinkClick. Cancel runs
 * onDisagree and confirm runs onAgree, and each then dismisses.
 */
package com.norbelio.mistakebook.ui.pop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.norbelio.common.R

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.mob.MobSDK

import ext.clickWithTrigger as clicks

import androidx.core.content.ContextCompat

import com.lxj.xpopup.XPopup

/**
 * 仅含 `dialog_privacy_agreement` 的提示框（标题、正文、取消/已阅读并确认）。
 */
class PrivacyProtocolWarnDialog {


    /**
     * When rightTxt is not empty it replaces the confirm button's label, and any callback may be
     * null, in which case it is skipped.
     */
    fun show(
        context: Context,
        rightTxt: String,
        onLinkClick: ((type: Int) -> Unit)?,
        onDisagree: (() -> Unit)?,
        onAgree: (() -> Unit)?
    ): BasePopupView{

        val dialog = CommonConfirmDialog(
            context = context,
            rightTxt = rightTxt,
            onLinkClick = onLinkClick,
            onDisagree = onDisagree,
            onAgree = onAgree
        )
        // Back presses and outside touches are both ignored, so the user must use cancel, confirm
        // or the close icon to leave. NoOpPopupListener reacts to no popup event.
        return XPopup.Builder(context)
            .hasStatusBar(false)
            .isDarkTheme(false)
            .enableDrag(false)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .setPopupCallback(NoOpPopupListener())
            .asCustom(dialog)
    }

    @SuppressLint("ViewConstructor")
    class CommonConfirmDialog(
        context: Context,
        private var rightTxt: String,
        val onLinkClick: ((Int) -> Unit)?,
        val onDisagree: (() -> Unit)?,
        val onAgree: (() -> Unit)?
    ) : CenterPopupView(context) {
        override fun getImplLayoutId(): Int {
            return R.layout.dialog_privacy_agreement
        }

        override fun onCreate() {
            super.onCreate()
            findViewById<TextView>(R.id.dialog_title).text="请认真阅读并确认"
            findViewById<ImageView>(R.id.cancelDialog).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.cancelDialog).setOnClickListener{
                onCancelClick(it)
            }
            findViewById<TextView>(R.id.dialog_pri_disagree).text = "取消"
            findViewById<TextView>(R.id.dialog_pri_agree).text = "已阅读并确认"

            // The transparent highlight hides the tap background on a link. LinkMovementMethod is
            // what passes taps to the ClickableSpans in the built text.
            findViewById<TextView>(R.id.dialog_pri_content).run {
                highlightColor = ContextCompat.getColor(context, R.color.transparent)
                movementMethod = LinkMovementMethod.getInstance()
                text = buildPrivacyText()
            }



            // onDisagree is invoked before dismiss(), so it runs while the popup is still showing.
            findViewById<View>(R.id.dialog_pri_disagree).clicks {
                onDisagree?.invoke()
                dismiss()
            }

            findViewById<View>(R.id.dialog_pri_agree).clicks{
                onAgree?.invoke()
                dismiss()
            }
            // An empty rightTxt keeps the fixed confirm label. For example, "OK" (length 2)
            // replaces it.
            if (rightTxt.length > 0) {
                findViewById<TextView>(R.id.dialog_pri_agree).setText(rightTxt)
            }
            findViewById<View>(R.id.dialog_pri_agree).clicks {
                onAgree?.invoke()
                dismiss()

            }
        }

        /**
         * The close icon only calls dismiss(). Neither onDisagree nor onAgree runs.
         */
        private fun onCancelClick(view: View) {
            dismiss()
        }

        /**
         * Builds the body as one string, then adds spans: a base color over every character, and
         * over each title's range a ClickableSpan plus a link-colored ForegroundColorSpan.
         */
        @SuppressLint("SetTextI18n")
        fun buildPrivacyText(): SpannableString {
            val regTxt: StringBuilder = StringBuilder()
            regTxt.append("我们非常重视您的隐私保护和个人信息保护。使用此功能前需要您确保已阅读并确认")
            regTxt.append("《用户协议》")
            regTxt.append("《隐私政策》")
            regTxt.append("《儿童隐私政策》")
            regTxt.append("")
            // The base color is resolved through MobSDK.getContext(), not through the dialog's own
            // context.
            val color = MobSDK.getContext().resources.getColor(R.color.color_5A5F6B)
            val colorLink = Color.parseColor("#0ACDBA")


            val spanBuilder = SpannableString(regTxt)
            spanBuilder.setSpan(
                ForegroundColorSpan(color),
                0,
                regTxt.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The checked literal is never empty, so this block always runs. The same holds for
            // the two blocks below.
            if (!TextUtils.isEmpty("《用户协议》")) {
                // indexOf finds the user agreement title. Its ClickableSpan sends 1 to onLinkClick
                // and draws no underline, and its color comes from the ForegroundColorSpan over
                // the same range.
                val start = regTxt.indexOf("《用户协议》")
                val end = start + "《用户协议》".length
                spanBuilder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onLinkClick?.invoke(1)
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanBuilder.setSpan(
                    ForegroundColorSpan(colorLink), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (!TextUtils.isEmpty("《隐私政策》")) {
                // lastIndexOf still lands on the standalone title. In the children's title the
                // opening 《 comes before 儿童, so 《隐私政策》 occurs only once. This span sends 2.
                val start = regTxt.lastIndexOf("《隐私政策》")
                val end = start + "《隐私政策》".length
                spanBuilder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onLinkClick?.invoke(2)
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanBuilder.setSpan(
                    ForegroundColorSpan(colorLink), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The last title follows the same pattern and sends 3. It occurs once, so lastIndexOf
            // gives the same start as indexOf would.
            if (!TextUtils.isEmpty("《儿童隐私政策》")) {
                val start = regTxt.lastIndexOf("《儿童隐私政策》")
                val end = start + "《儿童隐私政策》".length
                spanBuilder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onLinkClick?.invoke(3)
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanBuilder.setSpan(
                    ForegroundColorSpan(colorLink), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return spanBuilder
        }
    }
}
