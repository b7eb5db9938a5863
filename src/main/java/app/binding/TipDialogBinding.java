/*
 * Data-binding subclass of BaseDialogBinding for a LinearLayout-rooted layout with thirteen
 * id-tagged views and no variables or observable fields. The first constructor has mapBindings
 * fill a 14-slot array using the id-to-index table built in the static block. The second
 * constructor casts those slots into the base fields and marks the binding dirty. executeBindings
 * only clears the dirty flag, since there are no expressions to evaluate.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norbelio.common.R;

public class TipDialogBinding extends BaseDialogBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root layout, so
     * indices run from 1 to 13.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tip11, 1);
        sViewsWithIds.put(R.id.tip12, 2);
        sViewsWithIds.put(R.id.tip21, 3);
        sViewsWithIds.put(R.id.tip22, 4);
        sViewsWithIds.put(R.id.tip31, 5);
        sViewsWithIds.put(R.id.tip32, 6);
        sViewsWithIds.put(R.id.release_btn, 7);
        sViewsWithIds.put(R.id.test_btn, 8);
        sViewsWithIds.put(R.id.dev_btn, 9);
        sViewsWithIds.put(R.id.uat_btn, 10);
        sViewsWithIds.put(R.id.custom_btn, 11);
        sViewsWithIds.put(R.id.custom_btn2, 12);
        sViewsWithIds.put(R.id.confirm_btn, 13);
    }

    @NonNull
    public final LinearLayout rootLayout;
    public long mDirtyFlags = -1L;

    public TipDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the root slot plus the 13 mapped views. A count that does not match the table
        // leaves slots null or out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public TipDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers must match the table: R.id.confirm_btn maps to 13, so bindings[13] becomes
        // confirmBtn. Passing 0 as the field count means no observable fields are watched.
        super(bindingComponent, root, 0, (TextView) bindings[13],
                (Button) bindings[11], (Button) bindings[12],
                (Button) bindings[9], (Button) bindings[7],
                (Button) bindings[8], (TextView) bindings[1], (TextView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5],
                (EditText) bindings[6],
                (Button) bindings[10]);
        rootLayout = (LinearLayout) bindings[0];
        // Clears the root layout's tag, then setRootTag attaches this binding to the root view.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag inside the lock keeps hasPendingBindings consistent with
            // concurrent invalidateAll calls.
            this.mDirtyFlags = 0l;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit, then requests a rebind, which later runs executeBindings.
            this.mDirtyFlags = 0x1l;
        }
        requestRebind();
    }
    /**
     * With no observables and no variables, field changes are never reported and every variable id
     * is rejected.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
}
