/*
 * Runs the app under Robolectric with native graphics so that screens can be drawn into real
 * bitmaps. The port returned by LocalApiServer.start goes into the "device" preferences before
 * SplashActivity is built. A loop then idles the main looper, prints and draws the current screen,
 * and follows the intent that screen started to the next activity. It stops when no activity is
 * started or ten screens are done.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.norbelio.mistakebook.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.ui.ServerConfig;
import localserver.LocalApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test: surefire leaves it out unless asked for by name). Starts the local
 * server, points the app at it, and runs the app from its manifest: the Application, then the launcher activity
 * and every screen it goes on to. For each screen it prints the activity and its visible texts and writes
 * target/screens/N-Activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The -Dport system property picks the port, with 0 as the default; the URL below uses the
        // port that start returns.
        int port = LocalApiServer.start(Integer.getInteger("port", 0));
        // Both preferences are written before the first activity is built below.
        SPUtils.getInstance("device").put("KEY_URL_STATE", ServerConfig.TAG_CUSTOM);
        SPUtils.getInstance("device").put("KEY_CUSTOM_URL", "http://127.0.0.1:" + port);
        System.out.println("local server: http://127.0.0.1:" + port);
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The loop handles at most ten screens, so an app that keeps launching activities still
        // ends.
        for (int n = 1; activity != null && n <= 10; n++) {
            // Runs posted main-thread work before the screen is read.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("screen " + n + ": " + activity.getClass().getSimpleName() + texts);
            // createBitmap rejects a zero width or height, so a view not yet measured still gets a
            // 1 x 1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Returns and consumes the next intent this activity started, or null when it started
            // none.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The intent is passed on so that the next activity receives its extras.
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        LocalApiServer.stop();
    }

    /**
     * Walks the view tree depth first and skips any view that is not shown, so the children of a
     * hidden group are never visited; empty texts are left out.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
