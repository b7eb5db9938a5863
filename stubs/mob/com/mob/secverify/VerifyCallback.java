// Stands in for the carrier sign-in SDK (MobSDK SecVerify): the answer to SecVerify.verify, on the main thread.
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;

public abstract class VerifyCallback {
    /** The user confirmed on the carrier page: the carrier's token for this SIM's number. */
    public abstract void onComplete(VerifyResult result);

    /** No page could be offered (no SIM, an operator it cannot serve) or the page failed. */
    public abstract void onFailure(VerifyException e);

    /** The user chose another way to log in on the page. */
    public abstract void onOtherLogin();

    /** The user left the carrier page. */
    public abstract void onUserCanceled();
}
