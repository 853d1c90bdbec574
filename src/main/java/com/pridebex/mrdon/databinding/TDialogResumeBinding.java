/*
 * Binds the views of the t_dialog_resume layout, a LinearLayout root with seven required children,
 * to typed final fields. The inflate overloads inflate the layout, may add it to a parent, and
 * hand the root to bind. bind resolves each child in order and builds the instance only when all
 * are present, so a returned binding never holds null. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class TDialogResumeBinding implements ViewBinding {
  /**
   * The LinearLayout root, exposed only through getRoot and identical to the view bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public fields are final and set once from bind's lookups, so they stay tied to one inflated
   * tree.
   */
  @NonNull
  public final TextView dialogBtnResume;

  @NonNull
  public final TextView dialogBtnStartOver;

  @NonNull
  public final TextView dialogDuration;

  /**
   * Typed as plain View, so only View methods are available on it without a cast by the caller.
   */
  @NonNull
  public final View dialogProgress;

  @NonNull
  public final ImageView dialogThumbnail;

  @NonNull
  public final TextView dialogTimestamp;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Private: bind is the only caller, and it passes only views that passed their null checks.
   */
  private TDialogResumeBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogBtnResume,
      @NonNull TextView dialogBtnStartOver, @NonNull TextView dialogDuration,
      @NonNull View dialogProgress, @NonNull ImageView dialogThumbnail,
      @NonNull TextView dialogTimestamp, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogBtnResume = dialogBtnResume;
    this.dialogBtnStartOver = dialogBtnStartOver;
    this.dialogDuration = dialogDuration;
    this.dialogProgress = dialogProgress;
    this.dialogThumbnail = dialogThumbnail;
    this.dialogTimestamp = dialogTimestamp;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TDialogResumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because attachToRoot is false, parent supplies layout params without attaching. When
   * attachToParent is true, parent must not be null or addView throws.
   */
  @NonNull
  public static TDialogResumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.t_dialog_resume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TDialogResumeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is set before its lookup, so a break leaves id naming the missing view. For example,
    // if dialogDuration is absent, the checks stop there, and dialogProgress and the later views
    // are not searched.
    missingId: {
      id = R.id.dialogBtnResume;
      TextView dialogBtnResume = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnResume == null) {
        break missingId;
      }

      id = R.id.dialogBtnStartOver;
      TextView dialogBtnStartOver = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnStartOver == null) {
        break missingId;
      }

      id = R.id.dialogDuration;
      TextView dialogDuration = ViewBindings.findChildViewById(rootView, id);
      if (dialogDuration == null) {
        break missingId;
      }

      id = R.id.dialogProgress;
      // findChildViewById returns whatever view carries this id, with no type narrowing beyond
      // View.
      View dialogProgress = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgress == null) {
        break missingId;
      }

      id = R.id.dialogThumbnail;
      ImageView dialogThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (dialogThumbnail == null) {
        break missingId;
      }

      id = R.id.dialogTimestamp;
      TextView dialogTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimestamp == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. It throws ClassCastException if the root is
      // not a LinearLayout.
      return new TDialogResumeBinding((LinearLayout) rootView, dialogBtnResume, dialogBtnStartOver,
          dialogDuration, dialogProgress, dialogThumbnail, dialogTimestamp, dialogTitle);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
