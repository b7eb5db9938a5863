/*
 * Wraps a dialog layout rooted in a FrameLayout, exposing its title, an image, a code entry field
 * and two text views used as buttons. The static bind method looks up each child by resource id in
 * a fixed order and builds the binding only when all five are present; getRoot returns the
 * FrameLayout for use as the dialog's content view.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelio.common.R;

public final class CaptchaDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final ImageView image;

  @NonNull
  public final EditText imageCode;

  @NonNull
  public final TextView tvTitle;

  public CaptchaDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView confirmBtn, @NonNull ImageView image, @NonNull EditText imageCode,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.image = image;
    this.imageCode = imageCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptchaDialogBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so after a break it names the first missing view for the error
    // message.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, and only a full set of views
    // reaches the return.
    missingId: {
      id = R.id.cancel;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageCode;
      EditText imageCode = ViewBindings.findChildViewById(rootView, id);
      if (imageCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new CaptchaDialogBinding((FrameLayout) rootView, cancelBtn, confirmBtn, image,
          imageCode, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:type/entry name of the missing id. Lookups stop at
    // the first gap, so only one missing view is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
