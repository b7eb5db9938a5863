/*
 * Maps this module's four data-binding layouts to their binding classes. The static block fills
 * layoutIds. getDataBinder looks up the local index, checks the view's tag against TAGS at that
 * index, and builds the binding. getLayoutId runs the reverse, from tag to layout id. A layout or
 * tag not found here gives null or 0, which leaves it to the mappers returned by
 * collectDependencies.
 */
package com.norbelio.mistakebook;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding2.ImageTextBindingImpl;
import app.binding2.LoginBindingImpl;
import app.binding2.LoginCodeBindingImpl;
import app.binding2.VerifyCodeBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The app module's mapper: its data-binding layouts, each checked against the root tag
 * "layout/<name>_0", and the modules' mappers as dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Layout resource id to a local index (1-based; 0 is "not here"), which also indexes TAGS.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(4);

    /**
     * Slot 0 stays null so that the indexes match the values in layoutIds. The two must change
     * together.
     */
    public static final String[] TAGS = {null, "layout/activity_login_account_login_0",
            "layout/activity_login_phone_login_0", "layout/view_verify_code_0",
            "layout/dialog_item_permission_tip_0"};

    static {
        layoutIds.put(R.layout.activity_login_account_login, 1);
        layoutIds.put(R.layout.activity_login_phone_login, 2);
        layoutIds.put(R.layout.view_verify_code, 3);
        layoutIds.put(R.layout.dialog_item_permission_tip, 4);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> mappers = new ArrayList<>(2);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new com.norbelio.common.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so a foreign layout ends here.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId == 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // A view that carries the tag of another layout is refused rather than bound to the wrong
        // class.
        if (!TAGS[localizedLayoutId].equals(tag)) {
            throw new IllegalArgumentException("The tag " + TAGS[localizedLayoutId] + " is expected. Received: " + tag);
        }
        switch (localizedLayoutId) {
            case 1:
                return new LoginBindingImpl(component, view);
            case 2:
                return new LoginCodeBindingImpl(component, view);
            case 3:
                return new VerifyCodeBinding(component, view);
            // Index 4 is dialog_item_permission_tip; the earlier lookup leaves no other value.
            default:
                return new ImageTextBindingImpl(component, view);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of these layouts has more than one root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The loop starts at 1 to skip the null slot. For example, "layout/view_verify_code_0"
        // matches at i = 3, and indexOfValue(3) leads back to R.layout.view_verify_code. An
        // unknown tag returns 0.
        for (int i = 1; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) {
                return layoutIds.keyAt(layoutIds.indexOfValue(i));
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No layout here declares a variable, so there are no BR ids.
        return null;
    }
}
