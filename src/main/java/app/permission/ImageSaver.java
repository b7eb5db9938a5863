package app.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public final class ImageSaver {

    public static ImageSaver instance;

    /**
     * Created on the first call; the instance holds no state.
     */
    public static ImageSaver getInstance() {
        if (instance == null) {
            instance = new ImageSaver();
        }
        return instance;
    }

    /**
     * Both callbacks must be non-null. onSaved receives the source path, not the inserted media
     * entry; a media store that inserts nothing runs errorCallback. The scan broadcast is sent even
     * when insertion failed.
     */
    public void saveImage(Context context, String filePath, String title, SaveCallback saveCallback, ErrorCallback errorCallback) {
        try {
            if (MediaStore.Images.Media.insertImage(
                    context.getContentResolver(), filePath, title, null) != null) {
                saveCallback.onSaved(filePath);
            } else {
                errorCallback.invoke();
            }
        } catch (FileNotFoundException e) {
            errorCallback.invoke();
            e.printStackTrace();
        }
        // 发送广播通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
    }

    public interface SaveCallback {
        void onSaved(String filePath);
    }

    public interface ErrorCallback {
        void invoke();
    }
}
