// Stand-in for OkGo's Callback (com.lzy.okgo.callback.Callback): what a request tells its caller, in
// order: onStart on the calling thread, convertResponse on the network thread, then onSuccess or
// onError and finally onFinish on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    /** Turns the HTTP reply into the body; what it throws reaches onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
