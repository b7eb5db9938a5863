/*
 * Covers the carrier one-key login and bind screens: a system property sets the phone number the
 * SIM check reports, the test taps the confirm text, then checks the screen started next, the kept
 * login and the server's user record. tap() searches the whole view tree for a view showing a
 * given text and waits through server.await until one appears. awaitStarted() takes started
 * activities from the application's shadow and removes each one it returns, so consecutive calls
 * see consecutive starts. The phone property is cleared after each test.
 */
package com.norbelio.mistakebook.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.mob.secverify.SecVerify;
import com.norbelio.common.BaseConstants;
import com.norbelio.common.bean.LoginBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiUrls;
import localserver.LocalApiServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import testutil.LocalServerRule;
import user.UserManager;

/** Carrier one-key login and bind through the carrier page of the SDK stand-in, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyActivityTest {
    /**
     * The text of the confirm button that tap() looks for on the carrier page.
     */
    private static final String CONFIRM = "本机号码一键登录";

    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * Started activities are read from this application's shadow in awaitStarted().
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noSim() {
        // Cleared so that a later test sees no SIM number unless it sets one itself.
        System.clearProperty(SecVerify.PHONE_PROPERTY);
    }

    private static View find(View view, String text) {
        // contentEquals compares characters only, so styled or spanned text still matches plain
        // text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // Depth-first in child order: the first matching view wins, and null comes back when none
        // matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the text shows on the activity, then taps it. */
    private void tap(Activity activity, String text) {
        // The tree is searched again after the wait; the wait only shows that a match exists.
        server.await(() -> find(activity.getWindow().getDecorView(), text) != null);
        find(activity.getWindow().getDecorView(), text).performClick();
    }

    private Intent awaitStarted(Class<?> screen) {
        // Peeking does not consume the intent; getNextStartedActivity on the next line removes it.
        server.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails if the first screen started is a different one, even if the expected screen is
        // started later.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void oneKeyLoginReachesHomeWithLoginInfoKept() {
        // This number becomes the SIM number reported for this test.
        System.setProperty(SecVerify.PHONE_PROPERTY, "13900000000");
        OneKeyLoginActivity activity = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();

        tap(activity, CONFIRM);

        Intent home = awaitStarted(WebBrowActivity.class);
        assertEquals(ApiUrls.HOME_URL, home.getStringExtra(BaseConstants.INSTANCE.getURL()));
        LoginBean info = UserManager.getInstance().getLoginInfo();
        assertFalse(info.getToken().isEmpty());
        // The token inside the kept login info is the same one kept on its own.
        assertEquals(info.getToken(), UserManager.getInstance().getToken());
        // The login screen closes itself after opening home.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindLogsInToThePageTheServerGivesAndSendsThePushId() {
        System.setProperty(SecVerify.PHONE_PROPERTY, "13800138000");
        // The push registration id is stored before the bind, and the server later records it for
        // the user.
        SPUtils.getInstance().put("JPUSH_REGISTRATION_ID", "reg-1");
        // The THIRD_ID_CREDENTIAL extra is the credential the server stores as thirdIdCredential.
        Intent start = new Intent(app, OneKeyBindActivity.class).putExtra("THIRD_ID_CREDENTIAL", "wx-1");
        OneKeyBindActivity activity = Robolectric.buildActivity(OneKeyBindActivity.class, start).setup().get();

        tap(activity, CONFIRM);

        Intent page = awaitStarted(WebBrowActivity.class);
        // The target page comes from the server's answer and is built on server.baseUrl(), not
        // taken from ApiUrls.
        assertEquals(server.baseUrl() + "/yuyueh5/main.html", page.getStringExtra(BaseConstants.INSTANCE.getURL()));
        assertFalse(UserManager.getInstance().getToken().isEmpty());
        JsonObject user = LocalApiServer.user("13800138000");
        assertEquals("wx-1", user.get("thirdIdCredential").getAsString());
        // Awaited on its own, because the push id reaches the server separately from the bind and
        // may land after the page has opened.
        server.await(() -> "reg-1".equals(LocalApiServer.user("13800138000").get("registrationId").getAsString()));
        // The loginAcctId from the server record is saved locally under JPUSH_LOGIN_ACCT_ID.
        assertEquals(user.get("loginAcctId").getAsString(), SPUtils.getInstance().getString("JPUSH_LOGIN_ACCT_ID"));
    }

    @Test
    public void bindOfANumberBoundElsewhereOffersOneKeyLogin() throws Exception {
        String phone = "13700137000";
        // Posts the bind form directly to the server, binding the number to "wx-other" with a SIM
        // token of the form simtoken-<phone>; try-with-resources closes the response.
        try (okhttp3.Response ignored = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/api/auth/bind")
                .post(new FormBody.Builder().add("mobToken.token", "simtoken-" + phone).add("thirdIdCredential", "wx-other").build())
                .build()).execute()) {
            assertNotNull(LocalApiServer.user(phone));
        }
        System.setProperty(SecVerify.PHONE_PROPERTY, phone);
        Intent start = new Intent(app, OneKeyBindActivity.class).putExtra("THIRD_ID_CREDENTIAL", "wx-2");
        OneKeyBindActivity activity = Robolectric.buildActivity(OneKeyBindActivity.class, start).setup().get();

        // The first tap asks to bind; the second answers the dialog that appears because the
        // number is already bound.
        tap(activity, CONFIRM);
        tap(activity, "直接登录");

        // Choosing direct login leads to the one-key login screen.
        awaitStarted(OneKeyLoginActivity.class);
        // The earlier credential is unchanged, so the refused bind did not overwrite it.
        assertEquals("wx-other", LocalApiServer.user(phone).get("thirdIdCredential").getAsString());
    }
}
