/*
 * Robolectric tests of ImageSaver.saveImage, which reports through one of two callbacks: a success
 * callback given a path, or an error callback. Each test makes the callback that must not run
 * throw an AssertionError, so a wrong outcome fails the test. Native graphics mode lets
 * Bitmap.compress write an actual PNG file for the two tests that need a real image.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageSaverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedImageIsReportedAndScanned() throws Exception {
        File file = new File(app.getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4x4 ARGB bitmap is enough to give a file that decodes as an image.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A one-element array lets the lambda store a result the test reads back, because a
        // captured local must be effectively final.
        String[] saved = {null};

        // The assertions right after this call hold only if saveImage runs its callback before it
        // returns.
        ImageSaver.getInstance().saveImage(app, file.getPath(), "page", path -> saved[0] = path,
                () -> { throw new AssertionError("not an error"); });

        // On success the path reported is the source file's own path.
        assertEquals(file.getPath(), saved[0]);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked, so the scan request for the file must be the final
        // one sent.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
    }

    /** A media store that inserts nothing. */
    public static class RefusingMediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * A null Uri from insert is the refusal that must send saveImage down its error path; the
         * other methods report nothing found or changed.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageTheMediaStoreDoesNotTakeRunsTheErrorCallback() throws Exception {
        // Registers the refusing provider under the MediaStore authority, so media store calls
        // from saveImage reach it instead of Robolectric's default.
        Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
        File file = new File(app.getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        boolean[] failed = {false};

        ImageSaver.getInstance().saveImage(app, file.getPath(), "page",
                path -> { throw new AssertionError("not saved"); }, () -> failed[0] = true);

        // The refusal must surface through the error callback rather than as an exception.
        assertTrue(failed[0]);
    }

    @Test
    public void missingFileRunsTheErrorCallback() {
        boolean[] failed = {false};

        // The path names a file that was never written, so there is nothing to read from it.
        ImageSaver.getInstance().saveImage(app, new File(app.getCacheDir(), "none.png").getPath(), "none",
                path -> { throw new AssertionError("not saved"); }, () -> failed[0] = true);

        assertTrue(failed[0]);
    }
}
