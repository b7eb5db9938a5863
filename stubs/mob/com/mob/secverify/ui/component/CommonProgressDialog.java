// Stands in for the carrier sign-in SDK (MobSDK SecVerify): the progress cover the carrier page puts up once the
// user confirms, until the app has its answer and takes it down (or the page closes).
package com.mob.secverify.ui.component;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class CommonProgressDialog {
    private static FrameLayout cover;

    private CommonProgressDialog() {
    }

    public static void showProgressDialog(Activity activity) {
        dismissProgressDialog();
        cover = new FrameLayout(activity);
        cover.setBackgroundColor(0x7F000000);
        cover.setClickable(true);
        cover.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(cover, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void dismissProgressDialog() {
        if (cover != null && cover.getParent() != null) {
            ((ViewGroup) cover.getParent()).removeView(cover);
        }
        cover = null;
    }
}
