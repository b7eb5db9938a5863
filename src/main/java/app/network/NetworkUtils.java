/*
 * Checks whether a usable network connection exists and, when none does and the caller is an
 * activity, shows a dialog that offers to open the device settings. checkNetwork reads the active
 * network from the system connectivity service and, on failure, posts showNetworkDialog to the UI
 * thread. The static dialogShown flag keeps a second dialog from opening while one is up. Both
 * dialog buttons clear it, one through openNetworkSettings and the other through resetDialogFlag.
 */
package app.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import common.SdkVersion;
import common.ActionCallback;
import common.CommonDialog;

public abstract class NetworkUtils {
    /**
     * Set while the network dialog is open. It is cleared by either dialog button, and while set,
     * further show requests are ignored.
     */
    public static boolean dialogShown;

    public static void showNetworkDialog(Context context) {
        // The lambdas only capture context; nothing runs until the user presses a dialog button.
        ActionCallback action = () -> openNetworkSettings(context);
        ActionCallback cancelAction = () -> resetDialogFlag();
        if (!dialogShown) {
            // The flag is set before show, so a second call arriving before the dialog appears is
            // already blocked.
            dialogShown = true;
            // Shows a title and a message asking whether to open network settings, with the
            // confirm and cancel callbacks above.
            CommonDialog.show(context, "提示", "网络未开启，是否马上设置？", action, cancelAction);
        }
    }

    public static boolean resetDialogFlag() {
        dialogShown = false;
        return true;
    }

    public static boolean openNetworkSettings(Context context) {

        // The flag is cleared first, so a later failed check can show the dialog again after the
        // user returns from settings.
        dialogShown = false;
        Intent intent = null;
        // 判断手机系统的版本！！！大于10就是3.0或以上版本
        if (SdkVersion.parse(Build.VERSION.SDK) > 10)
            intent = new Intent(Settings.ACTION_SETTINGS);
        else
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);

        // Starts the settings screen from the given context; callers pass the context used by
        // showNetworkDialog.
        context.startActivity(intent);
        return true;
    }

    public static boolean checkNetwork(Context context) {
        // Defaults to false, so a null context reports no network and shows no dialog.
        boolean availableNetworkFlag = false;
        if (context == null) {
            return availableNetworkFlag;
        }
        // 获取系统服务
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络状态信息
        NetworkInfo netInfo;
        // A missing connectivity service and no active network are treated alike: there is no
        // network.
        if (conMan == null || (netInfo = conMan.getActiveNetworkInfo()) == null) {
            availableNetworkFlag = false;
        } else {
            // An active network only counts when isAvailable reports true.
            availableNetworkFlag = netInfo.isAvailable();
        }
        // 根据网络状态判断
        if (availableNetworkFlag) {
            return true;
        } else {
            // 在主线程弹个窗口，然后用回调跳转到网络设置的地方
            // Only an activity can show the prompt; any other context just gets false.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> showNetworkDialog(context));
            }
            // Returns at once with false; the dialog, if any, is shown later on the UI thread.
            return false;
        }
    }
}
