/*
 * Declares a data-binding mapper for this module that maps no layouts of its own.
 * internalLayoutIds and LayoutIdHolder.layoutIds start empty, so lookups fall back to 0 or null.
 * Real bindings come from the two mappers returned by collectDependencies, which the data-binding
 * runtime also consults.
 */
package com.prinetra.baselibrary;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray internalLayoutIds = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two dependency mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.tornetec.besttimer.pluginwidget.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so with the empty table the tag check is
        // skipped and null is returned.
        int localizedLayoutId = internalLayoutIds.get(layoutId);
        if (localizedLayoutId > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array skips the tag check and also yields null.
        if (views != null && views.length != 0) {
            int localizedLayoutId = internalLayoutIds.get(layoutId);
            if (localizedLayoutId > 0 && views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }

        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        } else {
            Integer tmpVal = DataBinderMapperImpl.LayoutIdHolder.layoutIds.get(tag);
            // A tag with no entry maps to 0, the same result as a null tag.
            return tmpVal == null ? 0 : tmpVal;
        }
    }

    /**
     * No BR ids are known here, so every id converts to null.
     */
    @Override public String convertBrIdToString(int localId) { return null; }

    public abstract static class LayoutIdHolder {
        public static final HashMap<String, Integer> layoutIds = new HashMap(0);
    }
}
