package views;

import com.norbelio.mistakebook.bean.UserInfoBeanNew;
import com.prinetra.baselibrary.base.ActivityProvider;

/**
 * The account-login screen as its presenter sees it.
 */
public interface AccountLoginView extends ActivityProvider {
    void getUserInfoSuccess(UserInfoBeanNew userInfo);

    void toastShowMsg(String msg);
}
