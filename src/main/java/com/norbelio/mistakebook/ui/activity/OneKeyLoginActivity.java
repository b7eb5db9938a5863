/*
 * Runs the one-tap login flow. A loading popup is shown once the views are built, and on every
 * resume the presenter is asked to open the verification flow. The presenter reports back through
 * the OneKeyLoginView callbacks. A result that is not null goes back to the presenter for the
 * server login, after which loginSuccess opens the home page in WebBrowActivity. A null result
 * only dismisses the progress dialog and shows a toast. A VerifyException is logged and falls back
 * to phone-code login. The SDK's authorization page is closed when this activity is destroyed.
 */
package com.norbelio.mistakebook.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.norbelio.common.base_mvp.BaseMvpActivity;
import com.norbelio.mistakebook.ui.present.OneKeyLoginPresent;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.ui.component.CommonProgressDialog;

import app.ui.ActivityStack;
import app.ui.AppLog;

import api.ApiUrls;

import contract.OneKeyLoginView;

import popup.PopupBuilder;

public final class OneKeyLoginActivity
extends BaseMvpActivity<OneKeyLoginView, OneKeyLoginPresent>
implements OneKeyLoginView {
    private LoadingPopupView mLoadingPopupView;

    @Override
    public void initData() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Created here, before the first show, because switchLoadingPopupView uses the field
        // without a null check and needs initViews to have run first.
        this.mLoadingPopupView = new PopupBuilder.LoadingPopupBuilder(activity).asLoading("");
        switchLoadingPopupView(true);
    }

    @Override
    public OneKeyLoginPresent initPresenter() {
        return new OneKeyLoginPresent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen, so the verification flow
        // is reopened each time the activity comes to the foreground.
        this.presenter.openVerifyAdapter();
    }

    /**
     * A null result means there is nothing to send to the server. The progress dialog is dismissed
     * and a toast shown, and unlike a failure this does not open phone login.
     */
    private final void tokenToPhone(VerifyResult verifyResult) {
        if (verifyResult != null) {
            AppLog.logMessage("\u4e00\u952e\u767b\u5f55\u6210\u529f\uff0c\u4e0b\u4e00\u6b65\u8c03\u7528\u670d\u52a1\u7aef\u767b\u5f55\u63a5\u53e3");
            this.presenter.oneKeyLogin(verifyResult);
        } else {
            CommonProgressDialog.dismissProgressDialog();
            toastShow("\u83b7\u53d6\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
        }
    }

    @Override
    public void loginSuccess() {
        // The activity stack is asked to finish the other activities, keeping WebBrowActivity,
        // before the home URL is launched.
        ActivityStack.getInstance().finishAllExcept(WebBrowActivity.class);
        WebBrowActivity.launch(activity, ApiUrls.HOME_URL);
    }

    @Override
    public void oneKeyLoginFailure(VerifyException e) {
        CommonProgressDialog.dismissProgressDialog();
        int code = e.getCode();
        String message = e.getMessage();
        Throwable cause = e.getCause();
        String causeMessage = null;
        if (cause != null) {
            causeMessage = cause.getMessage();
        }
        // The log text always carries the code and message. A third line is added only when the
        // cause exists and its message is not empty, so a cause with an empty message adds
        // nothing.
        String text = "\u4e00\u952e\u767b\u5f55\u5931\u8d25\uff1a\u9519\u8bef\u7801: " + code
                + "\n\u9519\u8bef\u4fe1\u606f: " + message;
        if (!TextUtils.isEmpty(causeMessage)) {
            text = text + "\n\u8be6\u7ec6\u4fe1\u606f: " + causeMessage;
        }
        AppLog.logMessage(text);
        // Phone login is started before this activity finishes, so the user lands on a login
        // screen after any verification failure.
        this.gotoPhoneLoginActivity();
        this.finishPost();
    }

    @Override
    public void closeActivity() {
        this.finishPost();
    }

    @Override
    public void oneKeyLoginSuccess(VerifyResult data) {
        this.tokenToPhone(data);
    }

    @Override
    public void gotoPhoneLoginActivity() {
        AppLog.logMessage("\u8df3\u8f6c\u624b\u673a\u9a8c\u8bc1\u7801\u767b\u5f55\u9875");
        CommonProgressDialog.dismissProgressDialog();
        this.startActivity(new Intent(this, PhoneLoginActivity.class));
    }

    @Override
    public void toastShowMsg(String msg) {
        toastShow(msg);
    }

    public void switchLoadingPopupView(boolean show) {
        if (show) {
            this.mLoadingPopupView.show();
        } else {
            this.mLoadingPopupView.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The SDK page is closed before the base teardown runs, so it does not outlive this
        // activity.
        SecVerify.finishOAuthPage();
        super.onDestroy();
    }
}
