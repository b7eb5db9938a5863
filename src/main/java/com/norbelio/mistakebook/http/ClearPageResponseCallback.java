/*
 * Turns an OkHttp response into a call on a clearpage.ClearPageCallback. A successful HTTP
 * response is parsed as JSON with Gson into ClearPageBase, and its data object goes to onSuccess.
 * A transport error, a non-success status, or a body without data each end in onFailure with a
 * short message. OkHttp runs these methods on its own worker thread, so the wrapped callback runs
 * there too.
 */
package com.norbelio.mistakebook.http;

import com.google.gson.Gson;
import com.norbelio.common.bean.CleanPageResBean;
import com.norbelio.common.bean.ClearPageBase;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ClearPageResponseCallback implements Callback {
    private final clearpage.ClearPageCallback callback;
    public ClearPageResponseCallback(clearpage.ClearPageCallback callback) {
        this.callback = callback;
    }
    /**
     * Transport errors are printed and reported to the ClearPageCallback as a failure.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        callback.onFailure("Request failed: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, okhttp3.Response response) throws IOException {

        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            // string() reads the whole body once and closes it. A missing body gives null, which
            // Gson turns into a null ClearPageBase, and that leads to the failure branch below.
            String jsonResponse = responseBody != null ? responseBody.string() : null;
            Gson gson = new Gson();
            ClearPageBase clearPageBase = gson.fromJson(jsonResponse, ClearPageBase.class);  //Gson库反序列化为clearPageBase对象
            CleanPageResBean cleanPageResBean = clearPageBase != null ? clearPageBase.getData() : null;  // 拿到其中的结果信息
            // A successful response without a body or without data is reported as a failure.
            if (cleanPageResBean != null) {
                callback.onSuccess(cleanPageResBean);
            } else {
                callback.onFailure("Response has no data");
            }
        } else {
            // The body of a failed response is never read, so it is closed here to release the
            // connection.
            response.close();
            callback.onFailure("Request failed with code: " + response.code());
        }

    }
}
