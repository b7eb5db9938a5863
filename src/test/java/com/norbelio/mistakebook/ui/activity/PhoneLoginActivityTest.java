/*
 * Drives phone login against the local server. askForCode() builds the screen, waits for the
 * picture captcha the presenter loads, looks up that captcha's answer on the server by its verify
 * key, then fills in the number and the captcha, ticks the agreement and asks for a code. The
 * tests then type the server's SMS code, or a changed one, into the six boxes, or check the
 * wrong-captcha path and the formatting of the phone field. The shared preferences are cleared
 * after each test.
 */
package com.norbelio.mistakebook.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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

import app.binding2.VerifyCodeBinding;
import localserver.LocalApiServer;
import testutil.LocalServerRule;
import user.UserManager;

/** Phone login against the local server: code asked for, typed into the six boxes, login. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {
    private static final String PHONE = "13800138000";

    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /** The consent this login records stays in the app's store: later tests start from a first start. */
    @After
    public void forgetConsent() {
        // clear(true) commits at once, so the next test starts with an empty store.
        SPUtils.getInstance().clear(true);
    }

    /** Number typed, the picture captcha typed (its code with a digit added when wrong), agreement ticked, code asked for. */
    private PhoneLoginActivity askForCode(boolean rightCaptcha) {
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // The captcha loads asynchronously; reading it any earlier would find null.
        server.await(() -> activity.presenter.getMGraphCaptchaBean() != null);
        // The server keeps each captcha's answer under its verify key.
        String captcha = LocalApiServer.captchaCode(activity.presenter.getMGraphCaptchaBean().getVerifyKey());
        activity.binding.inputPhoneNum.setText(PHONE);
        // Adding "0" makes the input one character longer than the answer, so it can never match.
        activity.binding.etCode.setText(rightCaptcha ? captcha : captcha + "0");
        activity.binding.agreeOrNot.performClick();
        activity.binding.getVerifyCodeBtn.performClick();
        return activity;
    }

    /** As above with the right captcha: the screen switches to the six boxes. */
    private PhoneLoginActivity askForCode() {
        PhoneLoginActivity activity = askForCode(true);
        // The six boxes only become visible once the code request has been accepted.
        server.await(() -> activity.binding.viewVerifyCode.getRoot().getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void wrongPictureCaptchaSendsNoCode() {
        PhoneLoginActivity activity = askForCode(false);
        server.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        // No SMS code is recorded for the number, so nothing was sent.
        assertNull(LocalApiServer.lastSmsCode(PHONE));
        assertEquals(View.GONE, activity.binding.viewVerifyCode.getRoot().getVisibility());
    }

    @Test
    public void phoneFieldGroupsTheDigitsAndDropsTypedSpaces() {
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        EditText phone = activity.binding.inputPhoneNum;
        phone.append("1");
        phone.append(" ");
        // The typed space is dropped and the cursor stays just after the "1".
        assertEquals("1", phone.getText().toString());
        assertEquals(1, phone.getSelectionStart());
        phone.append("3800138000");
        // Eleven digits are grouped 3-4-4, giving "138 0013 8000".
        assertEquals("138 0013 8000", phone.getText().toString());
    }

    private static void type(VerifyCodeBinding boxes, String code) {
        EditText[] box = {boxes.num1, boxes.num2, boxes.num3, boxes.num4, boxes.num5, boxes.num6};
        // Box i gets character i of the code, so the code must have at least six characters or
        // substring throws.
        for (int i = 0; i < box.length; i++) box[i].setText(code.substring(i, i + 1));
    }

    @Test
    public void codeFromServerLogsInKeepsTokenAndOpensNextScreen() {
        PhoneLoginActivity activity = askForCode();
        // The sent-to line masks the middle of the number and keeps its first 3 and last 4 digits.
        assertEquals("已发送至 138****8000", activity.binding.codeHasSent.getText().toString());

        // Filling the last box is what starts the login; no button is pressed.
        type(activity.binding.viewVerifyCode, LocalApiServer.lastSmsCode(PHONE));

        server.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A successful login opens the new-user screen.
        assertEquals(NewUserActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserManager.getInstance().getToken().isEmpty());
        // The kept phone number is the plain 11 digits, without the spaces the field shows.
        assertEquals(PHONE, UserManager.getInstance().getPhone());
    }

    @Test
    public void wrongCodeOpensErrorDialogWhoseOkClearsTheBoxes() {
        PhoneLoginActivity activity = askForCode();
        String code = LocalApiServer.lastSmsCode(PHONE);
        // Only the first digit changes, '1' to '2' and anything else to '1', so the code always
        // differs; for example "123456" becomes "223456".
        type(activity.binding.viewVerifyCode, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));

        // btn_ok is the OK button of the error dialog, present only while the dialog is showing.
        server.await(() -> activity.findViewById(R.id.btn_ok) != null);
        activity.findViewById(R.id.btn_ok).performClick();
        // Runs the tasks posted by the click, so the dialog is gone and the boxes are cleared
        // before the asserts.
        ShadowLooper.idleMainLooper();

        assertNull(activity.findViewById(R.id.btn_ok));
        assertEquals("", activity.binding.viewVerifyCode.num1.getText().toString());
        assertEquals("", activity.binding.viewVerifyCode.num6.getText().toString());
        // A wrong code starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
