/*
 * Turns raw orientation angles into portrait/landscape switches, calling the callback only when
 * the mode changes; as with any OrientationEventListener, events arrive only after enable() is
 * called.
 */
package app.capture;

import android.content.Context;
import android.util.Log;
import android.view.OrientationEventListener;

public class OrientationListener extends OrientationEventListener {
    public boolean portrait = true; // 初始默认是竖屏模式
    public OrientationCallback callback; // 回调接口

    public interface OrientationCallback {
        void onPortraitMode(); // 竖屏模式回调
        void onLandscapeMode(); // 横屏模式回调
    }

    public OrientationListener(Context context) {
        super(context);
    }

    // 设置回调接口
    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Readings with the device near flat keep the last mode.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }

        // Landscape spans 45..135 and 225..315 inclusive, all else is portrait: 45 and 100 give
        // landscape, 44 and 180 give portrait, so upside-down counts as portrait.
        boolean isPortrait = !((orientation >= 45 && orientation <= 315) && (orientation <= 135 || orientation >= 225));

        if (isPortrait != portrait) {
            portrait = isPortrait;

            if (portrait) {
                if (callback != null) {
                    callback.onPortraitMode();
                }
                Log.d("onOrientationChanged", "竖屏模式");
            } else {
                if (callback != null) {
                    callback.onLandscapeMode();
                }
                Log.d("onOrientationChanged", "横屏模式");
            }
        }
    }
}
