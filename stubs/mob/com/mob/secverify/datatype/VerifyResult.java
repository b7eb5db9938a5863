// Stands in for the carrier sign-in SDK (MobSDK SecVerify): what the carrier answers when the user confirms,
// which the app's server exchanges for the number's account.
package com.mob.secverify.datatype;

import com.mob.tools.utils.Hashon;

public class VerifyResult {
    private final String token;
    private final String opToken;
    private final String operator;

    public VerifyResult(String token, String opToken, String operator) {
        this.token = token;
        this.opToken = opToken;
        this.operator = operator;
    }

    public String getToken() {
        return token;
    }

    public String getOpToken() {
        return opToken;
    }

    /** CMCC, CUCC or CTCC. */
    public String getOperator() {
        return operator;
    }

    public String toJSONString() {
        return new Hashon().fromObject(this);
    }
}
