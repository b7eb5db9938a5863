/*
 * Holds request callbacks for a one-key login page built on the SDK's LoginAdapter component. On
 * success, LoginCallback stores the response's login info in UserManager and finishes every
 * activity except WebBrowActivity. It then logs the page to open next and launches it in
 * WebBrowActivity from the adapter's activity. On error it shows the response message as a short
 * toast. The user-info and string callbacks add nothing beyond JsonCallback's own handling, since
 * their afterConvertSuccess bodies are empty.
 */
package com.norbelio.mistakebook.ui.adapter;

import android.app.Activity;
import android.widget.Toast;

import app.ui.ActivityStack;
import app.ui.AppLog;

import com.mob.secverify.ui.component.LoginAdapter;
import com.norbelio.common.bean.LoginBean;
import com.norbelio.common.okGo.httpOkGo.base.JsonCallback;
import com.norbelio.common.okGo.httpOkGo.bean.JavaBaseBean;
import com.norbelio.mistakebook.bean.UserInfoBean;
import com.norbelio.mistakebook.ui.activity.WebBrowActivity;
import com.lzy.okgo.model.Response;

import user.UserManager;

/**
 * The carrier page's adapter for one-key login, with the callbacks of its requests. getActivity
 * is static and takes the adapter as its argument: it is how those callbacks reach the page's activity.
 */
public class LoginContextAdapter extends LoginAdapter {
    public static Activity getActivity(LoginContextAdapter loginContextAdapter) {
        return loginContextAdapter.getActivity();
    }

    static class UserInfoCallback extends JsonCallback<JavaBaseBean<UserInfoBean>> {
        @Override
        public void onSuccess(Response<JavaBaseBean<UserInfoBean>> response) {
            super.onSuccess(response);
        }

        @Override
        public void afterConvertSuccess(JavaBaseBean<UserInfoBean> javaBaseBean) {
        }

        @Override
        public void onError(Response<JavaBaseBean<UserInfoBean>> response) {
            super.onError(response);
        }
    }

    static class LoginCallback extends JsonCallback<JavaBaseBean<LoginBean>> {
        /**
         * The adapter whose activity launches the next page and hosts the error toast.
         */
        final LoginContextAdapter adapter;

        LoginCallback(LoginContextAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onSuccess(Response<JavaBaseBean<LoginBean>> response) {
            super.onSuccess(response);
            // The login info must be stored first, because the lines below read getTransPage back
            // from UserManager.
            UserManager.getInstance().setLoginInfo(response.body().getMessage());
            // Runs before the launch, so only WebBrowActivity instances are left when the new page
            // opens.
            ActivityStack.getInstance().finishAllExcept(WebBrowActivity.class);
            String transPage = UserManager.getInstance().getLoginInfo().getTransPage();
            AppLog.logMessage("\u8d26\u53f7\u767b\u5f55\u9875-\u8df3\u8f6curl\uff1a" + transPage);
            WebBrowActivity.launch(LoginContextAdapter.getActivity(adapter), transPage);
        }

        @Override
        public void afterConvertSuccess(JavaBaseBean<LoginBean> javaBaseBean) {
        }

        @Override
        public void onError(Response<JavaBaseBean<LoginBean>> response) {
            super.onError(response);
            // Shown after JsonCallback's own error handling, with the adapter's activity as the
            // toast's context.
            Toast.makeText(
                    LoginContextAdapter.getActivity(adapter), response.message(), Toast.LENGTH_SHORT
            ).show();
        }
    }

    static class StringResultCallback extends JsonCallback<JavaBaseBean<String>> {

        @Override
        public void afterConvertSuccess(JavaBaseBean<String> javaBaseBean) {
        }
    }
}
