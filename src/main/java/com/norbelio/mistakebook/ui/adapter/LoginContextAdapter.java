package com.norbelio.mistakebook.ui.adapter;

import android.app.Activity;

import com.mob.secverify.ui.component.LoginAdapter;

/**
 * Abstract LoginAdapter subtype. getActivity is static and takes the adapter as its argument.
 */
public abstract class LoginContextAdapter extends LoginAdapter {
    public static Activity getActivity(LoginContextAdapter loginContextAdapter) {
        throw null;
    }
}
