/*
 * Holds typed references to the thirteen views of a dialog layout for data binding: one confirm
 * text view, six buttons, five text views and one editable field (tip32). Subclasses find the
 * views and pass them to the constructor. The constructor hands the binding component, root and
 * local field count to ViewDataBinding, then stores each reference in a final field that stays
 * fixed for the binding's life.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView confirmBtn;
    @NonNull
    public final Button customBtn;
    @NonNull
    public final Button customBtn2;
    @NonNull
    public final Button devBtn;
    @NonNull
    public final Button releaseBtn;
    @NonNull
    public final Button testBtn;
    @NonNull
    public final TextView tip11;
    @NonNull
    public final TextView tip12;
    @NonNull
    public final TextView tip21;
    @NonNull
    public final TextView tip22;
    @NonNull
    public final TextView tip31;
    @NonNull
    public final EditText tip32;
    @NonNull
    public final Button uatBtn;

    public BaseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView confirmBtn, Button customBtn, Button customBtn2, Button devBtn,
        Button releaseBtn, Button testBtn, TextView tip11, TextView tip12, TextView tip21,
        TextView tip22, TextView tip31, EditText tip32, Button uatBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmBtn = confirmBtn;
        this.customBtn = customBtn;
        this.customBtn2 = customBtn2;
        this.devBtn = devBtn;
        this.releaseBtn = releaseBtn;
        this.testBtn = testBtn;
        this.tip11 = tip11;
        this.tip12 = tip12;
        this.tip21 = tip21;
        this.tip22 = tip22;
        this.tip31 = tip31;
        this.tip32 = tip32;
        this.uatBtn = uatBtn;
    }
}
