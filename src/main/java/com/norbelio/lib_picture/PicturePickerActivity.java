/*
 * onCreate reads the extras that PictureSelectionModel put on the intent and builds a gallery,
 * camera or chooser intent, then starts it once. onActivityResult gathers the returned addresses
 * and copies each one into the cache picture folder. It then answers with the list. cameraFile is
 * the state the two steps share: captureIntent sets it and onActivityResult reads it.
 * onSaveInstanceState keeps it, so a screen recreated while the camera is open still finds the
 * picture.
 */
package com.norbelio.lib_picture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.norbelio.lib_picture.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import media.MediaType;

/**
 * Runs one pick through the system's gallery or camera and returns the pictures as files in the
 * app's cache (extra EXTRA_RESULT, a list of LocalMedia).
 */
public class PicturePickerActivity extends Activity {
    static final String EXTRA_MIME_TYPE = "picture_mime_type";
    static final String EXTRA_OPEN_CAMERA = "picture_open_camera";
    static final String EXTRA_WITH_CAMERA = "picture_with_camera";
    static final String EXTRA_THEME = "picture_theme";
    static final String EXTRA_SELECTION_MODE = "picture_selection_mode";
    static final String EXTRA_MAX_SELECT = "picture_max_select";
    static final String EXTRA_RESULT = "picture_result";
    private static final String KEY_CAMERA_FILE = "camera_file";
    private static final int REQUEST_PICK = 1;

    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A theme of 0 means none was given. setTheme has to run before super.onCreate to take
        // effect on the window.
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        // A saved state means the pick was already started before recreation. Returning here
        // avoids a second picker, and the pending result still arrives in onActivityResult.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(KEY_CAMERA_FILE);
            cameraFile = path == null ? null : new File(path);
            return;
        }
        Intent pick;
        if (getIntent().getBooleanExtra(EXTRA_OPEN_CAMERA, false)) {
            pick = captureIntent();
        } else {
            // Only MediaType.image() narrows the pick to images; any other value opens all types.
            int mimeType = getIntent().getIntExtra(EXTRA_MIME_TYPE, MediaType.image());
            pick = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType(mimeType == MediaType.image() ? "image/*" : "*/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            // A maxSelect of 1 (SINGLE mode, or a max of 1) leaves multiple selection off.
            if (maxSelect() > 1) {
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            // Building the camera entry calls captureIntent, so cameraFile is set even when the
            // user then picks from the gallery.
            if (getIntent().getBooleanExtra(EXTRA_WITH_CAMERA, false)) {
                pick = Intent.createChooser(pick, null)
                        .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent()});
            }
        }
        // When no app can handle the intent, the caller gets RESULT_CANCELED with no data.
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // cameraFile is null when no capture intent was built, and then nothing is saved.
        if (cameraFile != null) {
            outState.putString(KEY_CAMERA_FILE, cameraFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK for this request is passed on as a cancel, with no list.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // A multi-pick answers with ClipData; a single pick answers with getData. ClipData wins
        // when both are present.
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        // This is used only when no address came back. A length of 0 covers both a missing file
        // and one the camera never wrote.
        if (uris.isEmpty() && cameraFile != null && cameraFile.length() > 0) {
            // The camera wrote into the file it was given and returned no address.
            result.add(new LocalMedia(cameraFile.getPath()));
        }
        // The loop stops at maxSelect. For example, with 12 picks and a max of 9, only the first 9
        // are copied.
        for (int i = 0; i < uris.size() && i < maxSelect(); i++) {
            try {
                result.add(new LocalMedia(copyToCache(uris.get(i), i)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
        finish();
    }

    private int maxSelect() {
        int mode = getIntent().getIntExtra(EXTRA_SELECTION_MODE, PictureSelectionModel.MULTIPLE);
        // With no selection mode given, the default is MULTIPLE. SINGLE gives 1. Otherwise the max
        // defaults to 9 and is raised to at least 1, so 0 or -3 becomes 1.
        return mode == PictureSelectionModel.SINGLE ? 1 : Math.max(1, getIntent().getIntExtra(EXTRA_MAX_SELECT, 9));
    }

    private File pictureDir() {
        File dir = new File(getCacheDir(), "picture");
        // The result of mkdirs is ignored; a folder that already exists is fine.
        dir.mkdirs();
        return dir;
    }

    private Intent captureIntent() {
        cameraFile = new File(pictureDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // The authority must name a FileProvider whose paths cover this cache folder. The camera
        // app writes the picture through the returned address, using the write grant.
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".picture.provider", cameraFile);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    private String copyToCache(Uri uri, int index) throws IOException {
        // The time plus the index keeps the names in one batch apart, for example pick_<ms>_0.jpg
        // and pick_<ms>_1.jpg. Every copy gets a .jpg name, whatever its type.
        File out = new File(pictureDir(), "pick_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            // openInputStream can return null; that is treated as a failed copy.
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        }
        return out.getPath();
    }
}
