// Stands in for the carrier sign-in SDK's base (MobSDK, com.mob.MobSDK): the application context, which the
// app reads for resources even before the user has agreed to anything.
package com.mob;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public final class MobSDK {
    private MobSDK() {
    }

    public static Context getContext() {
        return Utils.getApp();
    }
}
