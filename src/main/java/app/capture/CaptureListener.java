package app.capture;

import com.norbelio.lib_capture_pic.CaptureType;

import java.util.List;

public interface CaptureListener {
    void onAlbumClick(CaptureType captureType);

    /**
     * folderPath is a raw List; its element type is not fixed here.
     */
    void onPhotoPathReturn(CaptureType captureType, List folderPath);
}
