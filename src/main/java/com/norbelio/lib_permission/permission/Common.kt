/*
 * Wires runtime-permission requests for Activities and Fragments whose class carries
 * RuntimeMarker. setupActivity registers a launcher for an annotated FragmentActivity. It also
 * installs a fragment-attach listener that does the same for each annotated Fragment, and that
 * listener repeats itself for child fragment managers. requestPermissions looks up the host's
 * launcher and shows a go-to-settings dialog or an explanation dialog. In the explanation case it
 * launches the request and sets actions that dismiss the dialog and store 1 for granted and 0 for
 * denied permissions in PrefsStore. Launchers and callbacks are keyed by host and removed at
 * ON_DESTROY, and the two top-level dialog fields hold only the latest dialog of each kind.
 */
package com.norbelio.lib_permission.permission

import android.app.Activity
import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.permission2.PermissionCallbacks
import app.permission2.RuntimeMarker
import app.permission2.PermissionMessages
import app.permission2.PermissionRequester

internal var settingDialog: SettingDialog? = null
@JvmField internal var permissionDialog: PermissionDialog? = null

internal fun bindFragmentCallback(fragmentManager: FragmentManager, lifecycle: Lifecycle) {
    // Each attached fragment also gets a listener on its own child fragment manager, so fragments
    // nested at any depth are checked for the annotation.
    val attachListener = FragmentOnAttachListener { _, fragment ->
        attachHostFragmentCallbacks(fragment)
        if (fragment::class.java.hasPermissionAnnotation()) {
            PermissionRequester.registerPermissionLauncher(fragment)
        }
    }
    fragmentManager.addFragmentOnAttachListener(attachListener)
    // On ON_DESTROY the attach listener and this observer are both removed, so the manager stops
    // holding the listener once the host is gone.
    val lifecycleEventObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                fragmentManager.removeFragmentOnAttachListener(attachListener)
                lifecycle.removeObserver(this)
            }
        }
    }
    lifecycle.addObserver(lifecycleEventObserver)
}

/**
 * 带有权限注解的 FragmentActivity 注册权限请求 launcher
 */
internal fun prepareActivity(activity: Activity) {
    if (activity::class.java.hasPermissionAnnotation() && activity is FragmentActivity) {
        PermissionRequester.registerPermissionLauncher(activity)
    }
}

internal fun setupActivity(activity: Activity) {
    // Fragments that attached before this call are not seen by the attach listener, so it must run
    // before the activity's fragments attach.
    prepareActivity(activity)
    attachHostFragmentCallbacks(activity)
}

internal fun registerPermissionLauncher(
    host: Any,
    launcher: ActivityResultLauncher<Array<String>>,
    lifecycle: Lifecycle
) {
    // The first launcher stored for a host is kept and later ones are not stored.
    if (PermissionCallbacks.getLauncher(host) == null) {
        PermissionCallbacks.putLauncher(host, launcher)
    }
    val observer = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // 在宿主生命周期销毁时移除对应的 launcher 与回调映射，防止内存泄漏
            if (event == Lifecycle.Event.ON_DESTROY) {
                PermissionCallbacks.removeLauncher(host)
                PermissionCallbacks.removeCallback(host)
                lifecycle.removeObserver(this)
            }
        }
    }
    lifecycle.addObserver(observer)
}

/**
 * 请求权限：曾被拒绝过则弹出前往设置弹框，否则显示权限说明弹框并发起请求
 */
