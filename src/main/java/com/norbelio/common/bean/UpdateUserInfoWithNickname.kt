/*
 * Carries only an avatar id and gender, as nullable strings that default to empty.
 */
package com.norbelio.common.bean

data class UpdateUserInfoWithNickname(
    var avatarId: String? = "",
    var gender: String? = ""
)
