package com.norbelio.lib_permission.permission

import androidx.activity.result.ActivityResultCallback

internal class PermissionActivityResultCallbackImpl : ActivityResultCallback<Map<String, @JvmSuppressWildcards Boolean>> {
    var successAction: () -> Unit = {}
    var failAction:(Array<String>) -> Unit = {}

    /**
     * 把请求结果派发给相应的成功、失败回调
     */
    override fun onActivityResult(requestResult: Map<String, Boolean>) {
        // Keys mapped to false are denied. For example, {CAMERA=true, RECORD_AUDIO=false} calls
        // failAction([RECORD_AUDIO]), while an empty map (a cancelled request) calls failAction([]).
        val deniedPermissions = requestResult.filterValues { granted -> granted == false }.keys.toList()

        if (requestResult.isNotEmpty() && deniedPermissions.isEmpty()) successAction() else failAction(deniedPermissions.toTypedArray())
    }
}
