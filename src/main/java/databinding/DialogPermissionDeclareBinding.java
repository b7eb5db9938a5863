/*
 * Looks up the four views of the permission-declare dialog layout once and keeps them as fields,
 * so dialog code reads them without searching the view tree again. inflate builds the layout
 * unattached and hands its root to bind, which fails at once if any of the four views is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelio.mistakebook.R;

/**
 * View binding of dialog_permission_declare: title, content line, permission list and confirm button.
 */
public final class DialogPermissionDeclareBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final RecyclerView rvPermission;

    @NonNull
    public final TextView btnConfirm;

    private DialogPermissionDeclareBinding(@NonNull View rootView, @NonNull TextView tvTitle,
            @NonNull TextView tvContent, @NonNull RecyclerView rvPermission, @NonNull TextView btnConfirm) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.rvPermission = rvPermission;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPermissionDeclareBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's layout_* attributes from the XML
        // are not applied here; whatever later hosts the root, such as a dialog, supplies the
        // parent.
        return bind(inflater.inflate(R.layout.dialog_permission_declare, null, false));
    }

    @NonNull
    private static DialogPermissionDeclareBinding bind(@NonNull View rootView) {
        // Field names differ from the layout ids: tvContent is tv_perm_tip and btnConfirm is
        // tv_agree.
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_perm_title);
        TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_perm_tip);
        RecyclerView rvPermission = ViewBindings.findChildViewById(rootView, R.id.rv_perm_list);
        TextView btnConfirm = ViewBindings.findChildViewById(rootView, R.id.tv_agree);
        // A layout lacking any of these ids fails here, at inflate time, with a
        // NullPointerException, rather than later when a null field is first used.
        if (tvTitle == null || tvContent == null || rvPermission == null || btnConfirm == null) {
            throw new NullPointerException("Missing required view in dialog_permission_declare");
        }
        return new DialogPermissionDeclareBinding(rootView, tvTitle, tvContent, rvPermission, btnConfirm);
    }
}
