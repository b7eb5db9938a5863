package com.norbelio.lib_picture.permissions;

import android.app.Activity;

/**
 * The picker's permission helper, bound to the activity that asks.
 */
public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }
}
