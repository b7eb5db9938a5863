/*
 * Builds AspectRatioTextView from an attribute set with ratio 16 by 9. It checks the label, the
 * flip done by getAspectRatio(true), and that a ratio with zero sides keeps its title and yields
 * 0.
 */
package com.norbelio.func_ucrop.view.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.norbelio.func_ucrop.R;
import com.norbelio.func_ucrop.model.AspectRatio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AspectRatioTextViewTest {

    @Test
    public void showsTheRatioFlipsItOnToggleAndKeepsAFreeRatioFree() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AspectRatioTextView view = new AspectRatioTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ucrop_artv_ratio_x, "16")
                .addAttribute(R.attr.ucrop_artv_ratio_y, "9")
                .build());
        assertEquals("16:9", view.getText().toString());

        // Passing true flips the ratio first, so 16:9 becomes 9:16 and the value is 9/16 = 0.5625.
        // That is exact in a float, hence zero tolerance.
        assertEquals(0.5625f, view.getAspectRatio(true), 0f);
        assertEquals("9:16", view.getText().toString());

        // With both sides 0 a flip changes nothing: the value stays 0 and the label stays the
        // title.
        view.setAspectRatio(new AspectRatio("原图", 0, 0));
        assertEquals(0f, view.getAspectRatio(true), 0f);
        assertEquals("原图", view.getText().toString());
    }
}
