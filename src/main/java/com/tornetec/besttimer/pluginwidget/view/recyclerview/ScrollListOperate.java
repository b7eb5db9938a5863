package com.tornetec.besttimer.pluginwidget.view.recyclerview;

/**
 * What a ScrollInfinityRecyclerView needs from its adapter to scroll without end.
 */
public interface ScrollListOperate {
    /**
     * Moves the first {@code count} items, the ones scrolled off the top, to the end of the list
     * and notifies the change.
     */
    void moveToEnd(int count);
}
