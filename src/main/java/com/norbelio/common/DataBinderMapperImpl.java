/*
 * Maps data-binding layout ids to binding classes for a single layout, the change-domain dialog.
 * layoutIds turns a layout resource id into a local index, and getDataBinder builds
 * TipDialogBinding only when the root view's tag is the exact expected string. getLayoutId goes
 * the other way, from tag string to resource id, through LayoutTagMap. collectDependencies returns
 * the mappers of the other modules so the framework can consult them for their layouts.
 */
package com.norbelio.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.TipDialogBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * SparseIntArray.get returns 0 for a missing key, so index 0 means "not a layout of this
     * module"; real indexes start at 1.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.dialog_change_domain, 1);

    }

    public DataBinderMapperImpl() {
    }


    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList mappers = new ArrayList(3);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new com.prinetra.baselibrary.DataBinderMapperImpl());
        mappers.add(new com.tornetec.besttimer.pluginwidget.DataBinderMapperImpl());
        return mappers;
    }


    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {

        int localizedLayoutId = layoutIds.get(layoutId);
        // Any id not registered here gives 0 and null, which lets a dependency mapper handle it
        // instead.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {

                throw new RuntimeException("view must have a tag");

            } else {

                switch (localizedLayoutId) {
                    case 1:
                        // The tag must match exactly; for example "layout/dialog_change_domain_1"
                        // falls through to the exception below.
                        if ("layout/dialog_change_domain_0".equals(tag)) {
                            return new TipDialogBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for dialog_change_domain is invalid. Received: " + tag);
                    default:
                        return null;
                }


            }

        } else {

            return null;

        }

    }


    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {

        // The multi-root variant only checks that the first view has a tag, then returns null on
        // every path.
        if (views != null && views.length != 0) {

            int localizedLayoutId = layoutIds.get(layoutId);
            if (localizedLayoutId > 0) {
                if (views[0].getTag() == null) {
                    throw new RuntimeException("view must have a tag");
                }


            }

            return null;

        } else {

            return null;

        }

    }


    @Override
    public int getLayoutId(String tag) {

        // A null tag gives 0, the same result as an unknown tag.
        if (tag == null) {
            return 0;
        } else {

            Integer layoutId = (Integer) LayoutTagMap.tagToLayoutId.get(tag);
            return layoutId == null ? 0 : layoutId;

        }

    }


    public abstract static class LayoutTagMap {

        /**
         * Raw map from tag String to Integer resource id; the cast in getLayoutId relies on every
         * value being an Integer.
         */
        public static final HashMap tagToLayoutId;

        static {
            HashMap map = new HashMap(1);
            tagToLayoutId = map;

            map.put("layout/dialog_change_domain_0",R.layout.dialog_change_domain);

        }



    }

    /**
     * Returns null for every id.
     */
    @Override public String convertBrIdToString(int localId) { return null; }

}
