/*
 * Computes per-item spacing for a RecyclerView from four base gaps plus overrides for the outer
 * edges. getItemOffsets chooses a scheme by layout manager: a grid shares the horizontal gap
 * between columns, a linear list puts the overrides on its first and last item along the scroll
 * axis, and any other manager gets the base gaps unchanged.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.spacing.SpacingConfig;

/**
 * RecyclerView 表格间距
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {


    public int firstLeft;
    public int left;
    public int firstTop;
    public int top;
    public int lastRight;
    public int right;
    public int lastBottom;
    public int bottom;

    /**
     * Overrides default to 0, so grid outer edges and a linear list's ends get no spacing.
     */
    public GridSpacingDecoration(int left, int top, int right, int bottom, SpacingConfig spacingConfig) {
        this(left, 0, top, 0, right, 0, bottom, 0, spacingConfig);
    }

    public GridSpacingDecoration(int left, int firstLeft, int top, int firstTop, int right, int lastRight, int bottom, int lastBottom, SpacingConfig spacingConfig) {
        this.left = left;
        this.firstLeft = firstLeft;
        this.top = top;
        this.firstTop = firstTop;
        this.right = right;
        this.lastRight = lastRight;
        this.bottom = bottom;
        this.lastBottom = lastBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (parent.getLayoutManager() != null&&parent.getAdapter()!=null) {
            // A view with no adapter position, such as one being removed, returns with outRect
            // untouched; outRect is also never set without a layout manager or adapter.
            if (position == RecyclerView.NO_POSITION) return;
            int outLeft = left;
            int outTop = top;
            int outRight = right;
            int outBottom = bottom;


            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so this check must come first or
            // grids would take the linear branch.
            if (layoutManager instanceof GridLayoutManager) {
                int rowGap = top + bottom;

                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                int spanCount = gridLayoutManager.getSpanCount();
                int row = position / spanCount;
                int column = position % spanCount;
                // Rows assume one span per item; no span size lookup is read. With 7 items in 3
                // spans, lastRow = 6 / 3 = 2.
                int lastRow  =  (parent.getAdapter().getItemCount() - 1) / spanCount;
                int bottomGap = row == lastRow ? 0 : rowGap;
                int totalSpace = left + right;
                // left+right is split across columns: with 3 spans and left = right = 10, total is
                // 20; column 0 gets firstLeft and 13, column 1 gets 6 and 6, column 2 gets 13 and
                // lastRight, so each gap between columns is 19, reduced from 20 by int truncation.
                int rightShare = (int) (totalSpace * 1d * (spanCount - column - 1) / spanCount);
                int itemLeft = column == 0 ? firstLeft : (int) (column * 1d * totalSpace / spanCount);
                int itemTop = row == 0 ? firstTop : 0;  //上边
                int itemRight = column == spanCount - 1 ? lastRight : rightShare;    //右边
                // Row 0 gets firstTop above it and other rows nothing; every row but the last gets
                // top+bottom below it, and the last row gets lastBottom.
                int itemBottom = row == lastRow? lastBottom : bottomGap;//下边

                outLeft = itemLeft;
                outTop = itemTop;
                outRight = itemRight;
                outBottom = itemBottom;
            } else if (layoutManager instanceof LinearLayoutManager) {
                int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                // Resulting horizontal layout: the first item's left gap is firstLeft, the last
                // item's right gap is lastRight, middle items keep left and right, and a single
                // item gets both overrides.
                if (orientation == RecyclerView.HORIZONTAL) {
                    if (parent.getAdapter().getItemCount() <= 1) {
                        outLeft = 0;
                        outRight = 0;
                    } else if (position == 0) {
                        outLeft = 0;
                    } else if (position == parent.getAdapter().getItemCount() - 1) {
                        outRight = 0;
                    }

                    if (position == 0) {
                        outLeft = firstLeft;
                    }

                    // Across the scroll axis base and override are summed, the same for every
                    // item.
                    outTop = (top + firstTop);
                    if (position == parent.getAdapter().getItemCount() - 1) {
                        outRight = lastRight;
                    }
                    outBottom = (bottom + lastBottom);
                } else {
                    // Mirrors the horizontal case with top and bottom along the axis.
                    if (parent.getAdapter().getItemCount() <= 1) {
                        outTop = 0;
                        outBottom = 0;
                    } else if (position == 0) {
                        outTop = 0;
                    } else if (position == parent.getAdapter().getItemCount() - 1) {
                        outBottom = 0;
                    }

                    outLeft = (left + firstLeft);
                    if (position == 0) {
                        outTop = firstTop;
                    }

                    outRight = (right + lastRight);
                    if (position == parent.getAdapter().getItemCount() - 1) {
                        outBottom = lastBottom;
                    }
                }

            }
            outRect.set(outLeft, outTop, outRight, outBottom);
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;

        c.save();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            left = parent.getLayoutManager().getDecoratedLeft(view);
            int layoutLeft = view.getLeft();


            top = parent.getLayoutManager().getDecoratedTop(view);
            int layoutTop = view.getTop();

            right = parent.getLayoutManager().getDecoratedRight(view);
            int layoutRight = view.getRight();


            bottom = parent.getLayoutManager().getDecoratedBottom(view);
            int layoutBottom = view.getBottom();
        }

        c.restore();
    }


}
