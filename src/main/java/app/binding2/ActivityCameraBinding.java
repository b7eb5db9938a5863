/*
 * Wraps the camera screen layout in an object that holds its root, back arrow and fragment
 * container as typed fields, so callers never look them up again. Either inflate overload creates
 * the layout and hands it to bind; callers that already have the view call bind directly. bind
 * either returns a binding with every field set or throws, so holders of a binding need no null
 * checks.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelio.mistakebook.R;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowBack;

  @NonNull
  public final FrameLayout fragContainer;

  public ActivityCameraBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowBack,
      @NonNull FrameLayout fragContainer) {
    this.rootView = rootView;
    this.arrowBack = arrowBack;
    this.fragContainer = fragContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, but parent still supplies layout params. The view is
    // added by hand only when attachToParent is true, and parent must then be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.arrow_back;
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.fragContainer;
      FrameLayout fragContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragContainer == null) {
        break missingId;
      }

      // The bound view itself must be a ConstraintLayout; any other root type fails here with a
      // ClassCastException.
      return new ActivityCameraBinding((ConstraintLayout) rootView, arrowBack, fragContainer);
    }
    // Turns the numeric id left by the break into its resource name, so the message names the
    // view. For example, a layout without fragContainer reports that id and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
