/*
 * Drives the change-domain popup in a bare activity. Typing an address and pressing the custom
 * button switches ServerConfig to the custom tag, with that address as the API base. Emptying the
 * stored custom address afterwards makes the base fall back to the default.
 */
package com.norbelio.common.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.norbelio.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ui.ServerConfig;

@RunWith(RobolectricTestRunner.class)
public class DialogChangeDomainTest {

    @Test
    public void customAddressBecomesTheServerBase() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new XPopup.Builder(activity).asCustom(new DialogChangeDomain(activity)).show();
        // Idling the main looper lets the popup finish showing, so its field and button can be
        // found through the activity.
        ShadowLooper.idleMainLooper();

        ((EditText) activity.findViewById(R.id.tip32)).setText("http://127.0.0.1:18089");
        activity.findViewById(R.id.custom_btn).performClick();

        assertEquals(ServerConfig.TAG_CUSTOM, ServerConfig.instance.getEnvTag());
        assertEquals("http://127.0.0.1:18089", ServerConfig.instance.getApiBaseUrl());

        // The home screen's clear button empties the address: the custom tag then falls through.
        SPUtils.getInstance("device").put("KEY_CUSTOM_URL", "");
        assertEquals("https://ts.campus.example", ServerConfig.instance.getApiBaseUrl());
    }
}
