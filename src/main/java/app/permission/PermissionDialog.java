/*
 * Shows an explanation dialog about runtime permissions; no permissions are requested here.
 * showPermissionTip builds a list of readable names for the requested camera, storage, audio and
 * phone permissions that are not yet granted. It then either runs the callback at once or shows a
 * dialog whose continue button runs it and whose close button only dismisses. The callback signals
 * that the user went on, not that any permission was granted.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

abstract public class PermissionDialog {
    /**
     * Takes one argument, the joined names; messageFormat takes the tip text first, then the
     * names.
     */
    public static String titleFormat = "%s权限授权提示";
    public static String messageFormat = "为了实现%s功能，需要访问您的%s权限，您如果拒绝开启，将无法使用上述功能";
    public static void showPermissionTip(final Activity activity, String tip, final PermissionCallback callback, String... permissions) {
        PackageManager pm = activity.getPackageManager();
        StringBuilder sb = new StringBuilder();
        // Kinds other than these four add no name. Both storage permissions are checked as
        // WRITE_EXTERNAL_STORAGE, and the contains check names storage only once. Each name ends
        // with a 、 separator.
        for (String p : permissions) {
            /*
             * 相机权限
             * */
            if (p.equals(Manifest.permission.CAMERA))
                if (pm.checkPermission(Manifest.permission.CAMERA, activity.getPackageName()) != PackageManager.PERMISSION_GRANTED)
                    sb.append("相机、");
            /*
             * 访问存储权限
             * */
            if (p.equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                    || p.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                if (pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName()) != PackageManager.PERMISSION_GRANTED
                        && !sb.toString().contains("存储"))
                    sb.append("存储、");
            /*
             * 访问录音权限
             * */
            if (p.equals(Manifest.permission.RECORD_AUDIO))
                if (pm.checkPermission(Manifest.permission.RECORD_AUDIO, activity.getPackageName()) != PackageManager.PERMISSION_GRANTED)
                    sb.append("录音、");
            /*
             * 访问电话权限
             * */
            if (p.equals(Manifest.permission.CALL_PHONE))
                if (pm.checkPermission(Manifest.permission.CALL_PHONE, activity.getPackageName()) != PackageManager.PERMISSION_GRANTED)
                    sb.append("电话、");
        }
        // Drops the final separator: with camera and storage missing, 相机、存储、 becomes 相机、存储.
        if (!TextUtils.isEmpty(sb.toString()))
            sb = new StringBuilder(sb.substring(0, sb.length() - 1));
        if (!TextUtils.isEmpty(sb)) {
            String title = String.format(titleFormat, sb);
            String message = String.format(messageFormat, tip, sb);
            // Rechecks every requested permission through ContextCompat. If all are granted, the
            // dialog is skipped and the callback runs directly.
            if (hasPermissions(activity, permissions)) {
                if (callback != null) {
                    callback.onGranted();
                }
                return;
            }
            AlertDialog.Builder b = new AlertDialog.Builder(activity);
            b.setTitle(title);
            b.setMessage(message);
            // Continue dismisses and then runs the callback; close only dismisses, so the callback
            // never runs on that path.
            b.setPositiveButton("继续", (dialog, which) -> onConfirm(callback, dialog, which));
            b.setNegativeButton("关闭", (dialog, which) -> onCancel(dialog, which));
            b.create().show();
        } else if (callback != null) {
            callback.onGranted();
        }
    }

    /**
     * Returns true for an empty list and false at the first denied permission.
     */
    public static boolean hasPermissions(Activity activity, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * which is ignored. The dialog is dismissed before the callback runs, and a null callback is
     * skipped.
     */
    public static void onConfirm(PermissionCallback callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (callback != null) callback.onGranted();
    }

    public static void onCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public interface PermissionCallback {
        void onGranted();
    }
}
