package com.tornetec.besttimer.pluginwidget.view.refreshlayout;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The types shared by a refresh layout and its behaviour (RefreshLayoutHelper): the behaviour's
 * switches, the calls the layout hands on to it, and the child params that mark header, content
 * and footer.
 */
public final class RefreshLayout {

    private RefreshLayout() {
    }

    public interface RefreshBehavior {
        void setTopEnabled(boolean enabled);

        void setBottomEnabled(boolean enabled);

        void enableNestedScroll();

        NestedScrollListener getNestedScrollListener();
    }

    /**
     * What the layout forwards: its nested-scroll parent and child calls, its touch dispatch,
     * drawing and computeScroll, and findChildViews once its children are added.
     */
    public interface NestedScrollListener {
        boolean onStartNestedScroll(View child, View target, int axes);

        void onNestedScrollAccepted(View child, View target, int axes);

        void onNestedPreScroll(View target, int dx, int dy, int[] consumed);

        boolean onNestedPreFling(View target, float velocityX, float velocityY);

        boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed);

        void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed);

        void onStopNestedScroll(View target);

        int getNestedScrollAxes();

        boolean isNestedScrollingEnabled();

        void setNestedScrollingEnabled(boolean enabled);

        boolean startNestedScroll(int axes);

        void stopNestedScroll();

        boolean hasNestedScrollingParent();

        boolean dispatchNestedPreFling(float velocityX, float velocityY);

        boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed);

        boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow);

        boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow);

        void dispatchTouchEvent(MotionEvent ev);

        void onDraw(Canvas canvas);

        void draw(Canvas canvas);

        int getChildDrawingOrder(int childCount, int drawingPosition);

        void findChildViews();

        void computeScroll();
    }

    public enum Type {
        HEADER, CONTENT, FOOTER
    }

    /** Frame-layout params, so a layout built on FrameLayout keeps them as they are. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public Type type;

        public LayoutParams(int width, int height, Type type) {
            super(width, height);
            this.type = type;
        }
    }
}
