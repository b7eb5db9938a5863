/*
 * Carries an avatar id, nickname and gender as nullable strings that default to empty.
 */
package com.norbelio.common.bean

data class UpdateUserInfo(
    var avatarId: String? = "",
    var nickName: String? = "",
    var gender: String? = ""
)
