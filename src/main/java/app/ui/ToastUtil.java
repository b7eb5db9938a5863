/*
 * Shows toasts through the application context from Utils.getApp(), skipping null or empty text;
 * show is the short-duration shortcut.
 */
package app.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Toast statement
 */
public abstract class ToastUtil {

    public static void showLongToast(String toastStr) {
        if (!TextUtils.isEmpty(toastStr)) {
            // The application context lets this run without an activity reference.
            Toast.makeText(Utils.getApp(), toastStr, Toast.LENGTH_LONG).show();
        }
    }

    public static void showShortToast(String toastStr) {
        if (!TextUtils.isEmpty(toastStr)) {
            Toast.makeText(Utils.getApp(), toastStr, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(String toastStr) {
        showShortToast(toastStr);
    }
}
