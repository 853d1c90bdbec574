/*
 * Binds the t_item_tv_card layout, which has a FrameLayout root and four required children, one of
 * them a LinearLayout container. Both inflate overloads load the layout and pass the root to bind.
 * bind finds the children by id in a fixed order and builds the instance only when all four exist.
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

public final class TItemTvCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View tvFocusBorder;

  /**
   * Bound as the container itself; its own children are not exposed, so callers must search inside
   * it to reach them.
   */
  @NonNull
  public final LinearLayout tvLive;

  @NonNull
  public final ImageView tvPoster;

  @NonNull
  public final TextView tvTitle;

  private TItemTvCardBinding(@NonNull FrameLayout rootView, @NonNull View tvFocusBorder,
      @NonNull LinearLayout tvLive, @NonNull ImageView tvPoster, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvFocusBorder = tvFocusBorder;
    this.tvLive = tvLive;
    this.tvPoster = tvPoster;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TItemTvCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TItemTvCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.t_item_tv_card, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException; inflation above
    // already used parent only for layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TItemTvCardBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // A failed lookup leaves id pointing at that child; e.g. with tvFocusBorder and tvLive present
    // but tvPoster absent, the exception names R.id.tvPoster.
    missingId: {
      id = R.id.tvFocusBorder;
      View tvFocusBorder = ViewBindings.findChildViewById(rootView, id);
      if (tvFocusBorder == null) {
        break missingId;
      }

      id = R.id.tvLive;
      LinearLayout tvLive = ViewBindings.findChildViewById(rootView, id);
      if (tvLive == null) {
        break missingId;
      }

      id = R.id.tvPoster;
      ImageView tvPoster = ViewBindings.findChildViewById(rootView, id);
      if (tvPoster == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TItemTvCardBinding((FrameLayout) rootView, tvFocusBorder, tvLive, tvPoster,
          tvTitle);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
