package common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.norbelio.common.R;

/**
 * Confirm popup: a title, a message, cancel on the left and OK on the right. A button runs its
 * action and the popup closes when the action returns true (or there is none); back and a touch
 * outside leave it open, so one of the two actions always runs. Callable from any thread: the popup
 * is shown on the main thread.
 */
public class CommonDialog extends CenterPopupView {
    private final String title;
    private final String message;
    private final ActionCallback onConfirm;
    private final ActionCallback onCancel;

    public CommonDialog(Context context, String title, String message, ActionCallback onConfirm, ActionCallback onCancel) {
        super(context);
        this.title = title;
        this.message = message;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }

    public static void show(Context context, String title, String message, ActionCallback onConfirm, ActionCallback onCancel) {
        Runnable show = () -> new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new CommonDialog(context, title, message, onConfirm, onCancel))
                .show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void showConfirm(Context context, String title, String message, ActionCallback onConfirm, ActionCallback onCancel) {
        show(context, title, message, onConfirm, onCancel);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.common_confirm_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_msg)).setText(message);
        findViewById(R.id.tv_left).setOnClickListener(v -> run(onCancel));
        findViewById(R.id.tv_right).setOnClickListener(v -> run(onConfirm));
    }

    private void run(ActionCallback action) {
        if (action == null || action.onAction()) {
            dismiss();
        }
    }
}
