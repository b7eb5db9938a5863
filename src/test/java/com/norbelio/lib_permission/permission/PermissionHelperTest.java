/*
 * Tests PermissionHelper.withPermissions on a marked AppCompat host. Permissions already granted
 * run the action with no prompt and no panel. Otherwise an explanation panel shows while the
 * system prompt is up, and the answer runs the action or the denied callback. After a full grant
 * each permission is stored in PrefsStore as 1; after a partial refusal only the refused ones are
 * stored, as 0. A stored refusal opens a settings popup instead: OK starts the app details
 * settings screen and cancel runs the cancel callback. The fields record which callback ran, and
 * the store singleton is dropped after each test.
 */
package com.norbelio.lib_permission.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norbelio.lib_permission.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import app.permission2.PermissionMessages;
import app.permission2.RuntimeMarker;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionHelperTest {

    /** A host as the camera and home screens are: marked, and set up while it is created. */
    @RuntimeMarker
    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so AppCompat finds an AppCompat theme before
            // any view is made. setupActivity runs only after the base creation.
            setTheme(com.norbelio.mistakebook.R.style.Theme_MistakeBook);
            super.onCreate(savedInstanceState);
            CommonKt.setupActivity(this);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    private boolean ran;
    private boolean cancelled;
    private String[] denied;

    @After
    public void forgetStore() {
        // Dropping the singleton keeps answers stored by one test from being read through the same
        // instance in the next.
        PrefsStore.setInstance(null);
    }

    /**
     * The callbacks, in order, handle cancel, the denied list and success. Each returns
     * Unit.INSTANCE because the Kotlin function types expect a Unit result.
     */
    private void ask(String... permissions) {
        PermissionHelper.withPermissions(activity, permissions,
                () -> { cancelled = true; return Unit.INSTANCE; },
                list -> { denied = list; return Unit.INSTANCE; },
                () -> { ran = true; return Unit.INSTANCE; });
    }

    /** Answers the system prompt that the last request opened, granting only {@code granted}. */
    private void answerPrompt(String... granted) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The application is granted the same permissions, so later permission checks agree with
        // the results handed to the activity.
        shadowOf(app).grantPermissions(granted);
        List<String> grantedList = Arrays.asList(granted);
        // Builds one result per requested permission, in the request's order. For example, asking
        // CAMERA and RECORD_AUDIO with only CAMERA granted gives [GRANTED, DENIED].
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grantedList.contains(request.requestedPermissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView view(int id) {
        // Idles first so a panel that was just shown or dismissed is settled before the lookup. A
        // null result means the panel is not on screen.
        ShadowLooper.idleMainLooper();
        return activity.findViewById(id);
    }

    @Test
    public void grantedPermissionRunsTheActionAtOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        ask(PermissionConstants.INSTANCE.getCameraOnly());

        assertTrue(ran);
        // The already granted permission skips the prompt entirely, so no request was recorded.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(view(R.id.tvTitle));
    }

    @Test
    public void grantOnThePromptRunsTheActionAndKeepsTheAnswer() {
        // the order of a group's permissions does not matter
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        ask(asked);

        assertEquals("相机、存储权限使用说明", view(R.id.tvTitle).getText().toString());
        assertEquals(PermissionMessages.describePermission("CAMERA_STORAGE"), view(R.id.tvExplain).getText().toString());
        assertFalse(ran);
        // Granting every asked permission answers the prompt. Only then does the action run and
        // the panel close.
        answerPrompt(asked);
        assertTrue(ran);
        assertNull(view(R.id.tvTitle));
        for (String permission : asked) {
            assertEquals(1, PrefsStore.getInstance(app).getInt(permission, -1));
        }
    }

    @Test
    public void refusalOnThePromptRunsTheFailureActionAndKeepsTheAnswer() {
        ask(PermissionConstants.INSTANCE.getCameraAndRecordAudio());
        answerPrompt(Manifest.permission.CAMERA);

        assertFalse(ran);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, denied);
        assertNull(view(R.id.tvTitle));
        // Only the refused permission is stored, as 0. The granted CAMERA keeps -1, the default
        // returned when nothing is stored.
        assertEquals(0, PrefsStore.getInstance(app).getInt(Manifest.permission.RECORD_AUDIO, -1));
        assertEquals(-1, PrefsStore.getInstance(app).getInt(Manifest.permission.CAMERA, -1));
    }

    @Test
    public void askingAfterARefusalOpensTheSettingsPopupWhoseOkOpensTheAppSettings() {
        // A stored 0 for CAMERA stands for an earlier refusal, which leads the helper to the
        // settings popup instead of a new prompt.
        PrefsStore.getInstance(app).putInt(Manifest.permission.CAMERA, 0);

        ask(PermissionConstants.INSTANCE.getCameraOnly());

        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(PermissionMessages.buildSettingsMessage("CAMERA_ONLY"), view(R.id.messageTV).getText().toString());
        view(R.id.okTV).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertNull(view(R.id.messageTV));
        assertFalse(cancelled);
    }

    @Test
    public void cancelOnTheSettingsPopupRunsTheCancelAction() {
        PrefsStore.getInstance(app).putInt(Manifest.permission.CAMERA, 0);

        ask(PermissionConstants.INSTANCE.getCameraOnly());
        view(R.id.cancelTV).performClick();

        assertTrue(cancelled);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(view(R.id.messageTV));
    }
}
