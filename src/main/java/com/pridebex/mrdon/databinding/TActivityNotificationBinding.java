/*
 * Turns the t_activity_notification layout into an object with typed, non-null references to its
 * root FrameLayout and seven child views. Inflation goes through inflate, and every path ends in
 * bind, which checks each id in a fixed order before calling the private constructor. A missing id
 * stops construction with an exception naming that id.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

/**
 * All view fields are final and set once, so a binding always describes the tree passed to bind.
 */
public final class TActivityNotificationBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout, the type it was cast to in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView chipAll;

  @NonNull
  public final TextView chipUnread;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView recyclerNotifications;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvHeader;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private TActivityNotificationBinding(@NonNull FrameLayout rootView, @NonNull TextView chipAll,
      @NonNull TextView chipUnread, @NonNull LinearLayout layoutEmpty,
      @NonNull RecyclerView recyclerNotifications, @NonNull TextView tvBadge,
      @NonNull TextView tvEmpty, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.chipAll = chipAll;
    this.chipUnread = chipUnread;
    this.layoutEmpty = layoutEmpty;
    this.recyclerNotifications = recyclerNotifications;
    this.tvBadge = tvBadge;
    this.tvEmpty = tvEmpty;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. Adding happens below, and only if
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.t_activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first id it cannot find, in field order. A root that is not a FrameLayout fails
   * later, with a ClassCastException at the constructor call.
   */
  @NonNull
  public static TActivityNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the view that was
    // missing.
    missingId: {
      id = R.id.chipAll;
      TextView chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipUnread;
      TextView chipUnread = ViewBindings.findChildViewById(rootView, id);
      if (chipUnread == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerNotifications;
      RecyclerView recyclerNotifications = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNotifications == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views.
      return new TActivityNotificationBinding((FrameLayout) rootView, chipAll, chipUnread,
          layoutEmpty, recyclerNotifications, tvBadge, tvEmpty, tvHeader);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
