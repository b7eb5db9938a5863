package com.norbelio.lib_picture;

import android.app.Activity;
import android.content.Intent;

import com.norbelio.lib_picture.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the picture picker: create(activity), then openGallery or openCamera, the options, and
 * forResult(requestCode). The picked pictures come back in onActivityResult, read with
 * obtainSelectResult.
 */
public final class PicturePicker {
    private final Activity activity;

    private PicturePicker(Activity activity) {
        this.activity = activity;
    }

    public static PicturePicker create(Activity activity) {
        return new PicturePicker(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /**
     * The pictures of a result intent; empty when it holds none.
     */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainSelectResult(Intent data) {
        Object result = data == null ? null : data.getSerializableExtra(PicturePickerActivity.EXTRA_RESULT);
        return result instanceof List ? (List<LocalMedia>) result : new ArrayList<>();
    }
}
