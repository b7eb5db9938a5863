/*
 * Drives a countdown button: CountDownTimer calls onTick at each interval and onFinish once at the
 * end, and both repaint the same TextView through paint. Text colours are optional and come from
 * the setters; a tick uses whatever the setters hold at that moment.
 */
package helper

import android.os.CountDownTimer
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.norbelio.mistakebook.R

/**
 * The resend countdown on [view]: each tick shows the seconds left in the disabled colours; at the
 * end the button shows "get again" in the enabled colours and [onCountdownEnd] runs.
 */
class VerifyCodeTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val view: TextView,
    @ColorRes private val enabledBgColorRes: Int,
    @ColorRes private val disabledBgColorRes: Int,
    private val onCountdownEnd: () -> Unit
) : CountDownTimer(millisInFuture, countDownInterval) {
    /**
     * 0 means no text colour, and paint then leaves the view's current text colour alone.
     */
    @ColorRes
    private var enabledTextColorRes = 0

    @ColorRes
    private var disabledTextColorRes = 0

    fun setEnabledTextColor(@ColorRes colorRes: Int) {
        enabledTextColorRes = colorRes
    }

    fun setDisabledTextColor(@ColorRes colorRes: Int) {
        disabledTextColorRes = colorRes
    }

    override fun onTick(millisUntilFinished: Long) {
        // Rounds the remaining time up to whole seconds: 4001 ms gives (4001 + 999) / 1000 = 5s,
        // while 4000 ms gives 4s.
        view.text = view.context.getString(R.string.gain_again) + "(" + (millisUntilFinished + 999) / 1000 + "s)"
        paint(disabledTextColorRes, disabledBgColorRes)
    }

    override fun onFinish() {
        view.setText(R.string.gain_again)
        paint(enabledTextColorRes, enabledBgColorRes)
        onCountdownEnd()
    }

    private fun paint(@ColorRes textColorRes: Int, @ColorRes bgColorRes: Int) {
        if (textColorRes != 0) view.setTextColor(ContextCompat.getColor(view.context, textColorRes))
        // The background is always set, so each constructor colour must name a real resource,
        // since ContextCompat.getColor throws for an id it cannot find.
        view.setBackgroundColor(ContextCompat.getColor(view.context, bgColorRes))
    }
}
