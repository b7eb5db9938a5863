/*
 * Non-cancelable dialog that greets the user and lists permissions. The caller sets the app name,
 * the permission list and the confirm callback before show(). bindView then fills the title and
 * intro with the app name, feeds the list to the RecyclerView adapter, and notifies the callback
 * and dismisses on confirm.
 */
package com.norbelio.mistakebook.ui.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import callback.ClickCallback;

import com.norbelio.mistakebook.R;
import com.norbelio.mistakebook.ui.adapter.PermissionTipAdapter;

import databinding.DialogPermissionDeclareBinding;

import java.util.Collections;
import java.util.List;

public class PermissionDeclareDialog extends BaseDialog {
    public String appName;
    public ClickCallback listener;
    /**
     * Defaults to an empty list, so bindView can hand it to the adapter even if setPermissions is
     * never called.
     */
    public List permissions = Collections.emptyList();

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public PermissionDeclareDialog(Context context) {
        super(context);
    }

    /**
     * 授权确认按钮点击
     *
     * @param dialog 对话框
     * @param view   视图
     */
    private void onConfirmClick(Dialog dialog, View view) {
        // The callback receives null rather than the clicked view, and it runs before the dialog
        // is dismissed.
        if (listener != null) listener.onClick(null);
        dialog.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission_declare;
    }

    @Override
    public void bindView(Dialog dialog, ViewBinding binding) {
        dialog.setCanceledOnTouchOutside(false);
        // Back press and outside taps are both disabled, so within this class only the confirm
        // button closes the dialog.
        dialog.setCancelable(false);
        // The cast holds because getLayoutId() makes inflateBinding return this binding type.
        DialogPermissionDeclareBinding declareBinding = (DialogPermissionDeclareBinding) binding;
        // 初始化 view
        declareBinding.tvTitle.setText(String.format("欢迎使用%s", appName));
        declareBinding.tvContent.setText(String.format("在您使用%s时，部分功能可能需要您自行开启一下权限：", appName));
        // 初始化 recyclerView
        PermissionTipAdapter.setupPermissionTips(declareBinding.rvPermission);
        // The adapter is read back from the RecyclerView after setup. When it is null, the
        // permission list is not applied.
        PermissionTipAdapter adapter = (PermissionTipAdapter) declareBinding.rvPermission.getAdapter();
        if (adapter != null) {
            adapter.updateData(permissions);
        }
        // 设置监听
        declareBinding.btnConfirm.setOnClickListener(view -> onConfirmClick(dialog, view));
    }

    public void setListener(ClickCallback listener) {
        this.listener = listener;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPermissions(List permissions) {
        this.permissions = permissions;
    }
}
