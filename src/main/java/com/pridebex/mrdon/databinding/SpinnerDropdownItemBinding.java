/*
 * Wraps the spinner_dropdown_item layout, whose entire tree is one TextView, so the binding holds
 * just that root and does no child lookups. Both inflate overloads end in bind, which rejects null
 * and casts the view directly.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridebex.mrdon.R;

public final class SpinnerDropdownItemBinding implements ViewBinding {

  @NonNull

  private final TextView rootView;

  @NonNull

  public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull

  public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull

  public static SpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a binding with a null root could be
    // built.
    if (rootView == null) {
       throw new NullPointerException("rootView");
    }

    // The view itself must be a TextView; any other class fails here with ClassCastException.
    return new SpinnerDropdownItemBinding((TextView) rootView);
  }

  private SpinnerDropdownItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull

  public TextView getRoot() {
    return rootView;
  }
}
