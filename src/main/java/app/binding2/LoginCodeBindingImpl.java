/*
 * Concrete binding for the image-code login layout. It fills a 17-slot array from the inflated
 * view tree and passes the slots, cast, to the abstract parent. It keeps only a dirty flag of its
 * own and forwards invalidation, lifecycle and execution to the included verify-code binding. The
 * three methods that touch dirtyFlags lock this object, and the nested binding is always handled
 * after the lock is released.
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

public class LoginCodeBindingImpl extends LoginCodeBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Seventeen slots: 0 is the root, 1 is the included verify-code binding, and 2 to 16 are the
    // id-mapped views below.
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    // Only slot 0 has an include: tag view_verify_code, stored in slot 1.
    sIncludes.setIncludes(0, new String[] {"view_verify_code"}, new int[] {1}, new int[] {R.layout.view_verify_code});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.arrow_back, 2);
    sViewsWithIds.put(R.id.account_login, 3);
    sViewsWithIds.put(R.id.tip1, 4);
    sViewsWithIds.put(R.id.tip2, 5);
    sViewsWithIds.put(R.id.input_bg, 6);
    sViewsWithIds.put(R.id.input_phone_num, 7);
    // The row and image ids are llCode and ivCode, in slots 8 and 10. The constructor passes them
    // on as codeLayout and codeImage.
    sViewsWithIds.put(R.id.llCode, 8);
    sViewsWithIds.put(R.id.etCode, 9);
    sViewsWithIds.put(R.id.ivCode, 10);
    sViewsWithIds.put(R.id.get_verify_code_btn, 11);
    sViewsWithIds.put(R.id.privacy_protocol_ll, 12);
    sViewsWithIds.put(R.id.agree_or_not, 13);
    sViewsWithIds.put(R.id.privacy_protocol_tv, 14);
    sViewsWithIds.put(R.id.input_verify_tip1, 15);
    sViewsWithIds.put(R.id.code_has_sent, 16);
  }

  public LoginCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The slot count given to mapBindings must match the 17 used in sIncludes. A smaller array
    // could not hold the higher slots listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  public LoginCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the parent's parameter order, not slot order. For example, bindings[13]
    // (agree_or_not) is the second argument and bindings[10] (ivCode) is the tenth.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[16]
        , (com.norbelio.mistakebook.ui.customView.SimpleEditText) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.view.View) bindings[6]
        , (com.norbelio.mistakebook.ui.customView.PhoneEditText) bindings[7]
        , (android.widget.TextView) bindings[15]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.LinearLayout) bindings[8]
        , (VerifyCodeBinding) bindings[1]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.TextView) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    // Attaches the included binding to this one so it is managed as part of the same screen.
    setContainedBinding(this.viewVerifyCode);
    // Replaces the layout tag on the root with this binding, so the binding can be found from the
    // root view.
    this.rootView.setTag(null);
    setRootTag(root);
    // Field initialization has already run, so this overwrites the initial -1 with 0x2 and
    // requests the first pass.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // The lock matches the writers in invalidateAll and executeBindings.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // The included layout's pending state is checked without holding this lock. Either source
    // being dirty makes the answer true.
    if (viewVerifyCode.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value marks a pass as due, and executeBindings resets it.
        dirtyFlags = 0x2L;
    }
    // The included layout is invalidated too, so a single call marks both for rebinding.
    viewVerifyCode.invalidateAll();
    requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner down so the included layout follows the same lifecycle.
    viewVerifyCode.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // The flag is cleared before the nested work runs, so an invalidation that arrives during it
      // still leaves the flag set.
      this.dirtyFlags = 0;
    }
    // There are no expressions of its own to apply, so the whole pass is the included layout's
    // pending bindings.
    executeBindingsOn(viewVerifyCode);
  }
  // Non-zero while bindings are pending
  public long dirtyFlags = -1L;
  /**
   * Neither observed fields nor variables exist here, so both return false for any input.
   */
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
}
