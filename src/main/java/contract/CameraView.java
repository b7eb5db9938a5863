package contract;

import com.norbelio.lib_capture_pic.CaptureType;

/**
 * The capture screen as its presenter sees it. The presenter calls these from worker threads too.
 */
public interface CameraView {

    void finishSelf();

    void showError(String message);

    void switchLoadingPopupView(boolean show);

    void toApplyVIP();

    /** One picture of the batch, as Base64 (null when it could not be compressed). */
    void transformBase64(String base64, String type, String pos, String size, CaptureType captureType);

    /** The questions cut from picture imgIndex of imgCount. */
    void transformCutData(String data, String imgIndex, CaptureType captureType, String imgCount);
}
