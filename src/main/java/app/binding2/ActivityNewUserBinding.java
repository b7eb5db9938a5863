/*
 * Wraps the new-user setup screen in one object that holds its ConstraintLayout root and 35
 * required child views: text, inputs, lists, groups and a refresh container. inflate creates the
 * layout and passes it to bind. bind finds each child by id in a fixed order and hands them all,
 * by position, to the constructor. A missing child stops the lookup at the first gap and raises an
 * exception naming that id, so a binding that exists always has every field non-null. The class
 * only holds references; listeners, adapters and text are left to the caller.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelio.mistakebook.R;

public final class ActivityNewUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowBack;

  @NonNull
  public final TextView chooseSchool;

  /**
   * Typed as plain View, so whatever widget the layout uses under this id is accepted with no
   * narrower cast. The icon fields below are typed the same way.
   */
  @NonNull
  public final View dividerLine2;

  @NonNull
  public final View dividerLine3;

  @NonNull
  public final ConstraintLayout gradeCl;

  @NonNull
  public final View gradeIcon;

  @NonNull
  public final TextView gradeNext;

  /**
   * Only the reference is held. This binding sets no adapter or layout manager, so the caller must
   * give the list both before it shows anything.
   */
  @NonNull
  public final RecyclerView gradeRv;

  @NonNull
  public final TextView gradeTip;

  @NonNull
  public final ImageView head;

  @NonNull
  public final ConstraintLayout headCl;

  @NonNull
  public final TextView headNext;

  @NonNull
  public final TextView headTip;

  @NonNull
  public final TextView lastTerm;

  @NonNull
  public final TextView nextTerm;

  /**
   * Holds the widget itself, not its text; read the current input through getText when it is
   * needed.
   */
  @NonNull
  public final EditText nicknameEt;

  @NonNull
  public final LinearLayout nicknameLl;

  @NonNull
  public final ConstraintLayout schoolFirstCl;

  @NonNull
  public final View schoolIcon;

  @NonNull
  public final EditText schoolInput;

  @NonNull
  public final TextView schoolNext;

  @NonNull
  public final RecyclerView schoolRv;

  @NonNull
  public final TextView schoolSearchTv;

  @NonNull
  public final ConstraintLayout schoolSecondCl;

  @NonNull
  public final TextView schoolSkip;

  @NonNull
  public final TextView schoolTip;

  @NonNull
  public final TextView schoolTip2;

  @NonNull
  public final TextView schoolTitle;

  @NonNull
  public final TextView setTip;

  @NonNull
  public final LinearLayout sexLl;

  @NonNull
  public final TextView sexMan;

  @NonNull
  public final TextView sexWoman;

  @NonNull
  public final TextView skip;

  /**
   * The refresh container is bound like any other child. Its refresh listener and spinner state
   * are left to the caller.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final View termIcon;

  /**
   * Each argument lands in the field of the same name. bind passes all 36 views by position, so a
   * new view must be added to the field list, this parameter list and the bind call in the same
   * order.
   */
  public ActivityNewUserBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowBack,
      @NonNull TextView chooseSchool, @NonNull View dividerLine2, @NonNull View dividerLine3,
      @NonNull ConstraintLayout gradeCl, @NonNull View gradeIcon, @NonNull TextView gradeNext,
      @NonNull RecyclerView gradeRv, @NonNull TextView gradeTip, @NonNull ImageView head,
      @NonNull ConstraintLayout headCl, @NonNull TextView headNext, @NonNull TextView headTip,
      @NonNull TextView lastTerm, @NonNull TextView nextTerm, @NonNull EditText nicknameEt,
      @NonNull LinearLayout nicknameLl, @NonNull ConstraintLayout schoolFirstCl,
      @NonNull View schoolIcon, @NonNull EditText schoolInput, @NonNull TextView schoolNext,
      @NonNull RecyclerView schoolRv, @NonNull TextView schoolSearchTv,
      @NonNull ConstraintLayout schoolSecondCl, @NonNull TextView schoolSkip,
      @NonNull TextView schoolTip, @NonNull TextView schoolTip2, @NonNull TextView schoolTitle,
      @NonNull TextView setTip, @NonNull LinearLayout sexLl, @NonNull TextView sexMan,
      @NonNull TextView sexWoman, @NonNull TextView skip,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull View termIcon) {
    this.rootView = rootView;
    this.arrowBack = arrowBack;
    this.chooseSchool = chooseSchool;
    this.dividerLine2 = dividerLine2;
    this.dividerLine3 = dividerLine3;
    this.gradeCl = gradeCl;
    this.gradeIcon = gradeIcon;
    this.gradeNext = gradeNext;
    this.gradeRv = gradeRv;
    this.gradeTip = gradeTip;
    this.head = head;
    this.headCl = headCl;
    this.headNext = headNext;
    this.headTip = headTip;
    this.lastTerm = lastTerm;
    this.nextTerm = nextTerm;
    this.nicknameEt = nicknameEt;
    this.nicknameLl = nicknameLl;
    this.schoolFirstCl = schoolFirstCl;
    this.schoolIcon = schoolIcon;
    this.schoolInput = schoolInput;
    this.schoolNext = schoolNext;
    this.schoolRv = schoolRv;
    this.schoolSearchTv = schoolSearchTv;
    this.schoolSecondCl = schoolSecondCl;
    this.schoolSkip = schoolSkip;
    this.schoolTip = schoolTip;
    this.schoolTip2 = schoolTip2;
    this.schoolTitle = schoolTitle;
    this.setTip = setTip;
    this.sexLl = sexLl;
    this.sexMan = sexMan;
    this.sexWoman = sexWoman;
    this.skip = skip;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.termIcon = termIcon;
  }

  /**
   * Returns the same ConstraintLayout handed to the constructor, which is the view to pass as an
   * activity's or fragment's content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against a container, and the
    // view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind runs on the new root whether or not it is then added
    // to parent. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_new_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a ConstraintLayout and contains every one of the 35 ids below.
   * Anything less ends in an exception, never a partial binding.
   */
  @NonNull
  public static ActivityNewUserBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.arrow_back;
      // findChildViewById skips rootView itself and searches beneath it. Its generic result is
      // cast on assignment, so a view with this id but another class throws a ClassCastException
      // here rather than reaching the null check.
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.chooseSchool;
      TextView chooseSchool = ViewBindings.findChildViewById(rootView, id);
      if (chooseSchool == null) {
        break missingId;
      }

      // Layout ids use underscores while fields are camel case. This id is divider_line2 and the
      // field is dividerLine2.
      id = R.id.divider_line2;
      View dividerLine2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine2 == null) {
        break missingId;
      }

      id = R.id.divider_line3;
      View dividerLine3 = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine3 == null) {
        break missingId;
      }

      id = R.id.gradeCl;
      ConstraintLayout gradeCl = ViewBindings.findChildViewById(rootView, id);
      if (gradeCl == null) {
        break missingId;
      }

      id = R.id.gradeIcon;
      View gradeIcon = ViewBindings.findChildViewById(rootView, id);
      if (gradeIcon == null) {
        break missingId;
      }

      id = R.id.gradeNext;
      TextView gradeNext = ViewBindings.findChildViewById(rootView, id);
      if (gradeNext == null) {
        break missingId;
      }

      id = R.id.gradeRv;
      RecyclerView gradeRv = ViewBindings.findChildViewById(rootView, id);
      if (gradeRv == null) {
        break missingId;
      }

      id = R.id.gradeTip;
      TextView gradeTip = ViewBindings.findChildViewById(rootView, id);
      if (gradeTip == null) {
        break missingId;
      }

      // The checks run in the alphabetical order of the field names. If both head and skip are
      // absent, the message names head, because it is checked first and the block is left at once.
      id = R.id.head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.headCl;
      ConstraintLayout headCl = ViewBindings.findChildViewById(rootView, id);
      if (headCl == null) {
        break missingId;
      }

      id = R.id.headNext;
      TextView headNext = ViewBindings.findChildViewById(rootView, id);
      if (headNext == null) {
        break missingId;
      }

      id = R.id.headTip;
      TextView headTip = ViewBindings.findChildViewById(rootView, id);
      if (headTip == null) {
        break missingId;
      }

      id = R.id.lastTerm;
      TextView lastTerm = ViewBindings.findChildViewById(rootView, id);
      if (lastTerm == null) {
        break missingId;
      }

      id = R.id.nextTerm;
      TextView nextTerm = ViewBindings.findChildViewById(rootView, id);
      if (nextTerm == null) {
        break missingId;
      }

      id = R.id.nicknameEt;
      EditText nicknameEt = ViewBindings.findChildViewById(rootView, id);
      if (nicknameEt == null) {
        break missingId;
      }

      id = R.id.nicknameLl;
      LinearLayout nicknameLl = ViewBindings.findChildViewById(rootView, id);
      if (nicknameLl == null) {
        break missingId;
      }

      id = R.id.schoolFirstCl;
      ConstraintLayout schoolFirstCl = ViewBindings.findChildViewById(rootView, id);
      if (schoolFirstCl == null) {
        break missingId;
      }

      id = R.id.schoolIcon;
      View schoolIcon = ViewBindings.findChildViewById(rootView, id);
      if (schoolIcon == null) {
        break missingId;
      }

      id = R.id.schoolInput;
      EditText schoolInput = ViewBindings.findChildViewById(rootView, id);
      if (schoolInput == null) {
        break missingId;
      }

      id = R.id.schoolNext;
      TextView schoolNext = ViewBindings.findChildViewById(rootView, id);
      if (schoolNext == null) {
        break missingId;
      }

      id = R.id.schoolRv;
      RecyclerView schoolRv = ViewBindings.findChildViewById(rootView, id);
      if (schoolRv == null) {
        break missingId;
      }

      id = R.id.schoolSearchTv;
      TextView schoolSearchTv = ViewBindings.findChildViewById(rootView, id);
      if (schoolSearchTv == null) {
        break missingId;
      }

      id = R.id.schoolSecondCl;
      ConstraintLayout schoolSecondCl = ViewBindings.findChildViewById(rootView, id);
      if (schoolSecondCl == null) {
        break missingId;
      }

      id = R.id.schoolSkip;
      TextView schoolSkip = ViewBindings.findChildViewById(rootView, id);
      if (schoolSkip == null) {
        break missingId;
      }

      id = R.id.schoolTip;
      TextView schoolTip = ViewBindings.findChildViewById(rootView, id);
      if (schoolTip == null) {
        break missingId;
      }

      id = R.id.schoolTip2;
      TextView schoolTip2 = ViewBindings.findChildViewById(rootView, id);
      if (schoolTip2 == null) {
        break missingId;
      }

      id = R.id.schoolTitle;
      TextView schoolTitle = ViewBindings.findChildViewById(rootView, id);
      if (schoolTitle == null) {
        break missingId;
      }

      id = R.id.setTip;
      TextView setTip = ViewBindings.findChildViewById(rootView, id);
      if (setTip == null) {
        break missingId;
      }

      id = R.id.sexLl;
      LinearLayout sexLl = ViewBindings.findChildViewById(rootView, id);
      if (sexLl == null) {
        break missingId;
      }

      id = R.id.sexMan;
      TextView sexMan = ViewBindings.findChildViewById(rootView, id);
      if (sexMan == null) {
        break missingId;
      }

      id = R.id.sexWoman;
      TextView sexWoman = ViewBindings.findChildViewById(rootView, id);
      if (sexWoman == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      // A view nested deeper inside another group, such as a list placed inside this refresh
      // container, is still found, because the search covers the whole subtree under rootView.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.termIcon;
      View termIcon = ViewBindings.findChildViewById(rootView, id);
      if (termIcon == null) {
        break missingId;
      }

      // Arguments are positional and many share the TextView type. Swapping sexMan and sexWoman,
      // for example, would still compile and would bind each field to the other's view.
      return new ActivityNewUserBinding((ConstraintLayout) rootView, arrowBack, chooseSchool,
          dividerLine2, dividerLine3, gradeCl, gradeIcon, gradeNext, gradeRv, gradeTip, head,
          headCl, headNext, headTip, lastTerm, nextTerm, nicknameEt, nicknameLl, schoolFirstCl,
          schoolIcon, schoolInput, schoolNext, schoolRv, schoolSearchTv, schoolSecondCl, schoolSkip,
          schoolTip, schoolTip2, schoolTitle, setTip, sexLl, sexMan, sexWoman, skip,
          swipeRefreshLayout, termIcon);
    }
    // id holds whichever lookup broke out last. getResourceName gives its full package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
