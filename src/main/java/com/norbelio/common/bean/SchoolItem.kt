/*
 * Describes one school by id, name and three area strings.
 */
package com.norbelio.common.bean

data class SchoolItem(
    val schoolId: String,
    val schoolName: String,
    val areaCode: String,
    val areaName: String,
    val areaFullName: String
)
