/*
 * Tracks the page cursor for paged loads; it starts at 0, so page 1 comes next.
 */
package com.norbelio.common.bean

data class HttpPage(var currPage: Int = FIRST_PAGE - 1) {
    fun getPage(isFirst: Boolean): Int {
        return if (isFirst) {
            FIRST_PAGE
        } else {
            currPage + 1
        }
    }

    /**
     * When isEnd is true, currPage is left unchanged, so the next getPage(false) returns the same
     * page again.
     */
    fun updatePage(isEnd: Boolean, reset: Boolean) {
        if (!isEnd) {
            if (reset) {
                currPage = FIRST_PAGE
            } else {
                currPage++
            }
        }
    }

    companion object {
        val FIRST_PAGE = 1
    }
}
