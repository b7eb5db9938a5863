// Stands in for the carrier sign-in SDK (MobSDK SecVerify): why no carrier page could be offered.
package com.mob.secverify.exception;

public enum VerifyErr {
    C_NO_SIM(6119001, "no SIM card"),
    C_UNSUPPORTED_OPERATOR(6119002, "the SIM's operator is not supported"),
    C_CELLULAR_DISABLED(6119003, "cellular data is off"),
    INNER_UNKNOWN_OPERATOR(6119004, "the SIM's operator is unknown");

    private final int code;
    private final String message;

    VerifyErr(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
