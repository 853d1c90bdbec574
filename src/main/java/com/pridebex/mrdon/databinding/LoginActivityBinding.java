/*
 * Binds the login_activity layout to typed fields: two EditTexts, a Button, an ImageView and two
 * TextViews. inflate builds the tree from R.layout.login_activity, optionally adds it to a parent,
 * and passes the root to bind. bind finds each child by ID in declaration order and throws a
 * NullPointerException naming the first absent one. Only after all of them are found does it build
 * the binding. The root must be a ScrollView, and getRoot() returns it with that type.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class LoginActivityBinding implements ViewBinding {
  /**
   * A ScrollView holds a single direct child, so every bound view sits below that child.
   * findChildViewById still finds them, because it searches each child's whole subtree.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final ImageView ivToggleLoginPwd;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvGoToSignup;

  /**
   * Private, so a binding can only be obtained through bind, once all six children have been
   * found.
   */
  private LoginActivityBinding(@NonNull ScrollView rootView, @NonNull Button btnLogin,
      @NonNull EditText edtEmail, @NonNull EditText edtPassword, @NonNull ImageView ivToggleLoginPwd,
      @NonNull TextView tvForgotPassword, @NonNull TextView tvGoToSignup) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.ivToggleLoginPwd = ivToggleLoginPwd;
    this.tvForgotPassword = tvForgotPassword;
    this.tvGoToSignup = tvGoToSignup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below, so the inflated root,
    // not the parent, goes to bind.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // If edtPassword and tvGoToSignup are both absent, the block is left at edtPassword, the
    // earlier lookup, and that ID alone is reported.
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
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

      id = R.id.ivToggleLoginPwd;
      ImageView ivToggleLoginPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleLoginPwd == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvGoToSignup;
      TextView tvGoToSignup = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToSignup == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every lookup succeeds, so an absent child is reported
      // before a wrong root type would throw ClassCastException.
      return new LoginActivityBinding((ScrollView) rootView, btnLogin, edtEmail, edtPassword,
          ivToggleLoginPwd, tvForgotPassword, tvGoToSignup);
    }
    // Turns the numeric ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
