/*
 * Gives typed, non-null access to the views of the dialog_info layout: three text views, three
 * image views and a LinearLayout container under a FrameLayout root. inflate builds the tree from
 * that layout, optionally attaches it to a parent, and passes the root to bind. bind looks up each
 * id in order and throws at the first absent one; otherwise the private constructor stores them,
 * and getRoot returns the root.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class DialogInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Field names are the camel-case form of the layout ids, so dMeta and dTitle come from d_meta
   * and d_title.
   */
  @NonNull
  public final TextView dMeta;

  @NonNull
  public final TextView dTitle;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final LinearLayout screenshotContainer;

  private DialogInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView dMeta,
      @NonNull TextView dTitle, @NonNull TextView desc, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView img3,
      @NonNull LinearLayout screenshotContainer) {
    this.rootView = rootView;
    this.dMeta = dMeta;
    this.dTitle = dTitle;
    this.desc = desc;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.screenshotContainer = screenshotContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is a FrameLayout. Passing false here returns it rather than parent, and bind
    // later casts it to FrameLayout.
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.d_meta;
      TextView dMeta = ViewBindings.findChildViewById(rootView, id);
      if (dMeta == null) {
        break missingId;
      }

      id = R.id.d_title;
      TextView dTitle = ViewBindings.findChildViewById(rootView, id);
      if (dTitle == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.screenshotContainer;
      LinearLayout screenshotContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenshotContainer == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if bind is given a root of another type,
      // even when all seven views were found.
      return new DialogInfoBinding((FrameLayout) rootView, dMeta, dTitle, desc, img1, img2, img3,
          screenshotContainer);
    }
    // The message uses the layout's id name, not the field name. With d_meta missing, for example,
    // it ends in :id/d_meta rather than dMeta.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
