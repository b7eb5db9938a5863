/*
 * Lets the one-key login presenter report back to its screen: the carrier verify result or its
 * failure, the finished login, a switch to phone login, a message, or closing.
 */
package contract;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.prinetra.baselibrary.base.ActivityProvider;

/**
 * The one-key login screen as its presenter sees it.
 */
public interface OneKeyLoginView extends ActivityProvider {
    void loginSuccess();

    void oneKeyLoginFailure(VerifyException e);

    void closeActivity();

    void oneKeyLoginSuccess(VerifyResult data);

    void gotoPhoneLoginActivity();

    void toastShowMsg(String msg);
}
