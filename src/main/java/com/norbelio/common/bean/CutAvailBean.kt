/*
 * Pairs an integer count with a success flag; neither field has a default.
 */
package com.norbelio.common.bean

data class CutAvailBean(
    val availCnt: Int,
    val deductSuccess: Boolean
)
