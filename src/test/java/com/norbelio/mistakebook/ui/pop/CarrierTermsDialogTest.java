/*
 * Checks that the privacy dialog shows carrier-specific terms chosen from the SIM operator, and
 * that its clickable spans act differently. The first span opens a page activity that carries the
 * address as an intent extra; the second calls the link callback with a code. The test wires the
 * callback before showing, shows the dialog through XPopup, drains the main looper so the popup is
 * laid out, then calls each span's onClick directly instead of simulating touches.
 */
package com.norbelio.mistakebook.ui.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.lxj.xpopup.XPopup;
import com.norbelio.common.BaseConstants;
import com.norbelio.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The carrier-terms dialog: the SIM's carrier picks the terms link, which opens its page; the other links report their code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarrierTermsDialogTest {

    @Test
    public void carrierTermsLinkOpensTheCarriersPageAndTheUserAgreementReportsOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the Application with the utilcode library before any dialog code runs.
        Utils.init(app);
        // The operator code is the one input this test sets, and the terms title asserted below
        // depends on it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the lambda store a result that the test reads afterwards.
        int[] reported = new int[1];

        PrivacyProtocolWarnDialogBuilder.CommonConfirmDialog dialog = new PrivacyProtocolWarnDialogBuilder.CommonConfirmDialog(activity);
        dialog.setOnLinkClick(code -> {
            reported[0] = code;
            // The callback is a Kotlin function type, so Java code must return Unit.INSTANCE
            // explicitly.
            return kotlin.Unit.INSTANCE;
        });
        new XPopup.Builder(activity).asCustom(dialog).show();
        // The popup is shown through posted main-thread work, and its content view is not found
        // until that work runs.
        ShadowLooper.idleMainLooper();

        TextView content = dialog.findViewById(R.id.dialog_pri_content);
        Spanned text = (Spanned) content.getText();
        assertTrue(text.toString().contains("《中国联通认证服务条款》"));
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Spans come back in text order, so index 0 is the carrier terms link and index 1 is the
        // next link.
        links[0].onClick(content);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://ms.zzx9.cn/html/oauth/protocol2.html", page.getStringExtra(BaseConstants.INSTANCE.getURL()));
        links[1].onClick(content);
        assertEquals(1, reported[0]);
    }
}
