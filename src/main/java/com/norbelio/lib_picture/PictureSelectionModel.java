package com.norbelio.lib_picture;

import android.app.Activity;
import android.content.Intent;

/**
 * The options of one pick. The system's own picker draws the grid, so the span count, thumbnail
 * size and preview options have no effect; cropping is off unless asked for, and no caller asks.
 */
public final class PictureSelectionModel {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, int mimeType, boolean openCamera) {
        this.activity = activity;
        this.intent = new Intent(activity, PicturePickerActivity.class)
                .putExtra(PicturePickerActivity.EXTRA_MIME_TYPE, mimeType)
                .putExtra(PicturePickerActivity.EXTRA_OPEN_CAMERA, openCamera);
    }

    public PictureSelectionModel theme(int themeStyleId) {
        intent.putExtra(PicturePickerActivity.EXTRA_THEME, themeStyleId);
        return this;
    }

    public PictureSelectionModel imageSpanCount(int spanCount) {
        return this;
    }

    /**
     * SINGLE or MULTIPLE.
     */
    public PictureSelectionModel selectionMode(int selectionMode) {
        intent.putExtra(PicturePickerActivity.EXTRA_SELECTION_MODE, selectionMode);
        return this;
    }

    /**
     * Offers taking a new picture beside the gallery.
     */
    public PictureSelectionModel isCamera(boolean isCamera) {
        intent.putExtra(PicturePickerActivity.EXTRA_WITH_CAMERA, isCamera);
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) {
        return this;
    }

    /**
     * Pictures are handed on as picked; compressing is the caller's step.
     */
    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel cropSize(int width, int height) {
        return this;
    }

    public PictureSelectionModel aspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        intent.putExtra(PicturePickerActivity.EXTRA_MAX_SELECT, maxSelectNum);
        return this;
    }

    public PictureSelectionModel overrideSize(int width, int height) {
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
