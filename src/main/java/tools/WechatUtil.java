/*
 * Answers whether WeChat is installed by asking the package manager for its package info; a
 * NameNotFoundException means the package is absent.
 */
package tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the WeChat app is on the device.
 */
public final class WechatUtil {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WechatUtil() {
    }

    public static boolean isWechatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
