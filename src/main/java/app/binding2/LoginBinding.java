/*
 * Abstract data-binding base for the phone login screen. It exposes the phone and code inputs, the
 * send-code button, the privacy agreement row, tips and the back arrow as typed fields. The
 * verify-code section is an included layout, so it is held as its own nested binding and not as a
 * view. A concrete subclass maps the inflated views into this constructor and runs the binding
 * logic.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.norbelio.mistakebook.ui.customView.PhoneEditText;
import com.norbelio.mistakebook.ui.customView.SimpleEditText;

public abstract class LoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountLogin;

  @NonNull
  public final ImageView agreeOrNot;

  @NonNull
  public final TextView codeHasSent;

  @NonNull
  public final SimpleEditText etCode;

  @NonNull
  public final TextView getVerifyCodeBtn;

  @NonNull
  public final View inputBg;

  @NonNull
  public final PhoneEditText inputPhoneNum;

  @NonNull
  public final TextView inputVerifyTip1;

  /**
   * A nested binding for the included layout, not a view. Reach its views through this object's
   * own fields.
   */
  @NonNull
  public final VerifyCodeBinding viewVerifyCode;

  @NonNull
  public final LinearLayout privacyProtocolLl;

  @NonNull
  public final TextView privacyProtocolTv;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tip1;

  @NonNull
  public final TextView tip2;

  @NonNull
  public final ImageView arrowBack;

  /**
   * The parameter order is not the field order; arrowBack comes third here but is declared last.
   * Subclasses must match this parameter list position by position, or views of the same type end
   * up in the wrong fields.
   */
  public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountLogin, ImageView agreeOrNot, ImageView arrowBack, TextView codeHasSent,
      SimpleEditText etCode, TextView getVerifyCodeBtn, View inputBg, PhoneEditText inputPhoneNum,
      TextView inputVerifyTip1, VerifyCodeBinding viewVerifyCode, LinearLayout privacyProtocolLl,
      TextView privacyProtocolTv, ConstraintLayout rootView, TextView tip1, TextView tip2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountLogin = accountLogin;
    this.agreeOrNot = agreeOrNot;
    this.arrowBack = arrowBack;
    this.codeHasSent = codeHasSent;
    this.etCode = etCode;
    this.getVerifyCodeBtn = getVerifyCodeBtn;
    this.inputBg = inputBg;
    this.inputPhoneNum = inputPhoneNum;
    this.inputVerifyTip1 = inputVerifyTip1;
    this.viewVerifyCode = viewVerifyCode;
    this.privacyProtocolLl = privacyProtocolLl;
    this.privacyProtocolTv = privacyProtocolTv;
    this.rootView = rootView;
    this.tip1 = tip1;
    this.tip2 = tip2;
  }
}
