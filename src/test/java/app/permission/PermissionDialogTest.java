/*
 * Checks PermissionDialog.showPermissionTip when one of three requested permissions is already
 * granted. The AlertDialog's title and message must name only the two missing ones, in request
 * order, and the message also names the feature. The callback runs only after the positive button
 * is clicked and the main looper is idled.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionDialogTest {

    @Test
    public void tipNamesTheMissingPermissionsAndContinueRunsTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the package manager holds the camera alone as granted
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // requestedPermissions and requestedPermissionsFlags are parallel arrays: index 0 marks
        // CAMERA as granted in the package info.
        info.requestedPermissions = new String[]{Manifest.permission.CAMERA};
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        // Granting it on the application shadow too makes both the package info and a runtime
        // check see CAMERA as granted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        boolean[] granted = {false};

        PermissionDialog.showPermissionTip(activity, "拍照", () -> granted[0] = true,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Storage and recording are named in the order they were requested, and the granted camera
        // is left out.
        assertEquals("存储、录音权限授权提示", shadowOf(dialog).getTitle().toString());
        assertEquals("为了实现拍照功能，需要访问您的存储、录音权限，您如果拒绝开启，将无法使用上述功能",
                shadowOf(dialog).getMessage().toString());
        // Showing the tip alone must not run the callback.
        assertFalse(granted[0]);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the click posted to the main thread before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(granted[0]);
    }
}
