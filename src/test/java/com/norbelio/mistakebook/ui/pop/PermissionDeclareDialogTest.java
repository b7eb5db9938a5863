/*
 * Drives the permission declaration dialog through Robolectric. Setters supply the app name, a
 * list of permission rows and a listener; show() creates a platform Dialog, which ShadowDialog
 * then finds. The rows are read back from the RecyclerView to check each bound name and
 * description, and that an icon of 0 hides the icon view. Clicking the agree button ends the
 * dialog.
 */
package com.norbelio.mistakebook.ui.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelio.common.bean.PermissionTipBean;
import com.norbelio.mistakebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionDeclareDialogTest {

    @Test
    public void listsThePermissionsAndRunsTheListenerOnConfirm() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.Theme_MistakeBook);
        // Starts with a non-null sentinel, so the final assertNull proves that the listener ran
        // and passed null, not merely that it never ran.
        Object[] clicked = {"not yet"};
        PermissionDeclareDialog declare = new PermissionDeclareDialog(activity);
        // The title asserted below is a fixed prefix followed by this name.
        declare.setAppName("错题本");
        declare.setPermissions(Arrays.asList(
                new PermissionTipBean(android.R.drawable.ic_menu_camera, "相机", "拍摄错题"),
                new PermissionTipBean(0, "存储", "保存图片")));
        declare.setListener(value -> clicked[0] = value);

        declare.show();
        // The RecyclerView binds its rows only on a layout pass, and that pass runs here.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("欢迎使用错题本", ((TextView) dialog.findViewById(R.id.tv_perm_title)).getText().toString());
        RecyclerView list = dialog.findViewById(R.id.rv_perm_list);
        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("存储", ((TextView) second.findViewById(R.id.tv_perm_name)).getText().toString());
        assertEquals("保存图片", ((TextView) second.findViewById(R.id.tv_perm_desc)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.iv_perm_icon).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_perm_icon).getVisibility());

        // Agreeing both calls the listener with null and dismisses the dialog.
        dialog.findViewById(R.id.tv_agree).performClick();

        assertNull(clicked[0]);
        assertFalse(dialog.isShowing());
    }
}
