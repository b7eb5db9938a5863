/*
 * Binds a dialog layout with a title, a content text and two text views acting as choices, all
 * under a FrameLayout root. bind resolves the four children in declaration order. The first absent
 * id stops the search and is reported by resource name in a NullPointerException, so a layout edit
 * that drops one of these ids fails at bind time rather than at first use.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelio.common.R;

public final class PhoneDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView dialogChangePhone;

  @NonNull
  public final TextView dialogLoginDirect;

  @NonNull
  public final TextView dialogPriContent;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Only stores the views; callers that already hold them can skip the lookups in bind.
   */
  public PhoneDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView dialogChangePhone,
      @NonNull TextView dialogLoginDirect, @NonNull TextView dialogPriContent,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogChangePhone = dialogChangePhone;
    this.dialogLoginDirect = dialogLoginDirect;
    this.dialogPriContent = dialogPriContent;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break.
    int id;
    missingId: {
      id = R.id.dialog_change_phone;
      TextView dialogChangePhone = ViewBindings.findChildViewById(rootView, id);
      if (dialogChangePhone == null) {
        break missingId;
      }

      id = R.id.dialog_login_direct;
      TextView dialogLoginDirect = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoginDirect == null) {
        break missingId;
      }

      id = R.id.dialog_pri_content;
      TextView dialogPriContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogPriContent == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast even when every child id is present.
      return new PhoneDialogBinding((FrameLayout) rootView, dialogChangePhone, dialogLoginDirect,
          dialogPriContent, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
