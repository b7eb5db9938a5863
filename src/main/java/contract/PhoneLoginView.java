package contract;

import com.norbelio.common.bean.GraphCaptchaBean;
import com.norbelio.mistakebook.bean.UserInfoBeanNew;
import com.prinetra.baselibrary.base.ActivityProvider;

/**
 * The phone-login screen as its presenter sees it.
 */
public interface PhoneLoginView extends ActivityProvider {
    /** On success msgOrPhone is the phone number, on failure the text to show. */
    void sendSmsCodeResult(boolean isSuccess, String msgOrPhone);

    void verifyCodeError();

    void getGraphCaptchaSuccess(GraphCaptchaBean graphCaptchaBean);

    void getUserInfoSuccess(UserInfoBeanNew userInfo);

    void toastShowMsg(String msg);

    void switchLoadingPopupView(boolean isShow);
}
