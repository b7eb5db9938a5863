package com.norbelio.common.okGo.httpOkGo.base;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import okhttp3.ResponseBody;

/**
 * Converts the reply into the type argument the subclass gives (e.g. JavaBaseBean<LoginBean>)
 * through GsonConvert. A reply whose code is not "200" is refused: it reaches onError as a
 * BaseException with the server's code and text. afterConvertSuccess gets the body on the main
 * thread, from onSuccess.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private static final String TAG = "JsonCallback";
    public static final String SUCCESS_CODE = "200";

    public JsonCallback() {
    }

    public abstract void afterConvertSuccess(T bean);

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonObject root = JsonParser.parseString(body.string()).getAsJsonObject();
        String code = text(root.get("code"));
        if (!SUCCESS_CODE.equals(code)) {
            throw new BaseException(code, text(root.get("message")));
        }
        return GsonConvert.GsonProvider.getGson().fromJson(root, bodyType());
    }

    private static String text(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /** The type argument that the nearest subclass gives to JsonCallback or to a subclass of it. */
    private Type bodyType() {
        Class<?> type = getClass();
        while (type != JsonCallback.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(argument instanceof TypeVariable)) return argument;
            }
            type = type.getSuperclass();
        }
        throw new IllegalStateException(getClass() + " gives JsonCallback no type argument");
    }

    @Override
    public void onSuccess(Response<T> response) {
        afterConvertSuccess(response != null ? response.body() : null);
    }

    @Override
    public void onError(Response<T> response) {
        Throwable exception = response != null ? response.getException() : null;
        Log.w(TAG, "request failed: " + response, exception);
    }
}
