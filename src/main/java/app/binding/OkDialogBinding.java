/*
 * Binds a one-button dialog layout: a FrameLayout root holding a tip text view, a divider view and
 * a text view used as the OK button. bind looks up the three children in order and fails with a
 * NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelio.common.R;

public final class OkDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView dialogTip;

  @NonNull
  public final View dividerLine;

  public OkDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView btnOk,
      @NonNull TextView dialogTip, @NonNull View dividerLine) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.dialogTip = dialogTip;
    this.dividerLine = dividerLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OkDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.dialog_tip;
      TextView dialogTip = ViewBindings.findChildViewById(rootView, id);
      if (dialogTip == null) {
        break missingId;
      }

      id = R.id.divider_line;
      // The divider is typed as plain View, so a view of any class with this id satisfies the
      // lookup.
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      return new OkDialogBinding((FrameLayout) rootView, btnOk, dialogTip, dividerLine);
    }
    // Reached only by a break; id still holds the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
