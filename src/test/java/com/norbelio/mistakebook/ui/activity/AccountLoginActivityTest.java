package com.norbelio.mistakebook.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.norbelio.common.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testutil.LocalServerRule;
import user.UserManager;

/** Account and password login against the local server's seeded account. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /** The consent this login records stays in the app's store: later tests start from a first start. */
    @After
    public void forgetConsent() {
        SPUtils.getInstance().clear(true);
    }

    /**
     * Account and password typed and login tapped: with the box ticked first it logs in at once,
     * else the agreement is accepted in the dialog that asks, which ticks the box.
     */
    private AccountLoginActivity logIn(String password, boolean tickBox) {
        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        activity.binding.inputPhoneNum.setText("13900000000");
        activity.binding.etCode.setText(password);
        if (tickBox) activity.binding.agreeOrNot.performClick();
        activity.binding.getVerifyCodeBtn.performClick();
        ShadowLooper.idleMainLooper();
        if (!tickBox) activity.findViewById(R.id.dialog_pri_agree).performClick();
        assertEquals(com.norbelio.mistakebook.R.mipmap.icon_check_box_img_selected,
                shadowOf(activity.binding.agreeOrNot.getDrawable()).getCreatedFromResId());
        return activity;
    }

    @Test
    public void rightPasswordKeepsTokenAndOpensHome() {
        AccountLoginActivity activity = logIn("123456", true);

        server.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebBrowActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserManager.getInstance().getToken().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheRefusal() {
        AccountLoginActivity activity = logIn("654321", false);

        server.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backArrowClosesTheScreen() {
        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        activity.binding.arrowBack.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
