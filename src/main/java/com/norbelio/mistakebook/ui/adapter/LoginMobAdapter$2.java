package com.norbelio.mistakebook.ui.adapter;

import android.widget.Toast;

import app.ui.ActivityStack;
import app.ui.AppLog;

import com.norbelio.common.bean.LoginBean;
import com.norbelio.common.okGo.httpOkGo.base.JsonCallback;
import com.norbelio.common.okGo.httpOkGo.bean.JavaBaseBean;
import com.norbelio.mistakebook.ui.activity.WebBrowActivity;
import com.lzy.okgo.model.Response;

import user.UserManager;

/**
 * Handles the login response: it stores the login info, closes every screen except
 * WebBrowActivity, and opens the page the server returned.
 */
class LoginMobAdapter$2 extends JsonCallback<JavaBaseBean<LoginBean>> {
    final LoginContextAdapter this$0;

    LoginMobAdapter$2(LoginContextAdapter this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(Response<JavaBaseBean<LoginBean>> response) {
        super.onSuccess(response);
        UserManager.getInstance().setLoginInfo(response.body().getMessage());
        ActivityStack.getInstance().finishAllExcept(WebBrowActivity.class);
        // This read comes after setLoginInfo, so the target page belongs to this login and not an
        // earlier one.
        String transPage = UserManager.getInstance().getLoginInfo().getTransPage();
        AppLog.logMessage("\u8d26\u53f7\u767b\u5f55\u9875-\u8df3\u8f6curl\uff1a" + transPage);
        WebBrowActivity.launch(LoginContextAdapter.getActivity(this$0), transPage);
    }

    @Override
    public void afterConvertSuccess(JavaBaseBean<LoginBean> javaBaseBean) {
    }

    @Override
    public void onError(Response<JavaBaseBean<LoginBean>> response) {
        super.onError(response);
        // On failure the only effect is a short toast with the response message. Stored login info
        // is not touched.
        Toast.makeText(
                LoginContextAdapter.getActivity(this$0), response.message(), Toast.LENGTH_SHORT
        ).show();
    }
}
