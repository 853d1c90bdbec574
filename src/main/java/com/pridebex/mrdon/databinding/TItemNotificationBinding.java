/*
 * Binds the t_item_notification layout, whose root is a CardView, and exposes that root twice:
 * privately as rootView for getRoot and publicly as itemRoot. Both inflate overloads load the
 * layout and delegate to bind. bind takes itemRoot straight from the root and then looks up six
 * children by id in a fixed order. An instance is built only when every lookup succeeds.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class TItemNotificationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as the root, so changes made through itemRoot also show through getRoot.
   */
  @NonNull
  public final CardView itemRoot;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewAvatarRing;

  @NonNull
  public final View viewUnreadDot;

  private TItemNotificationBinding(@NonNull CardView rootView, @NonNull CardView itemRoot,
      @NonNull ImageView ivImage, @NonNull TextView tvLabel, @NonNull TextView tvMessage,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull View viewAvatarRing,
      @NonNull View viewUnreadDot) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivImage = ivImage;
    this.tvLabel = tvLabel;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewAvatarRing = viewAvatarRing;
    this.viewUnreadDot = viewUnreadDot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent during inflation; the view is added only through the flag
    // check below, and a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.t_item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TItemNotificationBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // findChildViewById looks only below rootView, so the root is cast directly instead; the
      // cast throws ClassCastException if the root is not a CardView, before any lookup runs.
      CardView itemRoot = (CardView) rootView;

      // From here on, each lookup result is cast to its declared type on assignment, so a view of
      // the wrong class under a correct id throws ClassCastException instead of reaching the
      // missing-id path.
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewAvatarRing;
      View viewAvatarRing = ViewBindings.findChildViewById(rootView, id);
      if (viewAvatarRing == null) {
        break missingId;
      }

      id = R.id.viewUnreadDot;
      View viewUnreadDot = ViewBindings.findChildViewById(rootView, id);
      if (viewUnreadDot == null) {
        break missingId;
      }

      // rootView is cast again rather than reusing itemRoot; both refer to the same CardView.
      return new TItemNotificationBinding((CardView) rootView, itemRoot, ivImage, tvLabel, tvMessage,
          tvTime, tvTitle, viewAvatarRing, viewUnreadDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
