/*
 * Shows a centered popup telling the user to open a membership, with cancel and confirm buttons.
 * Callers use the static show, which forwards to Companion.show. That builds the dialog, wraps the
 * Kotlin Function0 in a ClickCallback stored in clickListener, and hands the dialog to an XPopup
 * builder. When the popup is created, onCreate binds the two buttons. Both buttons dismiss the
 * popup, and only confirm also fires the stored callback.
 */
package com.norbelio.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import callback.ClickCallback;
import com.norbelio.common.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DialogApplyVip extends CenterPopupView {

    public static final Companion Companion = new Companion(null);
    /**
     * Stays null unless setAdapterClick is called, so confirm only dismisses in that case.
     */
    public ClickCallback clickListener;
    
    public DialogApplyVip(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }
    

    /**
     * Companion.show under the name Kotlin callers use (DialogApplyVip.show(context) { ... }).
     */
    public static void show(Context context, Function0 callback) {
        Companion.show(context, callback);
    }

    public final void setAdapterClick(ClickCallback clickListener) {
        this.clickListener = clickListener;
    }


    private final void onCancelClick(View view) {
        dismiss();
    }

    private final void onConfirmClick(View view) {
        dismiss();
        // Reads the field once into a local so the null check and the call use the same reference.
        ClickCallback clickListener = this.clickListener;
        if (clickListener != null) {
            // Confirm carries no input here, so the callback always receives null.
            clickListener.onClick(null);
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_open_vip;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The layout's left button is cancel and its right button is confirm.
        TextView cancelBtn = findViewById(R.id.left_btn);
        TextView confirmBtn = findViewById(R.id.right_btn);
        
        cancelBtn.setOnClickListener(v -> {
            onCancelClick(v);
        });
        confirmBtn.setOnClickListener(v -> {
            onConfirmClick(v);
        });
        
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * 显示开通会员提示弹窗
         *
         * @param context  上下文
         * @param callback 点击确认后的回调
         */
        public final void show(
                Context context, Function0 callback) {
            Intrinsics.checkNotNullParameter(context, "context");
            DialogApplyVip dialog = new DialogApplyVip(context);
            // The adapter ignores the ClickCallback argument and runs the Function0 only when one
            // was given.
            dialog.setAdapterClick(value -> {
                if (callback != null) {
                    callback.invoke();
                }
            });
            
            XPopup.Builder builder =
                    new XPopup.Builder(context);
            // Back press and touching outside also dismiss the popup, and neither path runs the
            // callback.
            builder.dismissOnBackPressed(true).dismissOnTouchOutside(true).hasShadowBg(true).asCustom(dialog).show();
        }
    }
}
