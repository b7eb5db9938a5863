/*
 * Makes a vertical list that advances itself by a fixed step on each scroll computation. On
 * reaching the bottom, it hands the first visible position to its adapter and re-anchors at
 * position 0 so scrolling can go on. The adapter must implement ScrollListOperate and the layout
 * manager must be a LinearLayoutManager, since computeScroll casts to both.
 */
package com.tornetec.besttimer.pluginwidget.view.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetec.besttimer.pluginwidget.R;

public class ScrollInfinityRecyclerView extends RecyclerView {


    private int scrolledDistance = 0;

    //速度，滑动偏移
    private int speed;


    public ScrollInfinityRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ScrollInfinityRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollInfinityRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }


    private void loadAttributes(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollInfinityRecyclerView);
        // Pixels added per computeScroll pass; defaults to 1 when the attribute is unset.
        this.speed = typedArray.getInteger(R.styleable.ScrollInfinityRecyclerView_infinityRecyclerView_speed, 1);
        typedArray.recycle();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        //已滚动到底部，且第一个可见项不是第一项
        if (canScrollVertically(-1) && !canScrollVertically(1) && getChildAdapterPosition(getChildAt(0)) > 0) {
            // At the bottom with a first visible position above 0, the first child's top gap is
            // kept and the adapter is given that position. Position 0 is then laid out at the same
            // gap, so whatever the adapter now places first appears where the old first child was.
            View firstView = getChildAt(0);
            //第一个itemView距离头部的高度
            int topGap = firstView.getTop() - getPaddingTop();
            ScrollListOperate operate = (ScrollListOperate) getAdapter();
            int firstPosition = getChildAdapterPosition(firstView);
            operate.moveToEnd(firstPosition);
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(0, topGap);
        } else if (canScrollVertically(1)) {
            // Otherwise the list keeps advancing by speed. A list that cannot scroll down and
            // already shows position 0 is left still.
            scrollBy(0, speed);
            return;
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
        scrolledDistance += y;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Checked up front because computeScroll casts the adapter to ScrollListOperate.
        if (!(adapter instanceof ScrollListOperate))
            throw new RuntimeException("adapter 需要继承接口 ScrollListOperate");
        super.setAdapter(adapter);
    }
}
