/*
 * Concrete login binding: it maps the inflated login layout into a fixed array of slots and passes
 * those slots to the abstract parent as typed views. The screen has no variables or observed
 * fields, so its own binding work is only to track a dirty flag. It forwards invalidation,
 * lifecycle and execution to the included verify-code binding, so both are refreshed together.
 * dirtyFlags is shared by the pending-check, invalidate and execute methods under a lock on this
 * object.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.norbelio.mistakebook.R;

public class LoginBindingImpl extends LoginBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Fifteen slots: 0 is the root, 1 is the included layout, and 2 to 14 are the views with ids
    // listed below.
    sIncludes = new ViewDataBinding.IncludedLayouts(15);
    // The root view, slot 0, includes the verify-code layout under the tag view_verify_code. Its
    // binding is stored in slot 1.
    sIncludes.setIncludes(0, new String[] {"view_verify_code"}, new int[] {1}, new int[] {R.layout.view_verify_code});
    sViewsWithIds = new SparseIntArray();
    // Maps each view id to its slot. For example, etCode goes to slot 8, and slot 8 later becomes
    // the etCode argument.
    sViewsWithIds.put(R.id.arrow_back, 2);
    sViewsWithIds.put(R.id.account_login, 3);
    sViewsWithIds.put(R.id.tip1, 4);
    sViewsWithIds.put(R.id.tip2, 5);
    sViewsWithIds.put(R.id.input_bg, 6);
    sViewsWithIds.put(R.id.input_phone_num, 7);
    sViewsWithIds.put(R.id.etCode, 8);
    sViewsWithIds.put(R.id.get_verify_code_btn, 9);
    sViewsWithIds.put(R.id.privacy_protocol_ll, 10);
    sViewsWithIds.put(R.id.agree_or_not, 11);
    sViewsWithIds.put(R.id.privacy_protocol_tv, 12);
    sViewsWithIds.put(R.id.input_verify_tip1, 13);
    sViewsWithIds.put(R.id.code_has_sent, 14);
  }

  public LoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and fills the 15-slot array using the two tables above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  public LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the observed-field count handed to ViewDataBinding. The casts pick slots in
    // constructor parameter order, so bindings[11] is agreeOrNot and bindings[0] is the root
    // ConstraintLayout.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[14]
        , (com.norbelio.mistakebook.ui.customView.SimpleEditText) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.view.View) bindings[6]
        , (com.norbelio.mistakebook.ui.customView.PhoneEditText) bindings[7]
        , (android.widget.TextView) bindings[13]
        , (VerifyCodeBinding) bindings[1]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.TextView) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    // Registers the included binding as a child of this one, so the two are tied together rather
    // than left to run on their own.
    setContainedBinding(this.viewVerifyCode);
    // Clears the tag the layout left on the root, then stores this binding on the root view so it
    // can be retrieved from that view later.
    this.rootView.setTag(null);
    setRootTag(root);
    // Runs after the field initializer has set dirtyFlags to -1, replacing it with 0x2 and
    // scheduling the first bind pass.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // The flag is read under the same lock that invalidateAll and executeBindings use to write
        // it, so the check sees their latest value.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Checked outside the lock. Pending work in the included layout counts as pending here even
    // when this binding's own flags are zero.
    if (viewVerifyCode.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value means a pass is due, and executeBindings clears it to 0.
        dirtyFlags = 0x2L;
    }
    // Invalidates the included layout as well, so one call refreshes both before the rebind is
    // requested.
    viewVerifyCode.invalidateAll();
    requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same owner, so its lifecycle-aware updates follow this screen.
    viewVerifyCode.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clears the flag before the nested pass. A later invalidation sets it again and does not
      // lose its request.
      this.dirtyFlags = 0;
    }
    // This layout binds no expressions of its own, so the only work is running any pending
    // bindings of the included layout.
    executeBindingsOn(viewVerifyCode);
  }
  // Non-zero while bindings are pending
  public long dirtyFlags = -1L;
  /**
   * No field is observed and no variable is accepted, so both methods report false whatever they
   * are given.
   */
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
}
