package com.norbelio.mistakebook.utils

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.SPUtils

/**
 * The consent-time start-up step: once the user goes on past the privacy agreement, the consent
 * is recorded and the start-up goes on. Called as initApp (splash), initOperators (phone login)
 * and initChannelValue (account login); each runs [onStart] and then [onReady].
 */
object SettingUtils {
    private const val KEY_AGREED = "KEY_PRIVACY_AGREED"

    fun isAgreed(): Boolean = SPUtils.getInstance().getBoolean(KEY_AGREED, false)

    /** The channel is opened by the same consent step, so it is open once consent is recorded. */
    fun isFirstOpenChannel(): Boolean = isAgreed()

    fun initApp(context: Context, application: Application, onStart: () -> Unit, onReady: () -> Unit) {
        SPUtils.getInstance().put(KEY_AGREED, true)
        onStart()
        onReady()
    }

    fun initOperators(context: Context, application: Application, onStart: () -> Unit, onReady: () -> Unit) =
        initApp(context, application, onStart, onReady)

    fun initChannelValue(context: Context, application: Application, onStart: () -> Unit, onReady: () -> Unit) =
        initApp(context, application, onStart, onReady)
}
