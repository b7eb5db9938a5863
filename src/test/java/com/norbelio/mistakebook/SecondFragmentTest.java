package com.norbelio.mistakebook;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecondFragmentTest {

    /** Takes the graph's fragment destinations without opening fragments (FirstFragment has no class). */
    @Navigator.Name("fragment")
    static class RecordingNavigator extends Navigator<FragmentNavigator.Destination> {
        @Override
        public FragmentNavigator.Destination createDestination() {
            return new FragmentNavigator.Destination(this);
        }

        @Override
        public NavDestination navigate(FragmentNavigator.Destination destination, Bundle args,
                NavOptions navOptions, Navigator.Extras navigatorExtras) {
            return destination;
        }

        @Override
        public boolean popBackStack() {
            return true;
        }
    }

    @Test
    public void buttonGoesBackToTheFirstFragmentThroughTheGraph() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavController navController = new NavController(activity);
        navController.getNavigatorProvider().addNavigator(new RecordingNavigator());
        navController.setGraph(R.navigation.nav_graph);
        navController.navigate(R.id.action_FirstFragment_to_SecondFragment);
        assertEquals(R.id.SecondFragment, navController.getCurrentDestination().getId());
        assertEquals(SecondFragment.class.getName(),
                ((FragmentNavigator.Destination) navController.getCurrentDestination()).getClassName());

        SecondFragment fragment = new SecondFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Navigation.setViewNavController(fragment.requireView(), navController);
        fragment.getBinding().buttonSecond.performClick();

        assertEquals(R.id.FirstFragment, navController.getCurrentDestination().getId());
    }
}
