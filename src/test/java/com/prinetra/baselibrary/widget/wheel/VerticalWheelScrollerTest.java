/*
 * Feeds VerticalWheelScroller synthetic vertical touches and steps its animation by hand,
 * recording each listener callback in order and summing the scroll deltas. A slow drag must scroll
 * exactly the distance moved, with no fling. A fast drag must keep scrolling after release. Both
 * cases must end with justify and then finished.
 */
package com.prinetra.baselibrary.widget.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerticalWheelScrollerTest {

    /**
     * Listener callbacks in arrival order; runSteps stops once "finished" appears.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Sum of every delta passed to onScroll.
     */
    private int scrolled;

    private final WheelScroller.ScrollingListener listener = new WheelScroller.ScrollingListener() {
        @Override public void onScroll(int delta) { scrolled += delta; }
        @Override public void onScrollingStarted() { events.add("started"); }
        @Override public void onScrollingFinished() { events.add("finished"); }
        @Override public void onJustify() { events.add("justify"); }
        @Override public void onTouchUp() { events.add("up"); }
        @Override public void onTouchDown() { events.add("down"); }
    };

    /**
     * Each step moves the clock 20 ms and runs one main-looper task, for at most 500 steps (10 s),
     * so a scroller that never finishes ends the loop instead of hanging.
     */
    private void runSteps() {
        for (int i = 0; i < 500 && !events.contains("finished"); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private MotionEvent event(long time, int action, float y) {
        // Down time 0, x 0 and no meta state; only the time, action and y vary between calls.
        return MotionEvent.obtain(0, time, action, 0, y, 0);
    }

    @Test
    public void dragAndFlingAreReportedThenJustified() {
        VerticalWheelScroller scroller = new VerticalWheelScroller(RuntimeEnvironment.getApplication(), listener);
        long t = SystemClock.uptimeMillis();
        scroller.onTouchEvent(event(t, MotionEvent.ACTION_DOWN, 100));
        scroller.onTouchEvent(event(t + 500, MotionEvent.ACTION_MOVE, 130));
        // The release comes a second after the last move, with no motion in between, so the total
        // stays at the 30 px dragged.
        scroller.onTouchEvent(event(t + 1500, MotionEvent.ACTION_UP, 130));
        runSteps();
        assertEquals(30, scrolled);
        assertEquals(List.of("down", "started", "up", "justify", "finished"), events);

        events.clear();
        scrolled = 0;
        t = SystemClock.uptimeMillis();
        scroller.onTouchEvent(event(t, MotionEvent.ACTION_DOWN, 100));
        // Moving 200 px in 20 ms makes the release start a fling that carries the scroll past the
        // drag.
        scroller.onTouchEvent(event(t + 10, MotionEvent.ACTION_MOVE, 200));
        scroller.onTouchEvent(event(t + 20, MotionEvent.ACTION_MOVE, 300));
        scroller.onTouchEvent(event(t + 30, MotionEvent.ACTION_UP, 300));
        runSteps();
        assertTrue("the fling goes on past the 200 px dragged", scrolled > 200);
        assertEquals(List.of("down", "started", "up", "justify", "finished"), events);
    }
}
