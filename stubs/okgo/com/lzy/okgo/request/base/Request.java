// Stand-in for OkGo's Request (com.lzy.okgo.request.base.Request): one request being built (url, tag,
// headers, params) and execute(callback), which sends it through OkGo's OkHttpClient with OkGo's retry
// count and reports to the callback: onStart here, convertResponse on okhttp's thread, then onSuccess or
// onError, and onFinish, on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    private static Handler mainHandler;

    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R headers(String name, String value) {
        headers.put(name, value);
        return self();
    }

    /** isReplace: none or true replaces earlier values of the key, false adds one more. */
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace.length == 0 || isReplace[0]);
        return self();
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    /** The okhttp request: OkGo's common headers and params first, this request's own over them. */
    protected abstract okhttp3.Request buildRequest(HttpParams allParams);

    protected okhttp3.Request.Builder requestBuilder(String finalUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(finalUrl).tag(Object.class, tag);
        HttpHeaders all = new HttpHeaders();
        all.put(OkGo.getInstance().getCommonHeaders());
        all.put(headers);
        for (Map.Entry<String, String> e : all.entries().entrySet()) builder.header(e.getKey(), e.getValue());
        return builder;
    }

    public void execute(Callback<T> callback) {
        callback.onStart(this);
        HttpParams allParams = new HttpParams();
        allParams.put(OkGo.getInstance().getCommonParams());
        allParams.put(params);
        okhttp3.Request request;
        try {
            request = buildRequest(allParams);
        } catch (RuntimeException e) {
            // A malformed url or header is reported like any other failure.
            deliver(callback, Response.error(e, null));
            return;
        }
        Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new RetryingCallback(callback, OkGo.getInstance().getRetryCount()));
    }

    /** Sends the call again on a network failure until the retries run out, then reports. */
    private final class RetryingCallback implements okhttp3.Callback {
        private final Callback<T> callback;
        private int retriesLeft;

        RetryingCallback(Callback<T> callback, int retries) {
            this.callback = callback;
            this.retriesLeft = retries;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (retriesLeft > 0 && !call.isCanceled()) {
                retriesLeft--;
                call.clone().enqueue(this);
            } else {
                deliver(callback, Response.error(e, null));
            }
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) {
            Response<T> result;
            try {
                if (!response.isSuccessful()) {
                    result = Response.error(new IOException("HTTP " + response.code() + " " + response.message()),
                            response);
                } else {
                    result = Response.success(callback.convertResponse(response), response);
                }
            } catch (Throwable t) {
                result = Response.error(t, response);
            } finally {
                response.close();
            }
            deliver(callback, result);
        }
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    private void deliver(Callback<T> callback, Response<T> result) {
        mainHandler().post(() -> {
            try {
                if (result.isSuccessful()) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            } finally {
                callback.onFinish();
            }
        });
    }
}
