/*
 * Binds a dialog layout with a title, a content text, agree and disagree text views, and an image
 * view used to close it, all under a FrameLayout root. bind resolves the five children in a fixed
 * order, starting with the image view. The first missing id ends the search with a
 * NullPointerException carrying that id's resource name. The R.id constants dialog_pri_content and
 * dialog_title are also used by PhoneDialogBinding, so renaming either id touches both bind
 * methods.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelio.common.R;

public final class PrivacyDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView cancelDialog;

  @NonNull
  public final TextView dialogPriAgree;

  @NonNull
  public final TextView dialogPriContent;

  @NonNull
  public final TextView dialogPriDisagree;

  @NonNull
  public final TextView dialogTitle;

  public PrivacyDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView cancelDialog,
      @NonNull TextView dialogPriAgree, @NonNull TextView dialogPriContent,
      @NonNull TextView dialogPriDisagree, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.cancelDialog = cancelDialog;
    this.dialogPriAgree = dialogPriAgree;
    this.dialogPriContent = dialogPriContent;
    this.dialogPriDisagree = dialogPriDisagree;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The close control is an ImageView, unlike the text-view buttons. If a layout gives this id
      // to a TextView, the assignment's implicit cast throws ClassCastException.
      id = R.id.cancelDialog;
      ImageView cancelDialog = ViewBindings.findChildViewById(rootView, id);
      if (cancelDialog == null) {
        break missingId;
      }

      id = R.id.dialog_pri_agree;
      TextView dialogPriAgree = ViewBindings.findChildViewById(rootView, id);
      if (dialogPriAgree == null) {
        break missingId;
      }

      id = R.id.dialog_pri_content;
      TextView dialogPriContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogPriContent == null) {
        break missingId;
      }

      id = R.id.dialog_pri_disagree;
      TextView dialogPriDisagree = ViewBindings.findChildViewById(rootView, id);
      if (dialogPriDisagree == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new PrivacyDialogBinding((FrameLayout) rootView, cancelDialog, dialogPriAgree,
          dialogPriContent, dialogPriDisagree, dialogTitle);
    }
    // id still holds the last lookup attempted, the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
