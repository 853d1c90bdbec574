/*
 * Binds the otp_activity layout to typed fields: six EditTexts otp1 to otp6, six plain Views dot0
 * to dot5, a Button, two LinearLayouts and several TextViews. inflate builds the tree from
 * R.layout.otp_activity, optionally adds it to a parent, and hands the root to bind. bind finds
 * each child by ID in field order and throws a NullPointerException naming the first absent one.
 * Only then does it call the private constructor, so every field of a binding is non-null. The
 * root must be a ScrollView.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class OtpActivityBinding implements ViewBinding {
  /**
   * A ScrollView has one direct child, so all bound views lie beneath it. findChildViewById
   * searches each child's subtree, so nesting depth does not matter.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as a LinearLayout, not a Button, so it exposes only LinearLayout and View methods.
   */
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final Button btnVerifyOtp;

  /**
   * Typed as plain View, so only View methods are available without a cast. The dots are numbered
   * from 0 while the otp fields start at 1, so dot0 and otp1 are each the first of their six.
   */
  @NonNull
  public final View dot0;

  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  @NonNull
  public final View dot4;

  @NonNull
  public final View dot5;

  /**
   * bind looks these up only after all six dots, so an absent dot is reported before any absent
   * otp field.
   */
  @NonNull
  public final EditText otp1;

  @NonNull
  public final EditText otp2;

  @NonNull
  public final EditText otp3;

  @NonNull
  public final EditText otp4;

  @NonNull
  public final EditText otp5;

  @NonNull
  public final EditText otp6;

  /**
   * Also a LinearLayout, looked up after otp6 and before the TextViews.
   */
  @NonNull
  public final LinearLayout stepRow;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvOtpEmail;

  @NonNull
  public final TextView tvOtpInfo;

  @NonNull
  public final TextView tvResendLink;

  @NonNull
  public final TextView tvResendOtp;

  @NonNull
  public final TextView tvTimerLabel;

  /**
   * Private, so the only way to get a binding is through bind, after all twenty-one children have
   * been found.
   */
  private OtpActivityBinding(@NonNull ScrollView rootView, @NonNull LinearLayout btnBack,
      @NonNull Button btnVerifyOtp, @NonNull View dot0, @NonNull View dot1, @NonNull View dot2,
      @NonNull View dot3, @NonNull View dot4, @NonNull View dot5, @NonNull EditText otp1,
      @NonNull EditText otp2, @NonNull EditText otp3, @NonNull EditText otp4, @NonNull EditText otp5,
      @NonNull EditText otp6, @NonNull LinearLayout stepRow, @NonNull TextView tvCountdown,
      @NonNull TextView tvOtpEmail, @NonNull TextView tvOtpInfo, @NonNull TextView tvResendLink,
      @NonNull TextView tvResendOtp, @NonNull TextView tvTimerLabel) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnVerifyOtp = btnVerifyOtp;
    this.dot0 = dot0;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.dot5 = dot5;
    this.otp1 = otp1;
    this.otp2 = otp2;
    this.otp3 = otp3;
    this.otp4 = otp4;
    this.otp5 = otp5;
    this.otp6 = otp6;
    this.stepRow = stepRow;
    this.tvCountdown = tvCountdown;
    this.tvOtpEmail = tvOtpEmail;
    this.tvOtpInfo = tvOtpInfo;
    this.tvResendLink = tvResendLink;
    this.tvResendOtp = tvResendOtp;
    this.tvTimerLabel = tvTimerLabel;
  }

  /**
   * Returns the root typed as ScrollView, narrowing the View declared by ViewBinding, so callers
   * can scroll it without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored and the view is attached nowhere
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only shapes layout params. Attaching is
    // done by hand below, keeping the inflated root as the value given to bind.
    View root = inflater.inflate(R.layout.otp_activity, parent, false);
    // A non-null parent is required whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // Lookup order decides what is reported. If dot3 and otp2 are both absent, the block is left
    // at dot3, and otp2 is never searched.
    missingId: {
      id = R.id.btnBack;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnVerifyOtp;
      Button btnVerifyOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyOtp == null) {
        break missingId;
      }

      id = R.id.dot0;
      View dot0 = ViewBindings.findChildViewById(rootView, id);
      if (dot0 == null) {
        break missingId;
      }

      id = R.id.dot1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      View dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.dot5;
      View dot5 = ViewBindings.findChildViewById(rootView, id);
      if (dot5 == null) {
        break missingId;
      }

      id = R.id.otp1;
      EditText otp1 = ViewBindings.findChildViewById(rootView, id);
      if (otp1 == null) {
        break missingId;
      }

      id = R.id.otp2;
      EditText otp2 = ViewBindings.findChildViewById(rootView, id);
      if (otp2 == null) {
        break missingId;
      }

      id = R.id.otp3;
      EditText otp3 = ViewBindings.findChildViewById(rootView, id);
      if (otp3 == null) {
        break missingId;
      }

      id = R.id.otp4;
      EditText otp4 = ViewBindings.findChildViewById(rootView, id);
      if (otp4 == null) {
        break missingId;
      }

      id = R.id.otp5;
      EditText otp5 = ViewBindings.findChildViewById(rootView, id);
      if (otp5 == null) {
        break missingId;
      }

      id = R.id.otp6;
      EditText otp6 = ViewBindings.findChildViewById(rootView, id);
      if (otp6 == null) {
        break missingId;
      }

      id = R.id.stepRow;
      LinearLayout stepRow = ViewBindings.findChildViewById(rootView, id);
      if (stepRow == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tvOtpEmail;
      TextView tvOtpEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpEmail == null) {
        break missingId;
      }

      id = R.id.tvOtpInfo;
      TextView tvOtpInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpInfo == null) {
        break missingId;
      }

      id = R.id.tvResendLink;
      TextView tvResendLink = ViewBindings.findChildViewById(rootView, id);
      if (tvResendLink == null) {
        break missingId;
      }

      id = R.id.tvResendOtp;
      TextView tvResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvResendOtp == null) {
        break missingId;
      }

      id = R.id.tvTimerLabel;
      TextView tvTimerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerLabel == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all lookups succeed. A wrong root type therefore
      // throws ClassCastException only when no child is absent.
      return new OtpActivityBinding((ScrollView) rootView, btnBack, btnVerifyOtp, dot0, dot1, dot2,
          dot3, dot4, dot5, otp1, otp2, otp3, otp4, otp5, otp6, stepRow, tvCountdown, tvOtpEmail,
          tvOtpInfo, tvResendLink, tvResendOtp, tvTimerLabel);
    }
    // getResourceName yields a name such as com.pridebex.mrdon:id/otp4, which identifies the
    // absent view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout problem surfaces as a NullPointerException, so callers that guard bind or inflate
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
