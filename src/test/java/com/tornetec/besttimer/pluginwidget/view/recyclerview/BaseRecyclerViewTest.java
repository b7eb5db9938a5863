/*
 * Checks that BaseRecyclerView.cancelTouchEvent builds a touch event with the given action and
 * hands it to the item touch listeners still registered. A listener that was added and then
 * removed must be skipped. Each listener is a Recorder that appends every action it receives to
 * its own list.
 */
package com.tornetec.besttimer.pluginwidget.view.recyclerview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRecyclerViewTest {

    @Test
    public void cancelTouchEventReachesEveryRegisteredListenerOnly() {
        BaseRecyclerView list = new BaseRecyclerView(RuntimeEnvironment.getApplication());
        List<Integer> kept = new ArrayList<>();
        List<Integer> removed = new ArrayList<>();
        list.addOnItemTouchListener(new Recorder(kept));
        Recorder gone = new Recorder(removed);
        list.addOnItemTouchListener(gone);
        // Removed right after being added, so its list must stay empty.
        list.removeOnItemTouchListener(gone);

        list.cancelTouchEvent(MotionEvent.ACTION_CANCEL);

        assertEquals(List.of(MotionEvent.ACTION_CANCEL), kept);
        assertEquals(List.of(), removed);
    }

    /**
     * Records only onTouchEvent; the interception callbacks keep the SimpleOnItemTouchListener
     * defaults.
     */
    static class Recorder extends RecyclerView.SimpleOnItemTouchListener {
        final List<Integer> actions;

        Recorder(List<Integer> actions) {
            this.actions = actions;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            actions.add(e.getAction());
        }
    }
}
