/*
 * Binds the no_internet_dialog layout, whose only required child is the btnRetry Button. inflate
 * builds the tree from R.layout.no_internet_dialog, optionally attaches it to a parent, and passes
 * the root to bind. bind throws a NullPointerException naming btnRetry's resource if the button is
 * absent, and otherwise wraps the root, which must be a FrameLayout.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class NoInternetDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnRetry;

  private NoInternetDialogBinding(@NonNull FrameLayout rootView, @NonNull Button btnRetry) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInternetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. A non-null parent is needed when attachToParent is
    // true, since addView is called on it unchecked.
    View root = inflater.inflate(R.layout.no_internet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetDialogBinding bind(@NonNull View rootView) {
    // With a single lookup, there is no labeled block: the failure is thrown in place.
    int id = R.id.btnRetry;
    Button btnRetry = ViewBindings.findChildViewById(rootView, id);
    if (btnRetry == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs after the button check, so an absent button is reported first. A root that is
    // not a FrameLayout then throws ClassCastException.
    return new NoInternetDialogBinding((FrameLayout) rootView, btnRetry);
  }
}
