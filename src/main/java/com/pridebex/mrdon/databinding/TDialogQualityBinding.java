/*
 * Binds the views of the t_dialog_quality layout, a FrameLayout root holding three required
 * children, to typed final fields. The inflate overloads inflate the layout, may attach it to a
 * parent, and pass the root to bind. bind builds the binding only when all three children are
 * found and otherwise throws a NullPointerException naming the first missing id.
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

public final class TDialogQualityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * dialogRoot is found by searching rootView's children, so it is a separate LinearLayout and
   * never the FrameLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout dialogRoot;

  @NonNull
  public final LinearLayout qualityContainer;

  @NonNull
  public final ScrollView scroll;

  /**
   * Private, so every instance comes from bind with all views present.
   */
  private TDialogQualityBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout dialogRoot,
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
  public static TDialogQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false, so the parent only shapes layout params. A true attachToParent needs a
   * non-null parent for addView.
   */
  @NonNull
  public static TDialogQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.t_dialog_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TDialogQualityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup, so a break reports that view. If dialogRoot resolves but
    // qualityContainer does not, scroll is never looked up.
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

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new TDialogQualityBinding((FrameLayout) rootView, dialogRoot, qualityContainer,
          scroll);
    }
    // Builds the error text from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
