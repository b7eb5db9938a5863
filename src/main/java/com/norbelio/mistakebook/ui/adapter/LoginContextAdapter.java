package com.norbelio.mistakebook.ui.adapter;

import android.app.Activity;

import com.mob.secverify.ui.component.LoginAdapter;

/**
 * The carrier page's adapter for one-key login; the LoginMobAdapter callbacks belong to it. getActivity
 * is static and takes the adapter as its argument: it is how those callbacks reach the page's activity.
 */
public class LoginContextAdapter extends LoginAdapter {
    public static Activity getActivity(LoginContextAdapter loginContextAdapter) {
        return loginContextAdapter.getActivity();
    }
}
