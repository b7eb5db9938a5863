/*
 * Extends RecyclerView so that the item touch listeners it registers are also kept in a local
 * list. Callers can read that list back, or push a synthetic touch event with a chosen action to
 * every listener in it.
 */
package com.tornetec.besttimer.pluginwidget.view.recyclerview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class BaseRecyclerView extends RecyclerView {

    /**
     * Kept in step with RecyclerView's own registration by the add and remove overrides below, in
     * registration order. The getter returns this same list, not a copy.
     */
    private final ArrayList<OnItemTouchListener> touchListeners
            = new ArrayList<>();

    public BaseRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){

    }

    public ArrayList<OnItemTouchListener> getmOnItemTouchListeners() {
        return touchListeners;
    }

    @Override
    public void addOnItemTouchListener(OnItemTouchListener listener) {
        super.addOnItemTouchListener(listener);
        touchListeners.add(listener);
    }

    @Override
    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        super.removeOnItemTouchListener(listener);
        touchListeners.remove(listener);
    }

    /**
     * Builds a fresh event for each listener, with the current uptime as both down time and event
     * time, the given action (for example ACTION_CANCEL) and coordinates 0,0. It then calls that
     * listener's onTouchEvent directly, outside RecyclerView's own dispatch.
     */
    public void cancelTouchEvent(int action) {
        for (OnItemTouchListener listener : touchListeners) {
            MotionEvent cancelEvent = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    action,
                    0,
                    0,
                    0);
            listener.onTouchEvent(this, cancelEvent);
        }
    }
}
