/*
 * Builds a consent popup whose body names a carrier-specific terms title next to the user
 * agreement and privacy titles. The caller constructs CommonConfirmDialog with only a context and
 * then assigns onLinkClick, onDisagree and onAgree. The click handlers read these properties when
 * tapped, so an assignment made after construction still takes effect. buildAgreementText picks
 * the terms title and its page from CarrierDetector.carrierType() and links that title through
 * AgreementLinkSpan. It sends taps on the other two titles to onLinkClick as codes 1 and 2.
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

import com.lxj.xpopup.core.CenterPopupView
import com.mob.MobSDK

import ext.clickWithTrigger as clicks

import carrier.CarrierDetector

import androidx.core.content.ContextCompat

class PrivacyProtocolWarnDialogBuilder {



    /**
     * The context is the only constructor argument. The callbacks are set through the mutable
     * properties after construction, and any of them may stay null.
     */
    @SuppressLint("ViewConstructor")
    internal class CommonConfirmDialog(context: Context
    ) : CenterPopupView(context) {
        /**
         * The link and button handlers read these at tap time, so a later assignment changes what
         * the next tap calls. When a callback is null, the button only dismisses and the link does
         * nothing.
         */
        var onLinkClick: ((Int) -> Unit)? =null
        var onDisagree: (() -> Unit)?=null//不同意
        var onAgree: (() -> Unit)?=null//同意


        override fun getImplLayoutId(): Int {
            return R.layout.dialog_privacy_agreement
        }

        /**
         * Unlike the show-based dialog, this one has no caller-supplied confirm label. The close
         * icon dismisses without running either callback.
         */
        override fun onCreate() {
            super.onCreate()
            findViewById<TextView>(R.id.dialog_title).text="请认真阅读并确认"
            findViewById<TextView>(R.id.dialog_pri_content).run {
                highlightColor = ContextCompat.getColor(context, R.color.transparent)
                movementMethod = LinkMovementMethod.getInstance()
                text = buildAgreementText()
            }
            findViewById<TextView>(R.id.dialog_pri_disagree).text = "取消"

            findViewById<View>(R.id.dialog_pri_disagree).clicks {
                onDisagree?.invoke()
                dismiss()
            }

            findViewById<TextView>(R.id.dialog_pri_agree).text = "已阅读并确认"
            findViewById<View>(R.id.dialog_pri_agree).clicks{
                onAgree?.invoke()
                dismiss()
            }

            findViewById<ImageView>(R.id.cancelDialog).visibility=View.VISIBLE
            findViewById<View>(R.id.cancelDialog).clicks{
                dismiss()

            }


        }


        fun buildAgreementText(): SpannableString {
            val protocolName: String
            var protocolUrl: String? = null
            // carrierType() is called once for each branch tested, up to three times. Types 1, 2
            // and 3 each set a title and a page address.
            if (CarrierDetector.carrierType() == 1) {
                protocolName = "《中国移动认证服务条款》"
                protocolUrl = "https://wap.cmpassport.com/resources/html/contract.html"
            } else if (CarrierDetector.carrierType() == 2) {
                protocolName = "《中国联通认证服务条款》"
                protocolUrl = "https://ms.zzx9.cn/html/oauth/protocol2.html"
            } else if (CarrierDetector.carrierType() == 3) {
                protocolName = "《中国电信认证服务条款》"
                protocolUrl = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl="
            } else {
                protocolName = ""
            }

            val regTxt = "我们非常重视您的隐私保护和个人信息保护。使用此功能前需要您确保已阅读并确认$protocolName《用户协议》《隐私政策》"
            val color = MobSDK.getContext().resources.getColor(R.color.color_8A9199)
            val colorLink = Color.parseColor("#0ACDBA")

            val spannableString = SpannableString(regTxt)
            // start is the position of the carrier title, which sits directly before 《用户协议》 in
            // regTxt.
            val start = regTxt.indexOf(protocolName)

            spannableString.setSpan(
                ForegroundColorSpan(color),
                0,
                regTxt.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // AgreementLinkSpan gets this dialog so its click can open the page with the dialog's
            // context. This tap does not go through onLinkClick.
            spannableString.setSpan(
                AgreementLinkSpan(protocolUrl, this@CommonConfirmDialog),
                start,
                start + protocolName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(colorLink),
                start,
                start + protocolName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The literal checks never fail, so both title blocks always run. The user agreement
            // title sends 1, and the privacy title found by lastIndexOf sends 2.
            if (!TextUtils.isEmpty("《用户协议》")) {
                val start = regTxt.indexOf("《用户协议》")
                val end = start + "《用户协议》".length
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onLinkClick?.invoke(1)
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(
                    ForegroundColorSpan(colorLink), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            if (!TextUtils.isEmpty("《隐私政策》")) {
                val start = regTxt.lastIndexOf("《隐私政策》")
                val end = start + "《隐私政策》".length
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onLinkClick?.invoke(2)
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(
                    ForegroundColorSpan(colorLink), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            return spannableString
        }


    }
}
