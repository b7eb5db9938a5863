/*
 * Checks that BaseViewModel, once added as a lifecycle observer, records the activity as its
 * lifecycle owner and still returns it after the activity is destroyed.
 */
package com.prinetra.baselibrary.base;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseViewModelTest {

    @Test
    public void observingAnActivityKeepsItAsLifecycleOwner() {
        // The activity is only created, so adding the observer below first replays ON_CREATE to
        // it.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        BaseViewModel viewModel = new BaseViewModel();
        // Nothing is recorded before the view model observes a lifecycle.
        assertNull(viewModel.getLifecycleOwner());

        controller.get().getLifecycle().addObserver(viewModel);
        controller.start().resume().pause().stop().destroy();

        assertSame(controller.get(), viewModel.getLifecycleOwner());
    }
}
