package ext

import android.os.SystemClock
import android.view.View

private const val TRIGGER_DELAY_MS = 500L

/**
 * Click listener that drops a second tap within [TRIGGER_DELAY_MS] of the last one it let through,
 * so a double tap runs the action once.
 */
fun <T : View> T.clickWithTrigger(block: (T) -> Unit) {
    var last = -TRIGGER_DELAY_MS
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= TRIGGER_DELAY_MS) {
            last = now
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}
