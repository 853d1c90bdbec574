/*
 * Binds the views of the t_dialog_info layout to typed final fields: a FrameLayout root, three
 * text views, three image views and a container. The inflate overloads inflate the layout, may
 * attach it to a parent, and delegate to bind. bind requires all seven children and stops at the
 * first one missing with a NullPointerException naming it, so a returned binding has no null
 * fields.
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

public final class TDialogInfoBinding implements ViewBinding {
  /**
   * The FrameLayout root, exposed through getRoot and the same object bind was given.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and assigned once from bind's lookup of the matching id.
   */
  @NonNull
  public final TextView dDesc;

  @NonNull
  public final TextView dMeta;

  @NonNull
  public final TextView dTitle;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final LinearLayout screenshotContainer;

  /**
   * Only bind calls this, so every argument has already been null-checked.
   */
  private TDialogInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView dDesc,
      @NonNull TextView dMeta, @NonNull TextView dTitle, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView img3,
      @NonNull LinearLayout screenshotContainer) {
    this.rootView = rootView;
    this.dDesc = dDesc;
    this.dMeta = dMeta;
    this.dTitle = dTitle;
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
  public static TDialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent lends layout params without attachment, because attachToRoot is false. When
   * attachToParent is true, parent must be non-null or addView throws.
   */
  @NonNull
  public static TDialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.t_dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the seven ids in order and fails on the first one absent from rootView's descendants.
   */
  @NonNull
  public static TDialogInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The layout ids d_desc, d_meta and d_title use underscores and fill the fields dDesc, dMeta
    // and dTitle. id holds the last attempted id, so a break reports the view that was missing;
    // for example, a missing img2 stops the checks before img3 and screenshotContainer.
    missingId: {
      id = R.id.d_desc;
      TextView dDesc = ViewBindings.findChildViewById(rootView, id);
      if (dDesc == null) {
        break missingId;
      }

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

      // Reached only when every lookup succeeds. The cast throws ClassCastException if the root is
      // not a FrameLayout.
      return new TDialogInfoBinding((FrameLayout) rootView, dDesc, dMeta, dTitle, img1, img2, img3,
          screenshotContainer);
    }
    // Turns the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
