package helper

import android.widget.ImageView
import app.ui.ImageLoader

/**
 * Draws the picture captcha, which the server sends as Base64 image bytes, into its ImageView.
 */
object CaptchaImageLoader {
    fun load(captchaGraph: String, target: ImageView) {
        ImageLoader.instance.showBase64Image(captchaGraph, target)
    }
}
