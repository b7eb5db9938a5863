package com.norbelio.mistakebook.ui.adapter;

import com.norbelio.common.okGo.httpOkGo.base.JsonCallback;
import com.norbelio.common.okGo.httpOkGo.bean.JavaBaseBean;

/**
 * Callback for a response carrying a plain string. The converted result is ignored.
 */
class LoginMobAdapter$3 extends JsonCallback<JavaBaseBean<String>> {

    @Override
    public void afterConvertSuccess(JavaBaseBean<String> javaBaseBean) {
    }
}
