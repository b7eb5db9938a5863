/*
 * Integer X/Y position; Coord and CoordItem use it for each corner.
 */
package com.norbelio.mistakebook.bean

data class Point(
    val X: Int,
    val Y: Int
)
