/*
 * Robolectric tests of NetworkUtils.checkNetwork with no active network. From an application
 * context it just returns false. From an activity it also puts a single prompt view into the
 * content frame, shared by repeated checks, and the prompt's confirm button opens the system
 * settings and removes the prompt. dialogShown is a static flag the tests expect to be false
 * whenever no prompt is showing.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.norbelio.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkUtilsTest {

    @Test
    public void noNetworkSeenFromTheApplicationIsFalseWithoutAPrompt() {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network is how the shadow ConnectivityManager reports no connection at
        // all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.checkNetwork(app));
        // No prompt follows from an application context, so the flag stays false.
        assertFalse(NetworkUtils.dialogShown);
    }

    @Test
    public void noNetworkPromptsOnceAndOkOpensTheSettings() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ViewGroup content = activity.findViewById(android.R.id.content);

        assertFalse(NetworkUtils.checkNetwork(activity));
        assertFalse(NetworkUtils.checkNetwork(activity));
        // Idling runs any work the checks posted to the main thread before the child count is
        // read.
        ShadowLooper.idleMainLooper();
        // Two failed checks must still add exactly one child to the activity's content frame,
        // which starts out empty.
        assertEquals("one prompt for both checks", 1, content.getChildCount());
        TextView message = content.findViewById(R.id.tv_msg);
        assertEquals("网络未开启，是否马上设置？", message.getText().toString());

        View ok = content.findViewById(R.id.tv_right);
        ok.performClick();
        // The click's follow-up work, starting settings and removing the prompt, is run here
        // before the assertions.
        ShadowLooper.idleMainLooper();

        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(0, content.getChildCount());
        // With the prompt gone, the flag must be reset as well.
        assertFalse(NetworkUtils.dialogShown);
    }
}
