package com.norbelio.mistakebook.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.model.Response;
import com.norbelio.common.bean.CutAvailBean;
import com.norbelio.common.okGo.httpOkGo.base.JsonCallback;
import com.norbelio.common.okGo.httpOkGo.bean.JavaBaseBean;
import com.norbelio.mistakebook.R;
import com.norbelio.mistakebook.bean.UserInfoBeanNew;
import com.norbelio.mistakebook.http.HttpSet;
import com.norbelio.mistakebook.js.TsJavascriptInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import api.ApiUrls;
import localserver.LocalApiServer;
import testutil.LocalServerRule;
import user.UserManager;

/** The home screen through its bridge object js_yy, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class WebBrowActivityTest {
    private static final String PHONE = "13900000000";
    /** A 1x1 PNG, as a page hands it over (no "data:" prefix). */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Calls back into the test when the request is done. */
    private static class Done<T> extends JsonCallback<T> {
        T body;
        boolean finished;

        @Override
        public void afterConvertSuccess(T bean) {
            body = bean;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    /** Logs the seeded account in as the login screens do: token, then user info kept. */
    private void login() {
        Done<JavaBaseBean<String>> token = new Done<JavaBaseBean<String>>() {};
        HttpSet.INSTANCE.loginByAccountPassword(app, PHONE, "123456", token);
        server.await(() -> token.finished);
        UserManager.getInstance().setToken(token.body.getMessage());
        Done<JavaBaseBean<UserInfoBeanNew>> user = new Done<JavaBaseBean<UserInfoBeanNew>>() {};
        HttpSet.INSTANCE.getUserInfoByToken(app, user);
        server.await(() -> user.finished);
        UserManager.getInstance().setUserInfo(user.body.getMessage());
    }

    /** Opens the screen with the intent that launch(context, url) sends. */
    private WebBrowActivity open(String url) {
        Intent[] sent = new Intent[1];
        WebBrowActivity.launch(new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        }, url);
        return Robolectric.buildActivity(WebBrowActivity.class, sent[0]).setup().get();
    }

    private static TsJavascriptInterface bridge(WebBrowActivity activity) {
        return (TsJavascriptInterface) shadowOf(web(activity)).getJavascriptInterface("js_yy");
    }

    private static WebView web(WebBrowActivity activity) {
        return activity.findViewById(R.id.web_view);
    }

    private static String lastScript(WebBrowActivity activity) {
        String js = shadowOf(web(activity)).getLastEvaluatedJavascript();
        return js == null ? "" : js;
    }

    /** The JSON of the last triggerByNative(...) the page was sent. */
    private static JsonObject reply(WebBrowActivity activity) {
        String js = lastScript(activity), head = "javascript:triggerByNative('";
        assertTrue(js, js.startsWith(head) && js.endsWith("')"));
        return JsonParser.parseString(js.substring(head.length(), js.length() - 2)).getAsJsonObject();
    }

    @Test
    public void pageAfterLoginLoadsUnderTheCoverAndBackGoesBackInThePage() {
        login();
        WebBrowActivity activity = open(ApiUrls.MAIN_PAGE_URL);
        ShadowWebView webView = shadowOf(web(activity));
        assertEquals(ApiUrls.MAIN_PAGE_URL, webView.getLastLoadedUrl());
        assertEquals("appBecomeActive", reply(activity).get("method").getAsString());

        // The WebView tells its client when the page starts and ends loading.
        View cover = activity.findViewById(R.id.pre_loading);
        webView.getWebViewClient().onPageStarted(web(activity), ApiUrls.MAIN_PAGE_URL, null);
        assertEquals(View.VISIBLE, cover.getVisibility());
        webView.getWebViewClient().onPageFinished(web(activity), ApiUrls.MAIN_PAGE_URL);
        assertEquals(View.GONE, cover.getVisibility());

        webView.setCanGoBack(true);
        activity.onBackPressed();
        assertTrue(lastScript(activity).startsWith("javascript:triggerGoBackByNative('"));
        assertFalse(activity.isFinishing());
        webView.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void getLoginInfoAnswersWithTheKeptTokenAndUser() {
        login();
        WebBrowActivity activity = open(ApiUrls.HOME_URL);
        bridge(activity).getLoginInfo("{\"pageUrl\":\"/t\"}");

        JsonObject reply = reply(activity);
        assertEquals("getLoginInfo", reply.get("method").getAsString());
        assertEquals("/t", reply.get("pageUrl").getAsString());
        assertEquals(UserManager.getInstance().getToken(), reply.get("token").getAsString());
        assertEquals(PHONE, reply.get("mobile").getAsString());
        assertEquals("测试同学", reply.get("nickName").getAsString());
    }

    @Test
    public void paperCutTakesAFreeCutAndAnswersWithTheQuestion() throws Exception {
        login();
        int before = LocalApiServer.freeCuts(PHONE);
        WebBrowActivity activity = open(ApiUrls.HOME_URL);
        bridge(activity).paperCut("{\"pageUrl\":\"/t\",\"base64Str\":\"" + PNG + "\"}");
        server.await(() -> lastScript(activity).contains("paperCut"));

        JsonObject reply = reply(activity);
        assertEquals("1", reply.get("imgCount").getAsString());
        JsonObject question = JsonParser.parseString(
                URLDecoder.decode(reply.get("data").getAsString(), StandardCharsets.UTF_8.name())).getAsJsonObject();
        assertEquals(1, question.get("Width").getAsInt());
        assertEquals("", question.get("ImageBase64").getAsString());
        assertEquals(before - 1, LocalApiServer.freeCuts(PHONE));
    }

    @Test
    public void paperCutWithNoFreeCutLeftLeadsToTheVipPage() {
        login();
        Done<JavaBaseBean<CutAvailBean>> useAll = new Done<JavaBaseBean<CutAvailBean>>() {};
        HttpSet.INSTANCE.deductCutQuestionAvailCnt(app, LocalApiServer.freeCuts(PHONE), useAll);
        server.await(() -> useAll.finished);
        WebBrowActivity activity = open(ApiUrls.HOME_URL);
        String before = lastScript(activity);

        bridge(activity).paperCut("{\"pageUrl\":\"/t\",\"base64Str\":\"" + PNG + "\"}");
        server.await(() -> activity.findViewById(com.norbelio.common.R.id.right_btn) != null);
        assertEquals(0, LocalApiServer.freeCuts(PHONE));
        assertEquals(before, lastScript(activity));
        // Confirmed twice (the dialog asks again) before the VIP page loads.
        activity.findViewById(com.norbelio.common.R.id.right_btn).performClick();
        activity.findViewById(com.norbelio.common.R.id.right_btn).performClick();
        assertEquals(ApiUrls.URL_H5_APPLY_VIP, shadowOf(web(activity)).getLastLoadedUrl());
    }

    @Test
    public void logoutClearsTheUserAndOpensPhoneLogin() {
        login();
        WebBrowActivity activity = open(ApiUrls.HOME_URL);
        bridge(activity).logout("{\"pageUrl\":\"/t\",\"action\":\"logout\"}");

        assertEquals("", UserManager.getInstance().getToken());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
