/*
 * Binds the signup_activity layout, whose root is a ScrollView, to fourteen typed, final fields
 * covering its buttons, text inputs, images, plain segment views and labels. Callers use either
 * inflate overload or call bind on a tree they already inflated; every path ends in bind. bind
 * looks up each child in a fixed order and builds the holder only once all of them are found, so
 * each field refers to a live view from one tree. A missing child stops construction with a
 * NullPointerException that names the resource.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class SignupActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final Button btnSendOtp;

  @NonNull
  public final EditText edtConfirmPassword;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtUsername;

  @NonNull
  public final ImageView ivToggleConfirmPwd;

  @NonNull
  public final ImageView ivTogglePwd;

  /**
   * Typed only as View, so any widget class with this id satisfies the lookup; seg2, seg3 and seg4
   * work the same way.
   */
  @NonNull
  public final View seg1;

  @NonNull
  public final View seg2;

  @NonNull
  public final View seg3;

  @NonNull
  public final View seg4;

  @NonNull
  public final TextView tvGoToLogin;

  @NonNull
  public final TextView tvStrengthLabel;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references and checks nothing itself.
   */
  private SignupActivityBinding(@NonNull ScrollView rootView, @NonNull LinearLayout btnBack,
      @NonNull Button btnSendOtp, @NonNull EditText edtConfirmPassword, @NonNull EditText edtEmail,
      @NonNull EditText edtPassword, @NonNull EditText edtUsername,
      @NonNull ImageView ivToggleConfirmPwd, @NonNull ImageView ivTogglePwd, @NonNull View seg1,
      @NonNull View seg2, @NonNull View seg3, @NonNull View seg4, @NonNull TextView tvGoToLogin,
      @NonNull TextView tvStrengthLabel) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSendOtp = btnSendOtp;
    this.edtConfirmPassword = edtConfirmPassword;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.edtUsername = edtUsername;
    this.ivToggleConfirmPwd = ivToggleConfirmPwd;
    this.ivTogglePwd = ivTogglePwd;
    this.seg1 = seg1;
    this.seg2 = seg2;
    this.seg3 = seg3;
    this.seg4 = seg4;
    this.tvGoToLogin = tvGoToLogin;
    this.tvStrengthLabel = tvStrengthLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the inflated root gets no layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag defers attaching to the check below, which calls addView itself and therefore
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.signup_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the error path after it can read whichever id was
    // being checked when the block was left.
    int id;
    missingId: {
      // findChildViewById searches the views below rootView and yields null when none has the id.
      // The checks run in this order and stop at the first miss: if both edtEmail and
      // tvStrengthLabel were absent, only edtEmail would be reported.
      id = R.id.btnBack;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSendOtp;
      Button btnSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOtp == null) {
        break missingId;
      }

      id = R.id.edtConfirmPassword;
      EditText edtConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edtUsername;
      EditText edtUsername = ViewBindings.findChildViewById(rootView, id);
      if (edtUsername == null) {
        break missingId;
      }

      id = R.id.ivToggleConfirmPwd;
      ImageView ivToggleConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleConfirmPwd == null) {
        break missingId;
      }

      id = R.id.ivTogglePwd;
      ImageView ivTogglePwd = ViewBindings.findChildViewById(rootView, id);
      if (ivTogglePwd == null) {
        break missingId;
      }

      id = R.id.seg1;
      View seg1 = ViewBindings.findChildViewById(rootView, id);
      if (seg1 == null) {
        break missingId;
      }

      id = R.id.seg2;
      View seg2 = ViewBindings.findChildViewById(rootView, id);
      if (seg2 == null) {
        break missingId;
      }

      id = R.id.seg3;
      View seg3 = ViewBindings.findChildViewById(rootView, id);
      if (seg3 == null) {
        break missingId;
      }

      id = R.id.seg4;
      View seg4 = ViewBindings.findChildViewById(rootView, id);
      if (seg4 == null) {
        break missingId;
      }

      id = R.id.tvGoToLogin;
      TextView tvGoToLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToLogin == null) {
        break missingId;
      }

      id = R.id.tvStrengthLabel;
      TextView tvStrengthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStrengthLabel == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the root passed in must itself
      // be a ScrollView, or this cast throws ClassCastException.
      return new SignupActivityBinding((ScrollView) rootView, btnBack, btnSendOtp,
          edtConfirmPassword, edtEmail, edtPassword, edtUsername, ivToggleConfirmPwd, ivTogglePwd,
          seg1, seg2, seg3, seg4, tvGoToLogin, tvStrengthLabel);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The error
    // is reported as a NullPointerException although the cause is a child absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
