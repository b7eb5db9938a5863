/*
 * Same four corner fields as Coord, but a separate, non-interchangeable type.
 */
package com.norbelio.mistakebook.bean

data class CoordItem(
    val LeftBottom: Point,
    val LeftTop: Point,
    val RightBottom: Point,
    val RightTop: Point
)
