/*
 * Drives RefreshLayoutHelper's nested-scroll listener directly on a plain FrameLayout whose
 * children are marked header, content and footer through RefreshLayout.LayoutParams.
 * findChildViews locates the children by type. A downward pull, reported as unconsumed scroll,
 * moves the content only once top pulling is enabled. After the scroll stops, computeScroll
 * animates the content back.
 */
package com.tornetec.besttimer.pluginwidget.view.refreshlayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshLayoutHelperTest {

    @Test
    public void pullMovesTheContentDampedOnlyWhenEnabledAndSettlesBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout layout = new FrameLayout(activity);
        View header = new View(activity);
        View content = new View(activity);
        View footer = new View(activity);
        layout.addView(header, new RefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100, RefreshLayout.Type.HEADER));
        layout.addView(content, new RefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, RefreshLayout.Type.CONTENT));
        layout.addView(footer, new RefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100, RefreshLayout.Type.FOOTER));
        RefreshLayoutHelper helper = new RefreshLayoutHelper(layout);
        RefreshLayout.NestedScrollListener listener = helper.getNestedScrollListener();
        // Runs before the layout is attached, so the children are found from their layout params
        // alone.
        listener.findChildViews();
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();

        // A dy of -60 left unconsumed by the child is a 60 px pull downward.
        listener.onNestedScroll(content, 0, 0, 0, -60);
        assertEquals("pulling is off by default", 0, content.getTop());

        helper.setTopEnabled(true);
        listener.onNestedScroll(content, 0, 0, 0, -60);
        // damped: 200 * 60 / (60 + 200) with a 100 px header and factor 2
        assertEquals(46, content.getTop());

        listener.onStopNestedScroll(content);
        // Advances the clock 20 ms before each computeScroll, for at most 100 steps, until the
        // content is back at 0.
        for (int i = 0; i < 100 && content.getTop() != 0; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            listener.computeScroll();
        }
        assertEquals("less than a header high settles back to rest", 0, content.getTop());
    }
}
