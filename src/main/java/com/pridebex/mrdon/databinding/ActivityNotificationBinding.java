/*
 * Wraps the notification screen layout in one object whose final fields hold two filter text
 * views, a badge, a header, a list, and an empty-state panel with its text. The inflate overloads
 * inflate the layout detached and attach it only on request, then call bind. bind resolves all
 * seven views before construction and throws, naming the first absent id, if any one is missing.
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
 * All fields refer into the tree returned by getRoot and are fixed once bind returns.
 */
public final class ActivityNotificationBinding implements ViewBinding {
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
   * Reached only through bind, so every argument has already been found non-null.
   */
  private ActivityNotificationBinding(@NonNull FrameLayout rootView, @NonNull TextView chipAll,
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
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree detached; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root that bind expects,
    // then attaches by hand when asked; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    // id is set before each lookup, so after a break it still names the view that failed, and
    // views after it are not checked.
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

      // The cast requires the layout's root to be a FrameLayout and runs only once all seven views
      // are found.
      return new ActivityNotificationBinding((FrameLayout) rootView, chipAll, chipUnread,
          layoutEmpty, recyclerNotifications, tvBadge, tvEmpty, tvHeader);
    }
    // getResourceName maps the id to a name such as package:id/tvEmpty for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
