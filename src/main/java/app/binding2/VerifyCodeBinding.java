/*
 * Collects the six code boxes and the resend button of view_verify_code into final fields when
 * constructed from an inflated root. Beyond that it tracks only whether a rebind is pending:
 * executeBindings has nothing to set, and no variable or observable field is accepted.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norbelio.mistakebook.R;

/**
 * Data binding of view_verify_code, the layout both login layouts include: the six code boxes and
 * the resend button. Slot 0 is the root; slots 1-6 are num1..num6 by id; resendCodeBtn has no id
 * and is found by its tag "binding_7".
 */
public class VerifyCodeBinding extends ViewDataBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.num1, 1);
    sViewsWithIds.put(R.id.num2, 2);
    sViewsWithIds.put(R.id.num3, 3);
    sViewsWithIds.put(R.id.num4, 4);
    sViewsWithIds.put(R.id.num5, 5);
    sViewsWithIds.put(R.id.num6, 6);
  }

  @NonNull public final EditText num1;
  @NonNull public final EditText num2;
  @NonNull public final EditText num3;
  @NonNull public final EditText num4;
  @NonNull public final EditText num5;
  @NonNull public final EditText num6;
  @NonNull public final TextView resendCodeBtn;
  // Non-zero while bindings are pending
  public long dirtyFlags = -1L;

  public VerifyCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root at 0, the six boxes by id, and the resend button at 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private VerifyCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields; the views are assigned from the mapped array below.
    super(bindingComponent, root, 0);
    num1 = (EditText) bindings[1];
    num2 = (EditText) bindings[2];
    num3 = (EditText) bindings[3];
    num4 = (EditText) bindings[4];
    num5 = (EditText) bindings[5];
    num6 = (EditText) bindings[6];
    resendCodeBtn = (TextView) bindings[7];
    // Clears the binding_7 tag once mapBindings has found the view, as is done for the root below.
    resendCodeBtn.setTag(null);
    root.setTag(null);
    setRootTag(root);
    // Sets dirtyFlags to 1 and schedules a rebind, so hasPendingBindings is true until
    // executeBindings runs.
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
