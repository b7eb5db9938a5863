// Stand-in for OkGo's PostRequest (com.lzy.okgo.request.PostRequest): a POST whose body is the JSON
// given to upJson, else a multipart body (when asked for or when a file is added), else a form of the
// params.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private boolean isMultipart;
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    /** The body is this JSON; the params are then not sent. */
    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest<T> params(String key, File file, String fileName, MediaType contentType) {
        // The true drops any earlier file under this key, so a second call replaces the first;
        // OkGo's own HttpParams adds the file to that key's list instead.
        params.put(key, new HttpParams.FileWrapper(file, fileName, contentType), true);
        return this;
    }

    @Override
    protected okhttp3.Request buildRequest(HttpParams allParams) {
        return requestBuilder(url).post(body(allParams)).build();
    }

    private RequestBody body(HttpParams allParams) {
        if (json != null) return RequestBody.create(json, JSON);
        Map<String, List<HttpParams.FileWrapper>> files = allParams.fileParams();
        if (!isMultipart && files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : allParams.urlParams().entrySet()) {
                for (String value : e.getValue()) form.add(e.getKey(), value);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : allParams.urlParams().entrySet()) {
            for (String value : e.getValue()) multipart.addFormDataPart(e.getKey(), value);
        }
        for (Map.Entry<String, List<HttpParams.FileWrapper>> e : files.entrySet()) {
            for (HttpParams.FileWrapper f : e.getValue()) {
                multipart.addFormDataPart(e.getKey(), f.fileName, RequestBody.create(f.file, f.contentType));
            }
        }
        return multipart.build();
    }
}
