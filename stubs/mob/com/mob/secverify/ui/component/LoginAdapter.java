// Stands in for the carrier sign-in SDK (MobSDK SecVerify): the app's hook into the carrier page. SecVerify makes
// one of the class the app registers (setAdapterClass) for each page it opens, gives it the page's activity and
// calls its lifecycle methods as the page opens, shows and closes.
package com.mob.secverify.ui.component;

import android.app.Activity;

public class LoginAdapter {
    private Activity activity;

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** The activity the carrier page shows in; null before the page opens. */
    protected Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
