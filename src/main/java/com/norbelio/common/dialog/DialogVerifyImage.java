/*
 * Shows a centered image-code popup: an image from imageUrl, a text field and cancel/confirm
 * buttons. There is no show helper here, so the caller constructs the dialog, sets imageUrl and
 * the callback, and displays it. onCreate binds the view and loads the image. Confirm dismisses
 * the popup and passes the typed code to clickListener.
 */
package com.norbelio.common.dialog;

import android.content.Context;
import android.view.View;

import app.binding.CaptchaDialogBinding;
import app.ui.ImageLoader;
import callback.ClickCallback;
import com.norbelio.common.R;
import com.lxj.xpopup.core.CenterPopupView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DialogVerifyImage extends CenterPopupView {
    
    public static final Companion Companion = new Companion(null);
    /**
     * Null until onCreate binds the popup content view, so onConfirmClick relies on onCreate
     * having run.
     */
    public CaptchaDialogBinding binding;
    public ClickCallback clickListener;

    /**
     * Must be set before the popup is created, because onCreate reads it only once.
     */
    public String imageUrl;

    public DialogVerifyImage(Context context) {
        super(context);
    }
    
    public final void setAdapterClick(ClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    private final void onCancelClick(View view) {
        dismiss();
    }

    private final void onConfirmClick(View view) {
        dismiss();
        if (clickListener != null) {
            // Hands over the field text exactly as typed, with no trimming or empty check.
            clickListener.onClick(binding.imageCode.getText().toString());
        }
    }
    
    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_verify_image;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CaptchaDialogBinding binding = CaptchaDialogBinding.bind(getPopupContentView());
        Intrinsics.checkNotNullExpressionValue(binding, "bind(...)");
        this.binding = binding;
        // The value is passed to ImageLoader.instance.showBase64Image.
        ImageLoader.instance.showBase64Image(imageUrl, binding.image);
        binding.cancelBtn.setOnClickListener(view -> {
            onCancelClick(view);
        });
        binding.confirmBtn.setOnClickListener(view -> {
            onConfirmClick(view);
        });

    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
