package com.norbelio.common.okGo.httpOkGo.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The reply every app endpoint sends: {"code": "...", "message": ...}. On success (code "200")
 * message holds the payload; a refused reply carries text there instead and never becomes this
 * bean (JsonCallback turns it into a BaseException).
 */
@Keep
public class JavaBaseBean<T> implements Serializable {
    private String code;
    private T message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getMessage() {
        return message;
    }

    public void setMessage(T message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "JavaBaseBean{" +
               "code='" + code + '\'' +
               ", message=" + message +
               '}';
    }
}
