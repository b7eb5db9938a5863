/*
 * Abstract data-binding base for the login screen variant that adds an image-code row to the phone
 * login fields. It holds the same inputs, buttons, privacy row and tips as the plain login
 * binding, plus the code image and its container. The included verify-code section is held as a
 * nested binding. A concrete subclass supplies the views through the constructor.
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

public abstract class LoginCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountLogin;

  @NonNull
  public final ImageView agreeOrNot;

  @NonNull
  public final ImageView arrowBack;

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
   * The code image and the row that contains it exist only in this variant. The plain login
   * binding has neither field.
   */
  @NonNull
  public final ImageView codeImage;

  @NonNull
  public final LinearLayout codeLayout;

  /**
   * This is the binding of an included layout, not a view. Reach its children through its own
   * fields.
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

  /**
   * The parameter order differs from the field order: codeImage comes before codeLayout, and both
   * come before the verify-code binding. Subclasses must pass views in exactly this order, or
   * same-typed views such as the two ImageViews will be swapped.
   */
  public LoginCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountLogin, ImageView agreeOrNot, ImageView arrowBack, TextView codeHasSent,
      SimpleEditText etCode, TextView getVerifyCodeBtn, View inputBg, PhoneEditText inputPhoneNum,
      TextView inputVerifyTip1, ImageView codeImage, LinearLayout codeLayout,
      VerifyCodeBinding viewVerifyCode, LinearLayout privacyProtocolLl, TextView privacyProtocolTv,
      ConstraintLayout rootView, TextView tip1, TextView tip2) {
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
    this.codeImage = codeImage;
    this.codeLayout = codeLayout;
    this.viewVerifyCode = viewVerifyCode;
    this.privacyProtocolLl = privacyProtocolLl;
    this.privacyProtocolTv = privacyProtocolTv;
    this.rootView = rootView;
    this.tip1 = tip1;
    this.tip2 = tip2;
  }
}
