package app.capture;

import com.norbelio.lib_capture_pic.CaptureType;

import java.util.List;

public interface CaptureListener {
    void onAlbumClick(CaptureType captureType);

    /**
     * folderPath holds the paths of the saved pictures.
     */
    void onPhotoPathReturn(CaptureType captureType, List<String> folderPath);
}
