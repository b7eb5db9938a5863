/*
 * Chooses the first screen at launch. initListener calls startInitLogic, which checks whether the
 * user agreement was accepted before. If it was, a loading popup is shown and SettingUtils
 * initialises the app. Its completion callback then routes to phone login when the stored token is
 * empty, or to the home page in WebBrowActivity otherwise. If it was not, the privacy dialog is
 * shown, and both of its callbacks lead to phone login.
 */
package com.norbelio.mistakebook.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.norbelio.common.base_mvp.BaseMvpActivity;
import com.norbelio.mistakebook.R;
import com.norbelio.mistakebook.ui.pop.PrivacyProtocolDialogBuilder;
import com.norbelio.mistakebook.ui.present.SplashPresenter;
import com.norbelio.mistakebook.utils.SettingUtils;
import com.lxj.xpopup.impl.LoadingPopupView;

import app.ui.AppLog;

import api.ApiUrls;

import user.UserManager;

import popup.PopupBuilder;

public class SplashActivity
extends BaseMvpActivity<Object, SplashPresenter> {
    private static final String TAG = "SplashActivity.class";
    /**
     * Created lazily by switchLoadingPopupView, so it stays null until the first show or hide.
     */
    LoadingPopupView mLoadingPopupView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        AppLog.logTagged(TAG, "initListener");
        // Startup logic is started from initListener rather than initViews, so it runs from
        // whatever point the base class calls initListener.
        this.startInitLogic();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public SplashPresenter initPresenter() {
        return new SplashPresenter();
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void setContentViewByBinding(int layoutId) {
        this.getContentViewByBinding(layoutId);
    }

    public void startInitLogic() {
        AppLog.logTagged(TAG, "startInitLogic");
        if (SettingUtils.INSTANCE.isAgreed()) {
            AppLog.logMessage("之前已同意过用户协议");
            if (SettingUtils.INSTANCE.isAgreed()) {
                this.switchLoadingPopupView(true);
            }
            // Of the two callbacks, the first returns null and does nothing, and the second picks
            // the route from the stored token.
            SettingUtils.INSTANCE.initApp(this.activity, this.getApplication(), () -> null, () -> {
                // isEmpty is called directly on getToken's result, so the token must be non-null
                // here. An empty string means no login and goes to phone login.
                if (UserManager.getInstance().getToken().isEmpty()) {
                    gotoPhoneLoginActivity();
                } else {
                    gotoMainPage();
                }
                return null;
            });
        } else {
            // Both dialog callbacks have the same body, so agreeing and declining both lead to
            // phone login with this activity finishing.
            new PrivacyProtocolDialogBuilder().showConfirmDialog(this.activity, () -> {
                gotoPhoneLoginActivity();
                finishPost();
                return null;
            }, () -> {
                gotoPhoneLoginActivity();
                finishPost();
                return null;
            }).show();
        }
    }

    public void gotoPhoneLoginActivity() {
        AppLog.logMessage("\u8df3\u8f6c\u624b\u673a\u9a8c\u8bc1\u7801\u767b\u5f55\u9875");
        this.finishPost();
        this.startActivity(new Intent(this, PhoneLoginActivity.class));
    }

    public void toastMsg(String msg) {
        this.toastShow(msg);
    }

    public void gotoMainPage() {
        // The popup is dismissed before the finish is requested, so it does not stay attached to a
        // finishing activity.
        this.switchLoadingPopupView(false);
        this.finishPost();
        WebBrowActivity.launch(this.activity, ApiUrls.HOME_URL);
    }

    public void switchLoadingPopupView(boolean show) {
        // Creating the popup on first use lets gotoMainPage call this even when show was never
        // called.
        if (this.mLoadingPopupView == null) {
            this.mLoadingPopupView = new PopupBuilder.LoadingPopupBuilder(this.activity).asLoading("");
        }
        if (show) {
            this.mLoadingPopupView.show();
        } else {
            this.mLoadingPopupView.dismiss();
        }
    }
}
