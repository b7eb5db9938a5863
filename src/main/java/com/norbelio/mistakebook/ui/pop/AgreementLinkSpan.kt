/*
 * A clickable text span that logs its address and opens it in WebBrowActivity, launched with the
 * owning dialog's context.
 */
package com.norbelio.mistakebook.ui.pop

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.norbelio.mistakebook.ui.activity.WebBrowActivity

import app.ui.AppLog

internal class AgreementLinkSpan(
    private val url: String?,
    private val dialog: PrivacyProtocolWarnDialogBuilder.CommonConfirmDialog
) : ClickableSpan() {
    override fun onClick(widget: View) {
        AppLog.logMessage("用户协议弹窗--跳转url：" + this.url)
        WebBrowActivity.launch(dialog.context,this.url)
    }

    /**
     * Skips super, so this span only turns off the underline and leaves the text color to other
     * spans.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
