/*
 * Binds the dialog_quality layout: a FrameLayout root with three descendants, dialogRoot, a
 * ScrollView named scroll, and qualityContainer. Callers get the three views as final fields once
 * bind has found each of them, or an exception naming the first one that is missing.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class DialogQualityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * dialogRoot is a descendant LinearLayout, distinct from the FrameLayout returned by getRoot.
   */
  @NonNull
  public final LinearLayout dialogRoot;

  @NonNull
  public final LinearLayout qualityContainer;

  @NonNull
  public final ScrollView scroll;

  private DialogQualityBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout dialogRoot,
      @NonNull LinearLayout qualityContainer, @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.qualityContainer = qualityContainer;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout's root and not parent; bind relies on that
    // for its cast.
    View root = inflater.inflate(R.layout.dialog_quality, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQualityBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the view that was not found.
    int id;
    // Lookups run dialogRoot, qualityContainer, scroll; the first one absent ends the block, so
    // later ids are not searched.
    missingId: {
      id = R.id.dialogRoot;
      LinearLayout dialogRoot = ViewBindings.findChildViewById(rootView, id);
      if (dialogRoot == null) {
        break missingId;
      }

      id = R.id.qualityContainer;
      LinearLayout qualityContainer = ViewBindings.findChildViewById(rootView, id);
      if (qualityContainer == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a FrameLayout, or earlier at a lookup if
      // a found view is not of its declared type.
      return new DialogQualityBinding((FrameLayout) rootView, dialogRoot, qualityContainer, scroll);
    }
    // The full resource name makes the exception point at the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
