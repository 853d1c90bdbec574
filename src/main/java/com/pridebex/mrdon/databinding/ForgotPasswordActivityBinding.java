/*
 * Binds the forgot_password_activity layout, whose root is a ScrollView, exposing the btnBack row,
 * the btnSendResetOtp button, the edtForgotEmail field and the tvBackToLogin text. inflate creates
 * the tree and hands it to bind, which looks up the four views in that order. It throws a
 * NullPointerException naming the first one missing, so a returned instance has every field set.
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

public final class ForgotPasswordActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final Button btnSendResetOtp;

  /**
   * edtForgotEmail is an EditText, so typed input is read from this field; nothing in this class
   * checks or trims it.
   */
  @NonNull
  public final EditText edtForgotEmail;

  @NonNull
  public final TextView tvBackToLogin;

  private ForgotPasswordActivityBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout btnBack, @NonNull Button btnSendResetOtp,
      @NonNull EditText edtForgotEmail, @NonNull TextView tvBackToLogin) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSendResetOtp = btnSendResetOtp;
    this.edtForgotEmail = edtForgotEmail;
    this.tvBackToLogin = tvBackToLogin;
  }

  /**
   * Returns the ScrollView root, which is the type the layout's root must have for bind's cast to
   * succeed.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params; attachToRoot false keeps the returned view as the layout
    // root for bind.
    View root = inflater.inflate(R.layout.forgot_password_activity, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordActivityBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the view that was not found.
    int id;
    // With edtForgotEmail and tvBackToLogin both absent, id ends at edtForgotEmail and
    // tvBackToLogin is not searched.
    missingId: {
      id = R.id.btnBack;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSendResetOtp;
      Button btnSendResetOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnSendResetOtp == null) {
        break missingId;
      }

      id = R.id.edtForgotEmail;
      EditText edtForgotEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtForgotEmail == null) {
        break missingId;
      }

      id = R.id.tvBackToLogin;
      TextView tvBackToLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvBackToLogin == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView.
      return new ForgotPasswordActivityBinding((ScrollView) rootView, btnBack, btnSendResetOtp,
          edtForgotEmail, tvBackToLogin);
    }
    // Reached only through a break; the resource name tells which of the four views the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
