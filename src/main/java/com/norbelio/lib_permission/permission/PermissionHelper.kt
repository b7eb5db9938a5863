/*
 * Runs successAction directly when hasPermissions accepts the requested permissions, and otherwise
 * passes the activity, the permissions and all three callbacks on to requestPermissions.
 */
package com.norbelio.lib_permission.permission

import androidx.fragment.app.FragmentActivity
import app.permission.PermissionDialog.hasPermissions

abstract class PermissionHelper {
    companion object{
        /**
         * Lets Java call PermissionHelper.withPermissions(...) directly, without the Companion
         * qualifier.
         */
        @JvmStatic
        fun withPermissions(
            activity: FragmentActivity,
            permissions: Array<String>,
            settingCancelAction: () -> Unit = {},
            failAction: (deniedList: Array<String>) -> Unit = activity::showOpenFailedToast,
            successAction: () -> Unit,
        ) {
            // The spread operator expands the array into hasPermissions' vararg parameter.
            if (hasPermissions(activity, *permissions)) {
                successAction.invoke()
            } else {
                requestPermissions(
                    activity,
                    permissions,
                    settingCancelAction,
                    failAction,
                    successAction
                )
            }
        }
    }
}
