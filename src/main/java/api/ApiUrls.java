/*
 * Holds every server address the app uses as static final strings, all filled by one static
 * initializer that reads ServerConfig's API base once and appends a fixed path to it. The
 * initializer runs on first touch of any member, so ServerConfig.instance must already be usable
 * at that moment, and the values stay fixed for the rest of the process. Each alias is assigned
 * from the constant it mirrors, so both names refer to the same String object.
 */
package api;

import app.ui.ServerConfig;

/**
 * Every address the app reads, built once when the class loads from ServerConfig's base URL for
 * the stored environment, so a restart after a switch picks up the new base. The paths are those of
 * the local server (stubs/server). Several names stand for the same page.
 */
public final class ApiUrls {
    public static final String baseUrl;

    /**
     * Each of these is assigned exactly once in the static block below, which the compiler
     * enforces for static final fields declared without an initializer.
     */
    public static final String GRAPH_CAPTCHA_URL;
    public static final String ADDRESS_FOR_AUTH_CAPTCHA_IMAGE;
    public static final String ADDRESS_TO_SEND_SMS_CODE;
    public static final String ADDRESS_SEND_VERIFY_CODE;
    public static final String ADDRESS_SEND_CODE_PLUS;
    public static final String ADDRESS_Phone_LOGIN;
    public static final String ADDRESS_ACCOUNT_LOGIN;
    public static final String ADDRESS_VERIFY_CODE_LOGIN;
    public static final String ADDRESS_WECHAT_LOGIN;
    public static final String ADDRESS_MISTAKE_LOGIN;
    public static final String ADDRESS_THIRD_PARTY_LOGIN_CODE_TO_TOKEN;
    public static final String ADDRESS_BIND;
    public static final String ADDRESS_LOGIN;
    public static final String ADDRESS_GET_LINKS;
    public static final String ADDRESS_FOR_GET_USER_INFO_BY_TOKEN;
    public static final String UPDATE_USER_INFO;
    public static final String UPDATE_GRADE_TERM;
    public static final String UPDATE_SCHOOL;
    public static final String ADDRESS_FOR_SEARCH_SCHOOL_LIST;
    public static final String FILE_UPLOAD_TOKEN;
    public static final String DEDUCT_CUT_QUES_AVAIL_CNT;
    public static final String ADDRESS_SAVE_JPUSH_ID;
    /** Page clearing and question cutting, the two image services. */
    public static final String CLEAR_PAGE_URL;
    public static final String PAPER_CUT_URL;

    public static final String HOME_URL;
    public static final String H5_HOME_URL;
    public static final String MAIN_PAGE_URL;
    public static final String USER_AGREEMENT_URL;
    public static final String H5_USER_PROTOCOL_URl;
    public static final String PRIVACY_POLICY_URL;
    public static final String H5_PRIVACY_PROTOCOL_URl;
    public static final String CHILD_PRIVACY_POLICY_URL;
    public static final String H5_CHILD_PRIVACY_PROTOCOL_URl;
    /** The VIP page; PAGE_URL is what the home screen loads when the camera asks for it. */
    public static final String URL_H5_APPLY_VIP;
    public static final String PAGE_URL;

    static {
        // Must come first: every line below concatenates onto baseUrl, and reading a blank final
        // before it is assigned would not compile.
        baseUrl = ServerConfig.instance.getApiBaseUrl();
        GRAPH_CAPTCHA_URL = baseUrl + "/api/captcha/graph";
        ADDRESS_FOR_AUTH_CAPTCHA_IMAGE = baseUrl + "/api/captcha/image";
        ADDRESS_TO_SEND_SMS_CODE = baseUrl + "/api/sms/send";
        ADDRESS_SEND_VERIFY_CODE = baseUrl + "/api/sms/verifyCode";
        ADDRESS_SEND_CODE_PLUS = baseUrl + "/api/sms/codePlus";
        ADDRESS_Phone_LOGIN = baseUrl + "/api/auth/login/phone";
        ADDRESS_ACCOUNT_LOGIN = baseUrl + "/api/auth/login/account";
        ADDRESS_VERIFY_CODE_LOGIN = baseUrl + "/api/auth/login/verifyCode";
        ADDRESS_WECHAT_LOGIN = baseUrl + "/api/auth/login/wechat";
        ADDRESS_MISTAKE_LOGIN = baseUrl + "/api/auth/token";
        ADDRESS_THIRD_PARTY_LOGIN_CODE_TO_TOKEN = baseUrl + "/api/auth/token/refresh";
        ADDRESS_BIND = baseUrl + "/api/auth/bind";
        ADDRESS_LOGIN = baseUrl + "/api/auth/login";
        ADDRESS_GET_LINKS = baseUrl + "/api/config/links";
        ADDRESS_FOR_GET_USER_INFO_BY_TOKEN = baseUrl + "/api/user/info";
        UPDATE_USER_INFO = baseUrl + "/api/user/update";
        UPDATE_GRADE_TERM = baseUrl + "/api/user/gradeTerm";
        UPDATE_SCHOOL = baseUrl + "/api/user/school";
        ADDRESS_FOR_SEARCH_SCHOOL_LIST = baseUrl + "/api/school/list";
        FILE_UPLOAD_TOKEN = baseUrl + "/api/file/token";
        DEDUCT_CUT_QUES_AVAIL_CNT = baseUrl + "/api/cut/deduct";
        ADDRESS_SAVE_JPUSH_ID = baseUrl + "/api/push/register";
        CLEAR_PAGE_URL = baseUrl + "/sjsxcc";
        PAPER_CUT_URL = baseUrl + "/papercut";

        HOME_URL = baseUrl + "/yuyueh5/home.html";
        // An alias of HOME_URL rather than a second build of the address; the H5_ protocol names
        // and PAGE_URL below work the same way.
        H5_HOME_URL = HOME_URL;
        MAIN_PAGE_URL = baseUrl + "/yuyueh5/main.html";
        // Shared prefix ending in agreementType=; the int appended below completes it, so
        // agreement + 1 ends in agreementType=1 for the user agreement, 2 for the privacy policy
        // and 3 for the child privacy policy.
        String agreement = baseUrl + "/yuyueh5/index.html#/pages/packageLogin/pages/Agreement?client=teacher&agreementType=";
        USER_AGREEMENT_URL = agreement + 1;
        H5_USER_PROTOCOL_URl = USER_AGREEMENT_URL;
        PRIVACY_POLICY_URL = agreement + 2;
        H5_PRIVACY_PROTOCOL_URl = PRIVACY_POLICY_URL;
        CHILD_PRIVACY_POLICY_URL = agreement + 3;
        H5_CHILD_PRIVACY_PROTOCOL_URl = CHILD_PRIVACY_POLICY_URL;
        URL_H5_APPLY_VIP = baseUrl + "/yuyueh5/vip.html";
        PAGE_URL = URL_H5_APPLY_VIP;
    }

    /**
     * Not instantiable; the class only holds constants.
     */
    private ApiUrls() {}
}
