/*
 * Template for the app's dialogs. show() inflates the ViewBinding that matches the subclass's
 * layout ID and wraps its root in a Dialog using getThemeStyle(). It can stretch the window to
 * full width, then lets the subclass wire its views in bindView() before the dialog appears.
 * Subclasses supply getLayoutId() and bindView(). inflateBinding() is final, so each new layout
 * needs its own branch there.
 */
package com.norbelio.mistakebook.ui.pop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.norbelio.mistakebook.R;

import databinding.DialogPermissionDeclareBinding;

public abstract class BaseDialog {
    /**
     * Used both to get the LayoutInflater and to build the Dialog.
     */
    public final Context context;

    public BaseDialog(Context context) {
        this.context = context;
    }

    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    public abstract int getLayoutId();

    /**
     * 是否全屏宽度
     *
     * @return 是否全屏宽度
     */
    public boolean isFullWidth() {
        return true;
    }

    /**
     * 获取对应的 ViewBinding 实例
     */
    public final ViewBinding inflateBinding() {
        // 根据具体布局去调用对应的 ViewBinding inflate 方法
        LayoutInflater inflater = LayoutInflater.from(context);

        // Only the permission-declare layout is mapped. Any other ID reaches the exception below,
        // so a subclass returning a new layout fails in show() until a branch is added here.
        if (getLayoutId() == R.layout.dialog_permission_declare) {
            return DialogPermissionDeclareBinding.inflate(inflater);
        }

        throw new UnsupportedOperationException("No ViewBinding found for this layout ID");
    }

    /**
     * 创建Dialog
     */
    public final Dialog createDialog(ViewBinding binding) {
        Dialog dialog = new Dialog(context, getThemeStyle());
        dialog.setContentView(binding.getRoot());
        return dialog;
    }

    /**
     * 获取主题样式
     *
     * @return 主题样式
     */
    public int getThemeStyle() {
        return R.style.SimpleShowDialog;
    }


    /**
     * 绑定视图
     */
    public abstract void bindView(Dialog dialog, ViewBinding binding);


    /**
     * The order matters: the binding must exist before createDialog sets it as content, and
     * bindView runs before dialog.show() so texts and listeners are in place when the dialog
     * appears.
     */
    public void show() {
        // Inflate the layout using ViewBinding
        final ViewBinding binding = inflateBinding();

        // Create a dialog with specified layout.
        final Dialog dialog = createDialog(binding);

        if (isFullWidth()) {
            Window window = dialog.getWindow();
            // Clearing the decor view's default padding lets the MATCH_PARENT width reach the
            // window edges instead of stopping at that padding.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            // Set background color to transparent
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }

        // Bind views using ViewBinding
        bindView(dialog, binding);

        // Show the dialog
        dialog.show();
    }
}
