package com.norbelio.mistakebook.ui.adapter;

import com.norbelio.common.okGo.httpOkGo.base.JsonCallback;
import com.norbelio.common.okGo.httpOkGo.bean.JavaBaseBean;
import com.norbelio.mistakebook.bean.UserInfoBean;
import com.lzy.okgo.model.Response;

/**
 * Callback for a request whose body converts to JavaBaseBean<UserInfoBean>; afterConvertSuccess is
 * empty, so nothing runs after conversion.
 */
class LoginMobAdapter$1$1 extends JsonCallback<JavaBaseBean<UserInfoBean>> {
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
