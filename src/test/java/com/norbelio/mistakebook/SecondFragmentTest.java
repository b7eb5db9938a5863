/*
 * Hosts a NavHostFragment on nav_graph in a bare activity. It checks that the first fragment's
 * button navigates to SecondFragment and the second fragment's button returns to FirstFragment.
 * Each step is checked both by the fragment shown and by the controller's current destination.
 */
package com.norbelio.mistakebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecondFragmentTest {

    /**
     * Idling the looper and running pending transactions lets a navigation finish before the child
     * manager's primary navigation fragment is read as the fragment on screen.
     */
    private static Fragment shown(NavHostFragment host) {
        ShadowLooper.idleMainLooper();
        host.getChildFragmentManager().executePendingTransactions();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void buttonsMoveBetweenTheGraphsTwoFragments() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavHostFragment host = NavHostFragment.create(R.navigation.nav_graph);
        // commitNow attaches the host synchronously, so its start destination exists before the
        // first lookup.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow();

        FirstFragment first = (FirstFragment) shown(host);
        assertEquals("第一页", first.getBinding().textviewFirst.getText().toString());
        first.getBinding().buttonFirst.performClick();

        Fragment second = shown(host);
        assertTrue(second instanceof SecondFragment);
        assertEquals(R.id.SecondFragment, host.getNavController().getCurrentDestination().getId());
        ((SecondFragment) second).getBinding().buttonSecond.performClick();

        assertTrue(shown(host) instanceof FirstFragment);
        assertEquals(R.id.FirstFragment, host.getNavController().getCurrentDestination().getId());
    }
}
