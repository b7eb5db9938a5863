/*
 * Maps the views of a permission-tip row into the fields of ImageTextBinding in one pass over the
 * layout and binds nothing further: with no variables or observed fields, a rebind only clears the
 * dirty flag.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norbelio.mistakebook.R;

/**
 * Binding of dialog_item_permission_tip: slot 0 is the root, then the icon, the description
 * (primaryText) and the permission name (secondaryText) by id.
 */
public class ImageTextBindingImpl extends ImageTextBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.iv_perm_icon, 1);
    sViewsWithIds.put(R.id.tv_perm_desc, 2);
    sViewsWithIds.put(R.id.tv_perm_name, 3);
  }
  // Non-zero while bindings are pending
  public long dirtyFlags = -1L;

  public ImageTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root at 0 plus the three views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ImageTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 tells ViewDataBinding that no observable fields are tracked.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
    // Clears the root's tag once mapping has used it; setRootTag then stores this binding on the
    // root view.
    root.setTag(null);
    setRootTag(root);
    // Replaces the initial -1 with 1, so hasPendingBindings stays true until the first
    // executeBindings.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
}
