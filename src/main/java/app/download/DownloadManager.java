/*
 * Writes one image to dirPath/fileName from either a data: URI or an http(s) URL, using a single
 * shared instance and OkHttp client. Any IOException or IllegalArgumentException deletes the
 * partial file and ends in onSaveFail; otherwise onSaveSuccess runs once the file is written.
 */
package app.download;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.save.SaveCallback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves a picture of a page into a file: an http(s) address is fetched, a data: URI decoded. It
 * blocks, so it runs off the main thread; the callback is called on the calling thread.
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final OkHttpClient client = new OkHttpClient();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(Context context, String url, String dirPath, String fileName, SaveCallback callback) {
        File dir = new File(dirPath);
        File out = new File(dir, fileName);
        try {
            // An existing directory is reused; if a missing one cannot be created, the method
            // aborts before any file is opened.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dirPath);
            }
            if (url.startsWith("data:")) {
                // Decodes everything after the first comma, so "data:image/png;base64,AAAA"
                // decodes "AAAA"; without a comma indexOf gives -1 and the whole string is
                // decoded. Invalid Base64 throws IllegalArgumentException, which is caught below.
                byte[] bytes = Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT);
                try (OutputStream os = new FileOutputStream(out)) {
                    os.write(bytes);
                }
            } else {
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    ResponseBody body = response.body();
                    // A non-2xx status or a missing body becomes an IOException so it takes the
                    // same failure path.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("download failed: " + response.code());
                    }
                    try (InputStream in = body.byteStream(); OutputStream os = new FileOutputStream(out)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            os.write(buf, 0, n);
                        }
                    }
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            // Removes whatever was written before the failure so a truncated file is not left
            // behind.
            out.delete();
            callback.onSaveFail();
            return;
        }
        callback.onSaveSuccess();
    }
}
