/*
 * Shows a centered popup with an explanation and two buttons: cancel runs cancelCallback and
 * closes, while ok runs okCallback first, then tries to open this app's details page in system
 * settings, and closes.
 */
package com.norbelio.lib_permission.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.norbelio.lib_permission.R
import com.lxj.xpopup.core.CenterPopupView

class SettingDialog(
    context: Context,
    val explain:String,
    val okCallback: () -> Unit = {},
    val cancelCallback: () -> Unit = {}
): CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.dialog_setting

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.messageTV).text = explain
        findViewById<TextView>(R.id.cancelTV).setOnClickListener {
            cancelCallback.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.okTV).setOnClickListener {
            okCallback.invoke()
            try {
                // Open this app's page in the system settings
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // Builds a package-scheme URI from this app's package name, so the settings screen
                // opens this app's page.
                val uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dismiss()
        }
    }

}
