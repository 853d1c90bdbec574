/*
 * Wraps the spinner_item layout, a single TextView root, giving callers a typed getRoot without
 * looking up any children. The one-argument inflate delegates with no parent and no attaching; the
 * three-argument form inflates, attaches on request, then passes the view to bind.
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

public final class SpinnerItemBinding implements ViewBinding {

  @NonNull

  private final TextView rootView;

  @NonNull

  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it below.
    View view = inflater.inflate(R.layout.spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull

  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull

  public static SpinnerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
       throw new NullPointerException("rootView");
    }

    // The root itself must be a TextView, or this cast throws ClassCastException.
    return new SpinnerItemBinding((TextView) rootView);
  }

  private SpinnerItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull

  public TextView getRoot() {
    return rootView;
  }
}
