package com.norbelio.common.okGo.httpOkGo.base;

/**
 * A reply the server refused: its code (a string such as "2440") and its text as the message.
 */
public class BaseException extends Exception {
    private final String code;

    public BaseException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getErrorCode() {
        return code;
    }

    /** The same code as getErrorCode(). */
    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "BaseException{code='" + code + "', message='" + getMessage() + "'}";
    }
}
