/*
 * Binds the dialog_no_internet_tv layout, whose root must be a LinearLayout, exposing only its
 * btnRetry button. With a single required view, bind uses a plain if instead of a labeled block,
 * but it fails the same way: a NullPointerException naming the missing id.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class DialogNoInternetTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRetry;

  private DialogNoInternetTvBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoInternetTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoInternetTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params; attaching happens separately below, so
    // bind always receives the layout's root.
    View root = inflater.inflate(R.layout.dialog_no_internet_tv, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails here, before any binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoInternetTvBinding bind(@NonNull View rootView) {
    int id = R.id.btnRetry;
    Button btnRetry = ViewBindings.findChildViewById(rootView, id);
    if (btnRetry == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new DialogNoInternetTvBinding((LinearLayout) rootView, btnRetry);
  }
}
