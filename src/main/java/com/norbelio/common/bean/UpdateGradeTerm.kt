/*
 * Holds a user id with grade and term ids, each nullable and defaulting to an empty string.
 */
package com.norbelio.common.bean

data class UpdateGradeTerm(
    var userId: String? = "",
    var gradeId: String? = "",
    var termId: String? = ""
)
