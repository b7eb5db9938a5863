package fling;

import android.view.View;

import androidx.core.view.ScrollingView;
import androidx.core.view.ViewCompat;

import com.tornetec.besttimer.pluginwidget.view.refreshlayout.RefreshLayoutHelper;

/**
 * Follows a view after a nested fling, one animation frame at a time. When the view reaches its
 * top or bottom edge while still moving, the speed it has left goes to the callback as an
 * over-scroll: positive at the top, negative at the bottom.
 */
public class FlingTracker {
    /** The over-scroll is the last frame's movement carried on for this many frames. */
    private static final int OVERSCROLL_FRAMES = 4;
    /** Frames without movement after which the fling counts as over. */
    private static final int IDLE_FRAMES = 3;

    private View target;
    private RefreshLayoutHelper.ScrollCallback callback;
    private int lastPosition;
    private int lastDelta;
    private int idleFrames;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (target == null) {
                return;
            }
            int position = scrollPosition(target);
            int delta = position - lastPosition;
            lastPosition = position;
            if (delta != 0) {
                lastDelta = delta;
                idleFrames = 0;
            } else {
                idleFrames++;
            }
            if ((lastDelta < 0 && !target.canScrollVertically(-1)) || (lastDelta > 0 && !target.canScrollVertically(1))) {
                RefreshLayoutHelper.ScrollCallback cb = callback;
                int overScroll = -lastDelta * OVERSCROLL_FRAMES;
                stop();
                cb.onScroll(overScroll);
            } else if (idleFrames >= IDLE_FRAMES) {
                stop();
            } else {
                ViewCompat.postOnAnimation(target, this);
            }
        }
    };

    public void start(View target, RefreshLayoutHelper.ScrollCallback callback) {
        stop();
        this.target = target;
        this.callback = callback;
        lastPosition = scrollPosition(target);
        lastDelta = 0;
        idleFrames = 0;
        ViewCompat.postOnAnimation(target, frame);
    }

    public void stop() {
        if (target != null) {
            target.removeCallbacks(frame);
        }
        target = null;
        callback = null;
    }

    private static int scrollPosition(View view) {
        return view instanceof ScrollingView ? ((ScrollingView) view).computeVerticalScrollOffset() : view.getScrollY();
    }
}
