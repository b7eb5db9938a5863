/*
 * Data holder for one page entry; only ImageBase64 can be reassigned after construction.
 */
package com.norbelio.mistakebook.bean

data class QuestionInfo(
    val Angle: Double,
    val Height: Int,
    var ImageBase64: String,
    val OrgHeight: Int,
    val OrgWidth: Int,
    val ResultList: List<ResultItem>,
    val Width: Int
)
