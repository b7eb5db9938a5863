/*
 * Groups typed answer, coord and question lists; Figure, Option and Table are untyped.
 */
package com.norbelio.mistakebook.bean

data class ResultItem(
    val Answer: List<AnswerItem>,
    val Coord: List<CoordItem>,
    val Figure: List<Any>,
    val Option: List<Any>,
    val Question: List<QuestionItem>,
    val Table: List<Any>
)
