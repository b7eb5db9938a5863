/*
 * Immutable holder for one question entry; ResultList is untyped and nullable.
 */
package com.norbelio.mistakebook.bean

data class QuestionItem(
    val Coord: Coord,
    val GroupType: String,
    val Index: Int,
    val ResultList: Any?,
    val Text: String
)
