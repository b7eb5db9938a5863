/*
 * Stores int values in one private SharedPreferences file and shares a single store across the
 * process. Callers use getInstance(Context), which hands off to Companion: the first call builds
 * the store and saves it in the volatile instance field, and later calls return that same object.
 * putInt writes with apply, so the change shows in memory at once but reaches disk later, after
 * putInt has returned.
 */
package com.norbelio.lib_permission.permission;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    public final SharedPreferences prefs;

    public static final Companion Companion = new Companion();
    public static volatile PrefsStore instance;

    public static final PrefsStore getInstance() {
        return PrefsStore.instance;
    }

    public static PrefsStore getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public static final void setInstance(PrefsStore instance) {
        PrefsStore.instance = instance;
    }

    public static final class Companion {
        public Companion() {}

        // Lazily creates the shared instance with double-checked locking
        public final PrefsStore getInstance(Context context) {
            PrefsStore cacheInstance = PrefsStore.getInstance();
            if (cacheInstance == null) {
                synchronized (this) {
                    cacheInstance = PrefsStore.getInstance();
                    if (cacheInstance == null) {
                        // Using the application context rather than the caller's, such as an
                        // Activity, stops this long-lived singleton from holding a short-lived
                        // context.
                        Context appContext = context.getApplicationContext();
                        PrefsStore store = new PrefsStore(appContext);
                        PrefsStore.setInstance(cacheInstance = store);
                    }
                }
            }

            return cacheInstance;
        }
    }

    public final int getInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    public final void putInt(String key, int value) {
        this.prefs.edit().putInt(key, value).apply();
    }

    public PrefsStore(Context context) {
        this.prefs = context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);  // "my_prefs":表示的是储存的名子 0："常规模式"，保存后只有自己才能打开
    }
}
