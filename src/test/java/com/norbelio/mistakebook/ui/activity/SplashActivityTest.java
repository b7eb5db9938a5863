/*
 * Checks the launcher path: the manifest's Application, then SplashActivity, showing the privacy
 * dialog on a first start and routing by the kept token once consent is given. start() builds the
 * splash and drains the main looper so any navigation it posts has run. nextScreen() removes the
 * next started intent and returns its class name, or null when nothing was started.
 */
package com.norbelio.mistakebook.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.norbelio.common.BaseConstants;
import com.norbelio.common.R;
import com.norbelio.mistakebook.base.MyApplication;
import com.norbelio.mistakebook.utils.SettingUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiUrls;
import testutil.LocalServerRule;
import user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the manifest's Application, then the launcher SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Navigation posted during setup only runs once the looper is drained.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static String nextScreen(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstStartShowsPrivacyDialogWhoseLinksOpenAgreementsAndAgreeLeadsToPhoneLogin() {
        // Robolectric builds the Application class named in the manifest.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        SplashActivity splash = start();
        TextView content = splash.findViewById(R.id.dialog_pri_content);
        assertEquals("用户协议和隐私政策", ((TextView) splash.findViewById(R.id.dialog_title)).getText().toString());

        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // The dialog text carries six clickable links.
        assertEquals(6, links.length);
        // The second link opens the privacy policy in the web screen.
        links[1].onClick(content);
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebBrowActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ApiUrls.PRIVACY_POLICY_URL, page.getStringExtra(BaseConstants.INSTANCE.getURL()));

        splash.findViewById(R.id.dialog_pri_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Agreeing leads to phone login, since no token is kept yet.
        assertEquals(PhoneLoginActivity.class.getName(), nextScreen(splash));
        // The splash finishes itself once it hands over.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreedStartGoesToPhoneLoginWithoutTokenAndToHomePageWithOne() {
        // The test treats this setup as the agreed state: the next start routes straight to phone
        // login, with no dialog in the way.
        SettingUtils.INSTANCE.initOperators(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication(), () -> null, () -> null);
        assertEquals(PhoneLoginActivity.class.getName(), nextScreen(start()));

        // With a token kept, a second start in the same test goes to the home page instead.
        UserManager.getInstance().setToken("token-1");
        SplashActivity splash = start();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebBrowActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(ApiUrls.HOME_URL, home.getStringExtra(BaseConstants.INSTANCE.getURL()));
    }
}
