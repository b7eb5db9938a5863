/*
 * Presenter for the splash screen; it adds just a TAG constant to BasePresenter.
 */
package com.norbelio.mistakebook.ui.present;

import com.prinetra.baselibrary.base.BasePresenter;

/**
 * 开屏页面的Presenter
 */
public class SplashPresenter extends BasePresenter {
    private final static String TAG = "SplashActivity.class";
}
