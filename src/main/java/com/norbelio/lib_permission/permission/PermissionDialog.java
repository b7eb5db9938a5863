/*
 * Shows a positioned XPopup dialog whose title and explanation text are supplied by the caller.
 * The constructor stores both strings, and onCreate copies them into the two TextViews of the
 * permission-explain layout named by getImplLayoutId.
 */
package com.norbelio.lib_permission.permission;

import android.content.Context;
import android.widget.TextView;

import com.norbelio.lib_permission.R;
import com.lxj.xpopup.core.PositionPopupView;

public final class PermissionDialog extends PositionPopupView {
    public final String explain;
    public final String title;

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_permissions_explain;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The text is set only once, here, because both strings are final and fixed at
        // construction.
        TextView tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        tvTitle.setText(this.title);
        TextView tvExplain = (TextView) this.findViewById(R.id.tvExplain);
        tvExplain.setText(this.explain);
    }

    public PermissionDialog(Context context, String title, String explain) {
        super(context);
        this.title = title;
        this.explain = explain;
    }
}
