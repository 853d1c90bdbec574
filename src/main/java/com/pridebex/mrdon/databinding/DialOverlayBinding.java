/*
 * Wraps the dial_overlay layout, a FrameLayout holding one required text view for the dialed
 * number, and exposes that view and the root through typed fields. Both inflate overloads create
 * the hierarchy and pass it to bind, which throws with the missing id's name when the number view
 * is absent.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class DialOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dialNumber;

  /**
   * Holds the root itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout dialOverlay;

  private DialOverlayBinding(@NonNull FrameLayout rootView, @NonNull TextView dialNumber,
      @NonNull FrameLayout dialOverlay) {
    this.rootView = rootView;
    this.dialNumber = dialNumber;
    this.dialOverlay = dialOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply matching layout params;
    // attaching happens separately only when attachToParent is true.
    View root = inflater.inflate(R.layout.dial_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dialNumber;
      TextView dialNumber = ViewBindings.findChildViewById(rootView, id);
      if (dialNumber == null) {
        break missingId;
      }

      // The root is reused instead of searched for; it must be a FrameLayout or this cast throws
      // ClassCastException.
      FrameLayout dialOverlay = (FrameLayout) rootView;

      return new DialOverlayBinding((FrameLayout) rootView, dialNumber, dialOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
