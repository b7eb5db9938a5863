/*
 * Checks ScrollInfinityRecyclerView's auto-scroll. Each computeScroll moves the list by the speed
 * attribute. When the end is reached, the view asks the adapter, through
 * ScrollListOperate.moveToEnd, to move the scrolled-off items behind the rest, and the list
 * resumes from the top. The adapter here rotates its list and counts calls, so the test can see
 * how many items were moved and where the list starts again.
 */
package com.tornetec.besttimer.pluginwidget.view.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetec.besttimer.pluginwidget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScrollInfinityRecyclerViewTest {

    /**
     * Rows are a fixed 100 px high, so scroll offsets map directly to item counts.
     */
    static class RotatingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ScrollListOperate {
        final List<String> items = new ArrayList<>();
        int moves;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void moveToEnd(int count) {
            moves++;
            // Rotating by -count moves the first count items to the end; with count 7, "item 7"
            // becomes first and items 0 to 6 follow item 9.
            Collections.rotate(items, -count);
            notifyDataSetChanged();
        }
    }

    @Test
    public void scrollsBySpeedAndRotatesTheScrolledOffItemsAtTheBottom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollInfinityRecyclerView list = new ScrollInfinityRecyclerView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.infinityRecyclerView_speed, "50").build());
        list.setLayoutManager(new LinearLayoutManager(activity));
        RotatingAdapter adapter = new RotatingAdapter();
        for (int i = 0; i < 10; i++) adapter.items.add("item " + i);
        list.setAdapter(adapter);
        // A 300 px window shows three rows and leaves 700 px to scroll.
        activity.setContentView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        shadowOf(Looper.getMainLooper()).idle();

        list.computeScroll();
        assertEquals(50, list.computeVerticalScrollOffset());

        // Steps the scroll and 20 ms of main-looper time together, at most 50 times, until
        // moveToEnd is first called.
        for (int i = 0; i < 50 && adapter.moves == 0; i++) {
            list.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(1, adapter.moves);
        // ten items of 100 px in 300 px: the bottom is reached with item 7 on top
        assertEquals("item 7", adapter.items.get(0));
        // After the rotation, the first visible child is back at adapter position 0 with room to
        // scroll down again.
        assertEquals(0, list.getChildAdapterPosition(list.getChildAt(0)));
        assertTrue(list.canScrollVertically(1));
    }
}
