/*
 * Holds typed references to the main screen's eight child views under a ConstraintLayout root, two
 * of them from the Material Components library: a BottomNavigationView and a MaterialCardView.
 * inflate builds the tree from R.layout.activity_main and passes its root to bind, which checks
 * the children in a fixed order and builds the binding only when every one was found.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.pridebex.mrdon.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ConstraintLayout, the type bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bellContainer;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView heartIcon;

  @NonNull
  public final TextView logoText;

  @NonNull
  public final ImageView profileAvatar;

  @NonNull
  public final MaterialCardView topBar;

  @NonNull
  public final TextView tvNotificationCount;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bellContainer, @NonNull BottomNavigationView bottomNav,
      @NonNull FrameLayout contentFrame, @NonNull ImageView heartIcon, @NonNull TextView logoText,
      @NonNull ImageView profileAvatar, @NonNull MaterialCardView topBar,
      @NonNull TextView tvNotificationCount) {
    this.rootView = rootView;
    this.bellContainer = bellContainer;
    this.bottomNav = bottomNav;
    this.contentFrame = contentFrame;
    this.heartIcon = heartIcon;
    this.logoText = logoText;
    this.profileAvatar = profileAvatar;
    this.topBar = topBar;
    this.tvNotificationCount = tvNotificationCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater returns this layout's root; the parent, if
    // any, only supplies layout params before the explicit addView below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from any lookup leaves id at that view's id and jumps past the return, so the failure
    // path below reports exactly one view, the first missing in this order.
    missingId: {
      id = R.id.bellContainer;
      FrameLayout bellContainer = ViewBindings.findChildViewById(rootView, id);
      if (bellContainer == null) {
        break missingId;
      }

      id = R.id.bottomNav;
      // If a view carries this id but is not a BottomNavigationView, the assignment throws
      // ClassCastException rather than taking the missing-view path.
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.heartIcon;
      ImageView heartIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartIcon == null) {
        break missingId;
      }

      id = R.id.logoText;
      TextView logoText = ViewBindings.findChildViewById(rootView, id);
      if (logoText == null) {
        break missingId;
      }

      id = R.id.profileAvatar;
      ImageView profileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }

      id = R.id.topBar;
      MaterialCardView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvNotificationCount;
      TextView tvNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationCount == null) {
        break missingId;
      }

      // Throws ClassCastException if bind was given a root that is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, bellContainer, bottomNav,
          contentFrame, heartIcon, logoText, profileAvatar, topBar, tvNotificationCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if bellContainer, bottomNav and contentFrame are found but heartIcon is null, the
    // message names heartIcon and the four later views are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
