/*
 * Vertical form of WheelScroller, taking positions from the Y axis of both the Scroller and touch
 * events.
 */
package com.prinetra.baselibrary.widget.wheel;

import android.content.Context;
import android.view.MotionEvent;

public class VerticalWheelScroller extends WheelScroller {
    public VerticalWheelScroller(Context context, ScrollingListener listener) {
        super(context, listener);
    }

    @Override
    public int getCurrentPosition() {
        return scroller.getCurrY();
    }

    @Override
    public int getFinalPosition() {
        return scroller.getFinalY();
    }

    @Override
    public float getEventPosition(MotionEvent event) {
        return event.getY();
    }

    @Override
    public void fling(int scrollOffset,  int velocityX, int velocityY) {
        // Velocity is negated so currY falls when the finger moves down; the handler's delta,
        // previous minus current, then comes out positive, as in a drag. The bounds of ±0x7FFFFFFF
        // leave the fling unbounded.
        scroller.fling(0, scrollOffset, 0, -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);

    }

    @Override
    public void startScrolling(int scrollOffset, int time) {
           scroller.startScroll(0, 0, 0, scrollOffset,time);

    }
}
