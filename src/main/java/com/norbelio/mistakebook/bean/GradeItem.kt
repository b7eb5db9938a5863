/*
 * A grade's display name and id; isSelected is mutable and starts false.
 */
package com.norbelio.mistakebook.bean

data class GradeItem(
    val chineseName: String,
    val gradeId: String,
    var isSelected: Boolean = false
)
