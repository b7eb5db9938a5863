package app.window.bounds

import android.graphics.Rect

/**
 * A [Rect] copy that holds the [left], [top], [right], and [bottom] values
 * from the [Rect] passed into the constructor.
 */
class Bounds {
    /**
     * Allows to rebuild an instance of [android.graphics.Rect] from a copy.
     */
    internal fun toRect(): Rect {
        // Each call builds a new Rect, so changes to the returned Rect never reach this Bounds.
        return Rect(left, top, right, bottom)
    }

    /**
     * The edges are copied at construction, so later changes to a source Rect are not seen here.
     */
    internal val left: Int
    internal val top: Int
    internal val right: Int
    internal val bottom: Int

    /**
     * Returns the vertical size of the [Rect] in pixels
     */
    val height: Int
        get() {
            // No edge order is enforced, so a reversed rectangle gives a negative size; for
            // example, top 100 and bottom 40 give -60.
            return bottom - top
        }

    /**
     * Returns the horizontal size of the [Rect] in pixels.
     */
    val width: Int
        get() {
            return right - left
        }

    /**
     * Returns the [left] of this window area.
     */
    val x: Int
        get() {
            return left
        }

    /**
     * Returns the [top] of this window area.
     */
    val y: Int
        get() {
            return top
        }


    /**
     * Constructs a [Bounds] from rectangular dimensions
     * @param left Left dimension in pixels of the bounding rectangle
     * @param top Top dimension in pixels of the bouding rectangle
     * @param right Right dimension in pixels of the bouding rectangle
     * @param bottom Bottom dimension in pixels of the bounding rectangle
     */
    constructor(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
    }
    
    /**
     * Returns true when both the height and the width are 0
     */
    val isEmpty: Boolean
        get() = height == 0 && width == 0

    /**
     * Constructs a [Bounds] from a [Rect]
     * @param rect The [Rect] containing a rectangular window area
     * */
    internal constructor(rect: Rect) :
            this(rect.left, rect.top, rect.right, rect.bottom)


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A Bounds is only ever equal to another Bounds, never to a Rect with the same edges.
        if (javaClass != other?.javaClass) return false

        other as Bounds

        if (left != other.left) return false
        if (top != other.top) return false
        if (right != other.right) return false
        if (bottom != other.bottom) return false

        return true
    }


    override fun hashCode(): Int {
        // Uses the same four fields as equals, so equal Bounds always hash alike; for (0,0,10,20)
        // the result is 10*31+20 = 330. Int overflow wraps silently.
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }


    override fun toString(): String {
        return Bounds::class.java.simpleName +
                " { [" + left + "," + top + "," + right + "," + bottom + "] }"
    }
}
