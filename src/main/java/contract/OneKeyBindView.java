package contract;

import com.mob.secverify.common.exception.VerifyException;
import com.prinetra.baselibrary.base.ActivityProvider;

/**
 * The one-key bind screen as its presenter sees it.
 */
public interface OneKeyBindView extends ActivityProvider {
    /** The third-party credential the screen was started with. */
    String getCredential();

    /** The H5 page to go back to after binding; "" when the bind did not start from one. */
    String getBindingByH5UrlForBack();

    void loginSuccess();

    void oneKeyBindFailure(VerifyException e);

    void showPhoneHasBindDialog();

    void gotoPhoneBindActivity();

    void toastShowMsg(String msg);

    void wechatBindingSuccess(String bindingByH5UrlForBack);

    void closeActivity();
}
