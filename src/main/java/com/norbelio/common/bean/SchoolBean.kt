/*
 * Holds one page of school results, with the items in list; apart from navigatepageNums, every
 * paging count and flag is typed as a String, so callers must parse it before doing arithmetic or
 * tests.
 */
package com.norbelio.common.bean

data class SchoolBean(
    val total: String,
    val list: List<SchoolItem>,
    val pageNum: String,
    val pageSize: String,
    val size: String,
    val startRow: String,
    val endRow: String,
    val pages: String,
    val prePage: String,
    val nextPage: String,
    val isFirstPage: String,
    val isLastPage: String,
    val hasPreviousPage: String,
    val hasNextPage: String,
    val navigatePages: String,
    val navigatepageNums: List<Int>,
    val navigateFirstPage: String,
    val navigateLastPage: String
)