internal fun requestPermissions(
    host: Any,
    permissions: Array<String>,
    settingCancelAction: () -> Unit,
    failAction: (Array<String>) -> Unit,
    successAction: () -> Unit
) {
    // An empty array returns at once, with no dialog, no launch and no callback.
    if (permissions.isEmpty()) return
    val permissionKey = PermissionMessages.findPermissionKey(permissions)
    val launcher: ActivityResultLauncher<Array<String>>? = PermissionCallbacks.getLauncher(host)
    // This also happens after the host's ON_DESTROY, which removes its launcher.
    if (launcher == null) {
        Log.e("permission", host::class.toString() + "未调用registerPermissionLauncher")
        return
    }
    // Any host other than Fragment or FragmentActivity gives a null context, so the block below is
    // skipped and nothing is shown or launched.
    val context = when (host) {
        is Fragment -> host.requireContext()
        is FragmentActivity -> host
        else -> null
    }
    // Only a stored 0, written by an earlier failAction, counts as denied; -1 (never stored) and 1
    // do not. For example, CAMERA=1 and RECORD_AUDIO=0 gives true, which leads to the settings
    // dialog.
    val  wasDenied = permissions.any { perm ->
        context?.let{
            PrefsStore.getInstance(it).getInt(perm,-1)==0
        } ?:false
    }
    context?.let{ activityContext ->
        if (wasDenied) {
            // This branch launches no request and only passes settingCancelAction to the dialog.
            settingDialog = SettingDialog(activityContext, PermissionMessages.buildSettingsMessage(permissionKey), cancelCallback = settingCancelAction)
            com.lxj.xpopup.XPopup.Builder(activityContext)
                .isCenterHorizontal(true)

                .hasShadowBg(false)
                .enableDrag(false)
                .dismissOnTouchOutside(false)
                .isViewMode(true)
                .asCustom(settingDialog)

                .show()

        } else {
            permissionDialog = PermissionDialog(activityContext, PermissionMessages.getPermissionTitle(permissionKey), PermissionMessages.describePermission(permissionKey))

            // The value passed to popupWidth is the getAppWidth result less 30dp, which is 90px at density 3.0.
            com.lxj.xpopup.XPopup.Builder(activityContext)
                .isCenterHorizontal(true)

                .hasShadowBg(false)
                .popupWidth(com.lxj.xpopup.util.XPopupUtils.getAppWidth(activityContext) - dpToPx(activityContext, 30f))
                .isDestroyOnDismiss(true)
                .offsetY(dpToPx(activityContext, 40f))
                .isViewMode(true)
                .asCustom(permissionDialog)

                .show()

            // The result comes back later through the registered callback, so the actions assigned
            // just below are in place when it arrives.
            launcher.launch(permissions)
            PermissionCallbacks.getOrCreateCallback(host)?.let {
                it.successAction = {
                    successAction()
                    MainScope().launch {
                        // Dismissal runs on the main dispatcher and reads the shared field at that
                        // time, so it closes whichever permission dialog is current then.
                        getPermissionDialog()?.dismiss()
                    }
                    for (perm in permissions) {
                        PrefsStore.getInstance(activityContext).putInt(perm, 1)
                    }
                }
                it.failAction = { deniedList ->
                    failAction(deniedList)
                    MainScope().launch {
                        getPermissionDialog()?.dismiss()
                    }
                    for (perm in deniedList) {
                        // Only denied entries are written as 0; granted permissions in a partial
                        // result keep their earlier stored value.
                        PrefsStore.getInstance(activityContext).putInt(perm, 0)
                    }
                }
            }
        }
    }

}
internal fun getPermissionDialog(): PermissionDialog? {
    return permissionDialog
}

/**
 * 提示权限打开失败
 */
internal fun Context.showOpenFailedToast(deniedList: Array<String>) {
    Toast.makeText(this, "权限打开失败", Toast.LENGTH_SHORT).show()
}

/**
 * 将 dp 单位转换为 px 单位
 */
internal fun dpToPx(context: Context, dp: Float): Int {
    val displayMetrics = context.resources.displayMetrics
    // The result is truncated by toInt, so 30dp at density 3.0 gives 90px, and 40dp at density
    // 2.625 gives 105px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics).toInt()
}

internal fun Class<*>.hasPermissionAnnotation(): Boolean {
    for (annotation in annotations) {
        // Annotations are compared by type, so RuntimeMarker must have runtime retention to be
        // found here.
        if (annotation.annotationClass == RuntimeMarker::class) {
            return true
        }
    }
    return false
}

/**
 * A null host or any other type is ignored.
 */
internal fun attachHostFragmentCallbacks(host: Any?) {
    if (host is Fragment) {
        bindFragmentCallback(host.childFragmentManager, host.lifecycle)
    } else if (host is FragmentActivity) {
        bindFragmentCallback(host.supportFragmentManager, host.lifecycle)
    }
}
