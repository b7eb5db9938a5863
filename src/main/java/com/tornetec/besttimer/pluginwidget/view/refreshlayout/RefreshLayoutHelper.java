/*
 * Drives a pull-to-refresh container in which nested scroll events move the content child
 * vertically, revealing a header above it and a footer below. The pulled distance goes through a
 * spring calculator before it becomes an offset. The container hands nested scroll and drawing
 * calls to the listener object, which moves the content; on release a ViewDragHelper settles it at
 * rest or at the header or footer height. A fling starts a FlingTracker whose callback slides the
 * content to a clamped offset and marks a pending return, after which computeScroll slides it back
 * to 0. A pre-draw listener keeps the header and footer attached to the content's edges.
 */
package com.tornetec.besttimer.pluginwidget.view.refreshlayout;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import damping.OverScrollConfig;
import damping.SpringCalculator;
import fling.FlingTracker;

public class RefreshLayoutHelper implements RefreshLayout.RefreshBehavior {

    public interface ScrollCallback {
        void onScroll(float scrollY);
    }

    private final ViewGroup parentView;
    private View headerView, footerView, contentView;
    private final NestedScrollingChildHelper childHelper;
    private final NestedScrollingParentHelper parentHelper;
    /**
     * Used only to animate the content through smoothSlideViewTo. Its callback captures no view,
     * so it never starts a drag from touch.
     */
    private final ViewDragHelper dragHelper;
    private final OverScrollConfig overScrollConfig = new OverScrollConfig();
    private final SpringCalculator springCalculator = new SpringCalculator();
    private boolean topEnabled, bottomEnabled;
    /**
     * Passed to every SpringCalculator conversion, so offsets and limits share one curve.
     */
    private final double dampingFactor = 2;
    private FlingTracker pullAnimator = new FlingTracker();

    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return false;
        }
    };

    private RefreshLayout.NestedScrollListener nestedScrollListener = new RefreshLayout.NestedScrollListener() {

        // Reused across onNestedScroll calls as the offsetInWindow argument of
        // dispatchNestedScroll.
        int[] parentConsumed = new int[2];
        @Override
        public boolean onStartNestedScroll(View child, View target, int axes) {
            return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        }

        @Override
        public void onNestedScrollAccepted(View child, View target, int axes) {
            parentHelper.onNestedScrollAccepted(child, target, axes);
            // The scroll is passed up so an outer parent can also take part.
            startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        }

        @Override
        public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
            // At rest the content does not move before the inner view scrolls; the whole
            // pre-scroll is offered to an outer parent instead.
            if (contentView.getTop() == 0) {
                dispatchNestedPreScroll(dx, dy, consumed, null);
            } else {
                // While the content is pulled, all of dy is taken here. For example, top 40 with
                // dy 10 (finger moving up) gives computeTop(40, -10). A result on the other side
                // of 0 is cut to 0, so the content stops at rest rather than jumping from header
                // to footer in one step.
                int newTop = computeTop(contentView.getTop(), -dy);
                if ((newTop > 0 && contentView.getTop() < 0) || (newTop < 0 && contentView.getTop() > 0)) {
                    newTop = 0;
                }
                // Stops any fling, settle or pending return so the finger alone sets the position.
                reset();
                ViewCompat.offsetTopAndBottom(contentView, newTop - contentView.getTop());
                consumed[1] = dy;
            }
        }

        @Override
        public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
            // A pulled content swallows the fling; the outer parent is asked only when the content
            // is at rest.
            return contentView.getTop() != 0 || dispatchNestedPreFling(velocityX, velocityY);
        }

        @Override
        public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
            // The tracker starts on every fling, even one the content did not take.
            startFling(target);
            return dispatchNestedFling(velocityX, velocityY, consumed);
        }

        @Override
        public void onNestedScroll(View target,
                                   int dxConsumed,
                                   int dyConsumed,
                                   int dxUnconsumed,
                                   int dyUnconsumed) {
            if (contentView.getTop() == 0) {
                // The leftover scroll goes to the outer parent first. parentConsumed receives this
                // view's window offset, so the content is pulled only when that dispatch left the
                // view where it was in the window.
                dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                        parentConsumed);
                if (parentConsumed[0] == 0 && parentConsumed[1] == 0) {
                    int newTop = computeTop(contentView.getTop(), -dyUnconsumed);
                    reset();
                    ViewCompat.offsetTopAndBottom(contentView, newTop - contentView.getTop());
                }
            } else {
                // Already pulled, so the leftover scroll moves the content at once.
                int newTop = computeTop(contentView.getTop(), -dyUnconsumed);
                reset();
                ViewCompat.offsetTopAndBottom(contentView, newTop - contentView.getTop());
            }
        }

        @Override
        public void onStopNestedScroll(View target) {
            parentHelper.onStopNestedScroll(target);
            // Only when nothing is animating does the content settle, to the stop that
            // getSettleTop picks.
            if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
                int finalTop = getSettleTop(contentView);
                dragHelper.smoothSlideViewTo(contentView, contentView.getLeft(), finalTop);
                ViewCompat.postInvalidateOnAnimation(parentView);
            }
            // The chain to the outer parent is ended here only if the target can still scroll in
            // some direction.
            if (ViewCompat.canScrollVertically(target, -1) || ViewCompat.canScrollVertically(target, 1)) {
                stopNestedScroll();
            }
        }

        @Override
        public void dispatchTouchEvent(MotionEvent ev) {
            switch (MotionEventCompat.getActionMasked(ev)) {
                case MotionEvent.ACTION_DOWN:
                    // UP and CANCEL end the chain.
                    startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    stopNestedScroll();
                    break;
            }
        }

        @Override
        public boolean isNestedScrollingEnabled() {
            return childHelper.isNestedScrollingEnabled();
        }

        @Override
        public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
            return childHelper.dispatchNestedPreFling(velocityX, velocityY);
        }

        @Override
        public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
            return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
        }

        @Override
        public boolean startNestedScroll(int axes) {
            return childHelper.startNestedScroll(axes);
        }

        @Override
        public void stopNestedScroll() {
            childHelper.stopNestedScroll();
        }

        @Override
        public boolean hasNestedScrollingParent() {
            return childHelper.hasNestedScrollingParent();
        }

        @Override
        public void setNestedScrollingEnabled(boolean enabled) {
            childHelper.setNestedScrollingEnabled(enabled);
        }

        @Override
        public boolean dispatchNestedPreScroll(int dx,
                                               int dy,
                                               int[] consumed,
                                               int[] offsetInWindow) {
            return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
        }

        @Override
        public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
            return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
        }

        @Override
        public void onDraw(Canvas canvas) {

        }

        @Override
        public int getNestedScrollAxes() {
            return parentHelper.getNestedScrollAxes();
        }

        @Override
        public int getChildDrawingOrder(int childCount, int drawingPosition) {
            // Children draw in index order.
            return drawingPosition;
        }

        @Override
        public void findChildViews() {
            // Children are sorted by their layout param type. If two share a type the later one
            // wins, and any other type is skipped.
            for (int i = 0; i < parentView.getChildCount(); i++) {
                View child = parentView.getChildAt(i);
                RefreshLayout.LayoutParams lp = (RefreshLayout.LayoutParams) child.getLayoutParams();
                switch (lp.type) {
                    case HEADER:
                        headerView = child;
                        break;
                    case CONTENT:
                        contentView = child;
                        break;
                    case FOOTER:
                        footerView = child;
                        break;
                }
            }
        }

        @Override
        public void computeScroll() {
            // Each frame advances the settle. Once a fling-started slide finishes, the content is
            // slid back to 0 and the refreshing flag is cleared, so the return runs once.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(parentView);
            } else if(refreshing){
                refreshing = false;
                dragHelper.smoothSlideViewTo(contentView, contentView.getLeft(), 0);
                ViewCompat.postInvalidateOnAnimation(parentView);
            }
        }

        @Override
        public void draw(Canvas canvas) {

        }
    };

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Moves the header so its bottom meets the content's top; for example, content top 50
            // and header height 100 put the header top at -50. The footer top is set to the
            // content's bottom.
            ViewCompat.offsetTopAndBottom(headerView, contentView.getTop() - headerView.getHeight() - headerView.getTop());
            ViewCompat.offsetTopAndBottom(footerView, contentView.getBottom() - footerView.getTop());

            return true;
        }
    };

    public RefreshLayoutHelper(ViewGroup parentView) {
        // The drag helper, the pre-draw listener and both nested scrolling helpers are all bound
        // to the container view.
        dragHelper = ViewDragHelper.create(parentView, 1f, dragCallback);
        this.parentView = parentView;
        parentView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        parentHelper = new NestedScrollingParentHelper(parentView);
        childHelper = new NestedScrollingChildHelper(parentView);
    }

    private ScrollCallback scrollCallback = new ScrollCallback() {
        @Override
        public void onScroll(float scrollY) {
            // The tracker's offset is clamped between the footer and header limits before the
            // slide starts. Setting refreshing then makes computeScroll return the content to 0
            // when this slide ends.
            scrollY = Math.max(getOffsetLimit(false), Math.min(getOffsetLimit(true), scrollY));
            dragHelper.smoothSlideViewTo(contentView, contentView.getLeft(), (int) scrollY);
            ViewCompat.postInvalidateOnAnimation(parentView);
            stopFling();
            refreshing = true;
        }
    };

    /**
     * Set only by the fling callback; cleared by reset and by computeScroll when it starts the
     * return slide.
     */
    private boolean refreshing = false;

    private void reset() {
        stopFling();
        refreshing = false;
        dragHelper.abort();
    }

    private void stopFling() {
        pullAnimator.stop();
    }

    @Override
    public void setTopEnabled(boolean enabled) {
        topEnabled = enabled;
    }

    @Override
    public void enableNestedScroll() {
        ViewCompat.setNestedScrollingEnabled(parentView, true);
    }

    @Override
    public void setBottomEnabled(boolean enabled) {
        bottomEnabled = enabled;
    }

    @Override
    public RefreshLayout.NestedScrollListener getNestedScrollListener() {
        return nestedScrollListener;
    }

    /**
     * Each limit is the spring offset for an unbounded distance, using the header height for the
     * top and the footer height for the bottom. Floor for the upper limit and ceil for the lower
     * one round each toward the inside of the range.
     */
    private int getOffsetLimit(boolean isMax) {
        if (isMax) {
            return (int) Math.floor(springCalculator.toOffset(headerView.getHeight(), dampingFactor, Integer.MAX_VALUE));
        } else {
            return (int) Math.ceil(springCalculator.toOffset(footerView.getHeight(), dampingFactor, Integer.MIN_VALUE));
        }
    }

    /**
     * Snaps to the nearest stop on release. With header height 100, top 60 settles to 0 and top
     * 120 to 100; with footer height 80, top -30 settles to 0 and top -90 to -80.
     */
    int getSettleTop(View child) {
        if (child.getTop() >= 0) {
            return child.getTop() < headerView.getHeight() ? 0 : headerView.getHeight();
        } else {
            return -child.getTop() < footerView.getHeight() ? 0 : -footerView.getHeight();
        }
    }

    /**
     * Converts the current top back to a drag distance, on the header's curve when top is at or
     * above 0 and the footer's otherwise. It adds dy in distance space and converts the sum back
     * to an offset, so the finger's movement is applied along the spring curve rather than
     * directly.
     */
    int computeTop(double top, double dy) {
        View child = top >= 0 ? headerView : footerView;
        int childHeight = child.getHeight();
        double distance = springCalculator.toDistance(childHeight, dampingFactor, top);
        double position = springCalculator.toOffset(childHeight, dampingFactor, distance + dy);

        // A disabled side clamps movement in its direction to 0.
        if (!topEnabled) {
            if (position > 0) {
                position = 0;
            }
        }

        if (!bottomEnabled) {
            if (position < 0) {
                position = 0;
            }
        }

        // A step that would carry the offset across 0 stops at 0 instead; for example, distance 5
        // with a result of -3 gives 0.
        if ((distance > 0 && position < 0) || (distance < 0 && position > 0)) {
            position = 0;
        }

        // The final offset also stays within the header and footer limits, whatever dy was.
        position = Math.max(getOffsetLimit(false), Math.min(getOffsetLimit(true), position));

        return (int)position;
    }

    /**
     * The tracker drives the content through scrollCallback rather than moving the view itself.
     */
    private void startFling(View view) {
        pullAnimator.start(view, scrollCallback);
    }

}
