/*
 * Binds the t_activity_library layout, rooted in a LinearLayout, to typed fields for two
 * RecyclerViews, tab TextViews, an indicator view and a group of empty-state views. Callers
 * inflate a fresh tree through either inflate overload or wrap an existing one with bind. bind
 * looks each id up in a fixed order and builds the holder only when every lookup succeeds;
 * otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class TActivityLibraryBinding implements ViewBinding {

  @NonNull

  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyIcon;

  /**
   * Typed as LinearLayout, so the view with this id in the layout must be a LinearLayout or a
   * subclass of it.
   */
  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final TextView emptySubText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView rvRecents;

  @NonNull
  public final RecyclerView rvWishlist;

  /**
   * Declared as plain View, so any widget class with this id satisfies the lookup.
   */
  @NonNull
  public final View tabIndicator;

  @NonNull
  public final TextView tabRecents;

  @NonNull
  public final TextView tabWishlist;

  @NonNull

  public static TActivityLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the root detached while still using parent for its layout params;
    // attaching is done next, which requires parent to be non-null when attachToParent is true.
    View view = inflater.inflate(R.layout.t_activity_library, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull

  public static TActivityLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching the result anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull

  public static TActivityLibraryBinding bind(@NonNull View rootView) {
    // Declared before the labelled block so the code after it can read the id whose lookup failed.
    int id;
    missingId: {
      // findChildViewById searches below rootView and returns null when no view has the id. Order
      // matters for error messages: if both rvWishlist and tabRecents were missing, the message
      // would name rvWishlist, whose check comes first.
      id = R.id.emptyIcon;
      TextView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.emptySubText;
      TextView emptySubText = ViewBindings.findChildViewById(rootView, id);
      if (emptySubText == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.rvRecents;
      RecyclerView rvRecents = ViewBindings.findChildViewById(rootView, id);
      if (rvRecents == null) {
        break missingId;
      }

      id = R.id.rvWishlist;
      RecyclerView rvWishlist = ViewBindings.findChildViewById(rootView, id);
      if (rvWishlist == null) {
        break missingId;
      }

      id = R.id.tabIndicator;
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tabRecents;
      TextView tabRecents = ViewBindings.findChildViewById(rootView, id);
      if (tabRecents == null) {
        break missingId;
      }

      id = R.id.tabWishlist;
      TextView tabWishlist = ViewBindings.findChildViewById(rootView, id);
      if (tabWishlist == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; the view passed to bind must be a
      // LinearLayout or this cast fails.
      return new TActivityLibraryBinding((LinearLayout) rootView, emptyIcon, emptyState,
          emptySubText, emptyText, rvRecents, rvWishlist, tabIndicator, tabRecents, tabWishlist);
    }
    // The resource name, not the numeric id, is placed in the message so the absent view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private constructor: instances exist only through bind, so no field is ever assigned a missing
   * view.
   */
  private TActivityLibraryBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyIcon,
      @NonNull LinearLayout emptyState, @NonNull TextView emptySubText, @NonNull TextView emptyText,
      @NonNull RecyclerView rvRecents, @NonNull RecyclerView rvWishlist, @NonNull View tabIndicator,
      @NonNull TextView tabRecents, @NonNull TextView tabWishlist) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyState = emptyState;
    this.emptySubText = emptySubText;
    this.emptyText = emptyText;
    this.rvRecents = rvRecents;
    this.rvWishlist = rvWishlist;
    this.tabIndicator = tabIndicator;
    this.tabRecents = tabRecents;
    this.tabWishlist = tabWishlist;
  }

  @Override
  @NonNull

  public LinearLayout getRoot() {
    return rootView;
  }
}
