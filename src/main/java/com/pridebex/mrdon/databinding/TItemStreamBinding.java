/*
 * Binds the t_item_stream layout, a LinearLayout root with one required TextView; inflate loads it
 * and bind checks that single child, with no labeled block because only one lookup can fail.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class TItemStreamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView streamName;

  private TItemStreamBinding(@NonNull LinearLayout rootView, @NonNull TextView streamName) {
    this.rootView = rootView;
    this.streamName = streamName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TItemStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout params from the file are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TItemStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.t_item_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TItemStreamBinding bind(@NonNull View rootView) {
    int id = R.id.streamName;
    TextView streamName = ViewBindings.findChildViewById(rootView, id);
    // A missing streamName is reported by resource name through NullPointerException, the same way
    // the other bindings report a missing child.
    if (streamName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new TItemStreamBinding((LinearLayout) rootView, streamName);
  }
}
