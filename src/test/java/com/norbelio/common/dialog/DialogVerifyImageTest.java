/*
 * Shows the image-captcha popup with a small PNG passed as a Base64 string. It then checks three
 * things: the image view has a drawable, confirm hands the typed code to the click listener, and
 * the popup leaves its parent.
 */
package com.norbelio.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogVerifyImageTest {

    @Test
    public void showsTheCaptchaAndHandsTheTypedCodeOnConfirm() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 4 bitmap compressed to PNG gives real image bytes, so the dialog has valid data
        // to decode from imageUrl.
        Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A one-slot array lets the lambda store the value, since a local captured by a lambda
        // must be effectively final.
        Object[] typed = new Object[1];

        DialogVerifyImage dialog = new DialogVerifyImage(activity);
        dialog.imageUrl = Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
        dialog.setAdapterClick(value -> typed[0] = value);
        new XPopup.Builder(activity).asCustom(dialog).show();
        ShadowLooper.idleMainLooper();

        assertNotNull(dialog.binding.image.getDrawable());
        dialog.binding.imageCode.setText("ab12");
        dialog.binding.confirmBtn.performClick();
        // The second idle lets the dismiss that confirm starts finish, so getParent is null by the
        // last assert.
        ShadowLooper.idleMainLooper();

        assertEquals("ab12", typed[0]);
        assertNull(dialog.getParent());
    }
}
