/*
 * Application subclass whose startup only delegates to the onCreate of HtBaseApplication.
 */
package com.norbelio.mistakebook.base;

import com.norbelio.common.base_application.HtBaseApplication;

public final class MyApplication extends HtBaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
