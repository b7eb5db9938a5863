/*
 * Lets a component hand out its Activity; BaseFragment declares it and leaves getThisActivity to
 * subclasses.
 */
package com.prinetra.baselibrary.base;

import android.app.Activity;

public interface ActivityProvider {
    Activity getThisActivity();

}
