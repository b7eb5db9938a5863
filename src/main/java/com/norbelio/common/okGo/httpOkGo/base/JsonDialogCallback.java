/*
 * Adds an optional blocking loading popup and simpler hooks on top of JsonCallback. OkGo's
 * lifecycle drives it: onStart may open the popup, onSuccess or onError runs the parent's handling
 * and then the matching onSimple hook, and onFinish closes the popup.
 */
package com.norbelio.common.okGo.httpOkGo.base;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * A JsonCallback that hands the outcome to onSimpleSuccess / onSimpleError, and shows a loading
 * popup over the context's screen while the request runs when isShowProgressDialog() says so.
 */
public abstract class JsonDialogCallback<T> extends JsonCallback<T> {
    private final Context context;
    private LoadingPopupView loadingPopup;

    public JsonDialogCallback(Context context) {
        this.context = context;
    }

    /**
     * Subclasses override this and return true to get the popup; by default none is shown.
     */
    public boolean isShowProgressDialog() {
        return false;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (isShowProgressDialog() && context != null) {
            loadingPopup = new XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asLoading(null);
            loadingPopup.show();
        }
    }

    @Override
    public void afterConvertSuccess(T bean) {
    }

    @Override
    public void onSuccess(Response<T> response) {
        super.onSuccess(response);
        onSimpleSuccess(response);
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        onSimpleError(response);
    }

    public void onSimpleSuccess(Response<T> response) {
    }

    public void onSimpleError(Response<T> response) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (loadingPopup != null) {
            loadingPopup.dismiss();
            // Cleared so that a later onFinish without a new popup does nothing.
            loadingPopup = null;
        }
    }
}
