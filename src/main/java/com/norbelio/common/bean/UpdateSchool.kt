/*
 * Pairs a user id with a school id, both nullable and defaulting to an empty string.
 */
package com.norbelio.common.bean

data class UpdateSchool(
    var userId: String? = "",
    var schoolId: String? = ""
)
