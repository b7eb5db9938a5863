/*
 * Checks BaseFragment's callbacks using a subclass that only counts calls. One test adds the
 * fragment under a pager-style tag, recreates the activity, and looks up the restored instance by
 * that tag to see that initData ran on it. The other adds, hides and shows a fragment with
 * commitNow, and checks that lazyInit runs once while the visible and invisible callbacks follow
 * each hide and show.
 */
package com.prinetra.baselibrary.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentTest {

    /**
     * Must be public and static with a no-argument constructor, so that the fragment manager can
     * rebuild it by reflection when the activity is recreated.
     */
    public static class CountingFragment extends BaseFragment {
        int lazyInits, visibles, invisibles, dataInits;

        @Override public int getLayoutId() { return android.R.layout.simple_list_item_1; }
        @Override public void initListeners() { }
        @Override public void fetchData() { }
        @Override public void initViews(View view) { }
        @Override public void initData(Bundle savedInstanceState) { dataInits++; }
        @Override public void lazyInit() { lazyInits++; }
        @Override public void onSupportVisible() { visibles++; }
        @Override public void onSupportInvisible() { invisibles++; }
        /**
         * Hands back the activity field that BaseFragment keeps.
         */
        @Override public Activity getThisActivity() { return activity; }
    }

    @Test
    public void pagerFragmentRebuiltFromSavedStateSetsUpItsNewInstance() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CountingFragment(), "android:switcher:1:0").commitNow();
        // Recreation saves state, destroys the activity and restores the fragment as a new object,
        // so its counters start again from zero.
        controller.recreate();
        CountingFragment rebuilt = (CountingFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:1:0");
        // One rather than zero: the restored instance ran its own setup.
        assertEquals(1, rebuilt.dataInits);
    }

    @Test
    public void lazyInitRunsOnceOnFirstShowAndVisibilityFollowsHideAndShow() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CountingFragment fragment = new CountingFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // Lets any work the fragment posted to the main thread run before the counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragment.dataInits);
        assertEquals(1, fragment.lazyInits);
        assertEquals(1, fragment.visibles);

        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        assertEquals(1, fragment.invisibles);

        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fragment.visibles);
        // Showing again reports visible a second time but does not repeat the lazy setup.
        assertEquals(1, fragment.lazyInits);
    }
}
