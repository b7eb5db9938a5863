/*
 * Generic serializable response wrapper holding a string code, a message and a typed extraData
 * payload.
 */
package com.norbelio.common.okGo.httpOkGo.base;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class BaseBean<T> implements Serializable {
    private String code;
    private String message;
    /**
     * androidx Keep stops code shrinking from stripping the payload field or its accessors.
     */
    @Keep
    private T extraData;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Keep
    public T getExtraData() {
        return extraData;
    }

    @Keep
    public void setExtraData(T extraData) {
        this.extraData = extraData;
    }

    /**
     * The check is an exact string match: "200" gives true, while null, "0200" or " 200" give
     * false.
     */
    public boolean isSuccess() {
        return code != null && "200".equals(code);
    }

    @Override
    public String toString() {
        return "BaseBean{" +
               "code='" + code + '\'' +
               ", message='" + message + '\'' +
               ", extraData=" + extraData +
               '}';
    }
}
