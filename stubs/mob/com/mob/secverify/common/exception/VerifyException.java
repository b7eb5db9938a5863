// Stands in for the carrier sign-in SDK (MobSDK SecVerify): a failed verify, with its VerifyErr code.
package com.mob.secverify.common.exception;

import com.mob.secverify.exception.VerifyErr;

public class VerifyException extends Exception {
    private final int code;
    private final String extraDesc;

    public VerifyException(VerifyErr err, String extraDesc) {
        super(err.getMessage());
        this.code = err.getCode();
        this.extraDesc = extraDesc;
    }

    public int getCode() {
        return code;
    }

    public String getExtraDesc() {
        return extraDesc;
    }
}
