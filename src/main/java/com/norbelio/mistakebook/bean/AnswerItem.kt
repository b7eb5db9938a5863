/*
 * One answer's text, index, group type, four-corner box and untyped results.
 */
package com.norbelio.mistakebook.bean

data class AnswerItem(
    val Coord: Coord,
    val GroupType: String,
    val Index: Int,
    val ResultList: Any?,
    val Text: String
)
