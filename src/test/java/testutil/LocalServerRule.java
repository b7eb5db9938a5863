package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import app.ui.ServerConfig;
import localserver.LocalApiServer;
import user.UserManager;

/**
 * Starts the local server (stubs/server) in the test's process and points the app at it: SPUtils
 * "device" gets the custom environment tag and http://127.0.0.1:&lt;port&gt;, as the domain dialog
 * stores them, before ApiUrls is first read. The user kept by UserManager is cleared; the server
 * stops after the test.
 * <p>
 * ApiUrls builds its addresses once per class loader, so the port is chosen on first use and kept:
 * every test in the JVM that uses this rule gets a fresh server on the same port.
 * <pre>
 * &#64;Rule public final LocalServerRule server = new LocalServerRule();
 * ... HttpSet.INSTANCE.getGraphCaptcha(context, callback);
 * server.await(() -&gt; done[0]);   // runs the main looper until the callback has run
 * </pre>
 */
public final class LocalServerRule extends ExternalResource {
    private static final long TIMEOUT_MS = 10_000;
    private static int port;

    @Override
    protected void before() {
        synchronized (LocalServerRule.class) {
            port = LocalApiServer.start(port);
        }
        SPUtils device = SPUtils.getInstance("device");
        device.put("KEY_URL_STATE", ServerConfig.TAG_CUSTOM, true);
        device.put("KEY_CUSTOM_URL", baseUrl(), true);
        UserManager.getInstance().logout();
    }

    @Override
    protected void after() {
        LocalApiServer.stop();
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** Stops the server (its port then refuses connections), e.g. to test a network failure. */
    public void stopServer() {
        LocalApiServer.stop();
    }

    /** Runs the main looper until the condition holds (callbacks of requests arrive there); fails after 10 s. */
    public void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the request");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
