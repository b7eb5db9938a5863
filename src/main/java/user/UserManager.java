package user;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.norbelio.common.bean.LoginBean;
import com.norbelio.mistakebook.bean.UserInfoBeanNew;

import java.util.Date;

/**
 * The signed-in user, kept in SPUtils "user" so it survives restarts: token, phone, account, user
 * info, login info, login credential, followed flag and the login lock. The token also goes out as
 * the "token" header of every request (OkGo's common headers) while it is set.
 */
public final class UserManager {
    private static final String STORE = "user";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_LOGIN_INFO = "login_info";
    private static final String KEY_LOGIN_CREDENTIAL = "login_credential";
    private static final String KEY_HAS_FOLLOWED_ZTXY_MP = "has_followed_ztxy_mp";
    private static final String KEY_LOGIN_LIMIT_UNTIL = "login_limit_until";
    private static final String KEY_LOGIN_LIMIT_REMINDER = "login_limit_reminder";
    private static final String TOKEN_HEADER = "token";

    private static volatile UserManager instance;

    private final Gson gson = new Gson();

    private UserManager() {
        putTokenHeader(getToken());
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) instance = new UserManager();
            }
        }
        return instance;
    }

    private static SPUtils store() {
        return SPUtils.getInstance(STORE);
    }

    private static void putTokenHeader(String token) {
        if (token.isEmpty()) {
            OkGo.getInstance().getCommonHeaders().remove(TOKEN_HEADER);
        } else {
            HttpHeaders headers = new HttpHeaders();
            headers.put(TOKEN_HEADER, token);
            OkGo.getInstance().addCommonHeaders(headers);
        }
    }

    /** The token, "" when signed out. */
    public String getToken() {
        return store().getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        String value = token == null ? "" : token;
        store().put(KEY_TOKEN, value);
        putTokenHeader(value);
    }

    public void saveToken(String token) {
        setToken(token);
    }

    public String getPhone() {
        return store().getString(KEY_PHONE, "");
    }

    public void savePhone(String phone) {
        store().put(KEY_PHONE, phone);
    }

    public void setAccount(String account) {
        store().put(KEY_ACCOUNT, account);
    }

    /** The user info from the last login; an empty one (every field "") before any. */
    public UserInfoBeanNew getUserInfo() {
        String json = store().getString(KEY_USER_INFO, "");
        UserInfoBeanNew userInfo = json.isEmpty() ? null : gson.fromJson(json, UserInfoBeanNew.class);
        return userInfo == null ? new UserInfoBeanNew() : userInfo;
    }

    public void setUserInfo(UserInfoBeanNew userInfo) {
        store().put(KEY_USER_INFO, userInfo == null ? "" : gson.toJson(userInfo));
    }

    public void saveUserInfo(UserInfoBeanNew userInfo) {
        setUserInfo(userInfo);
    }

    /** The login info from the last login by token (one-key, credential), or null before any. */
    public LoginBean getLoginInfo() {
        String json = store().getString(KEY_LOGIN_INFO, "");
        return json.isEmpty() ? null : gson.fromJson(json, LoginBean.class);
    }

    /** Keeps the login info; its token becomes the token. */
    public void setLoginInfo(LoginBean loginInfo) {
        store().put(KEY_LOGIN_INFO, loginInfo == null ? "" : gson.toJson(loginInfo));
        if (loginInfo != null && loginInfo.getToken() != null) setToken(loginInfo.getToken());
    }

    public void saveLoginInfo(LoginBean loginInfo) {
        setLoginInfo(loginInfo);
    }

    public void saveLoginMessage(LoginBean loginInfo) {
        setLoginInfo(loginInfo);
    }

    public void saveLoginCredential(String loginCredential) {
        store().put(KEY_LOGIN_CREDENTIAL, loginCredential);
    }

    public void saveHasFollowedZtxyMp(boolean hasFollowed) {
        store().put(KEY_HAS_FOLLOWED_ZTXY_MP, hasFollowed);
    }

    /** Login is locked until the date; the reminder is the server's text for it. */
    public void saveLoginLimit(Date until, String reminder) {
        store().put(KEY_LOGIN_LIMIT_UNTIL, until.getTime());
        store().put(KEY_LOGIN_LIMIT_REMINDER, reminder);
    }

    public void saveRemindDate(Date until, String reminder) {
        saveLoginLimit(until, reminder);
    }

    /** Forgets everything kept here, the token header included. */
    public void logout() {
        store().clear();
        putTokenHeader("");
    }
}
