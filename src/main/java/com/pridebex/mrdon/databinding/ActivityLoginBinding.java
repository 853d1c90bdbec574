/*
 * Holds typed references to the login layout's four child views under a ScrollView root; inflate
 * builds the tree from R.layout.activity_login, and bind finds each child by id and creates the
 * binding only when all four exist.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A LinearLayout here, not an ImageButton as in ActivityLivePlayerBinding, so code shared
   * between screens cannot treat both btnBack fields as one type.
   */
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtName;

  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull LinearLayout btnBack,
      @NonNull Button btnLogin, @NonNull EditText edtEmail, @NonNull EditText edtName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLogin = btnLogin;
    this.edtEmail = edtEmail;
    this.edtName = edtName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params only; it must be non-null if attachToParent is
    // true, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup breaks out with id naming that view; later lookups are skipped.
    missingId: {
      id = R.id.btnBack;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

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

      id = R.id.edtName;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a ScrollView.
      return new ActivityLoginBinding((ScrollView) rootView, btnBack, btnLogin, edtEmail, edtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with btnBack and btnLogin found but edtEmail missing, the message names edtEmail
    // and edtName is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
