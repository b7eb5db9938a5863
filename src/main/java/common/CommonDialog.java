package common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.norbelio.common.R;

/**
 * The two-button confirm dialog (title, message, cancel and OK; also imported as
 * app.dialog.CommonDialog). Each button runs its action and closes the dialog when the action
 * returns true. It may be asked for from any thread: it shows on the main thread.
 */
public final class CommonDialog extends CenterPopupView {
    private final String title;
    private final String msg;
    private final ActionCallback okAction;
    private final ActionCallback cancelAction;

    private CommonDialog(Context context, String title, String msg, ActionCallback okAction, ActionCallback cancelAction) {
        super(context);
        this.title = title;
        this.msg = msg;
        this.okAction = okAction;
        this.cancelAction = cancelAction;
    }

    public static void show(Context context, String title, String msg, ActionCallback okAction, ActionCallback cancelAction) {
        new Handler(Looper.getMainLooper()).post(() -> new XPopup.Builder(context)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .asCustom(new CommonDialog(context, title, msg, okAction, cancelAction))
                .show());
    }

    public static void showConfirm(Context context, String title, String msg, ActionCallback okAction, ActionCallback cancelAction) {
        show(context, title, msg, okAction, cancelAction);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.common_confirm_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
        findViewById(R.id.tv_left).setOnClickListener(v -> run(cancelAction));
        findViewById(R.id.tv_right).setOnClickListener(v -> run(okAction));
    }

    private void run(ActionCallback action) {
        if (action == null || action.invoke()) {
            dismiss();
        }
    }
}
