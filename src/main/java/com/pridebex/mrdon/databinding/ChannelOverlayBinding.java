/*
 * Wraps the channel_overlay layout so callers reach its search field, two RecyclerViews and
 * settings button through typed fields instead of repeated findViewById calls. Both inflate
 * overloads build the hierarchy and hand it to bind, which resolves each view once; bind can also
 * wrap a root that is already inflated. All fields are final, so a binding stays tied to the one
 * hierarchy it was built from.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class ChannelOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnSettings;

  @NonNull
  public final RecyclerView categoryRecycler;

  @NonNull
  public final LinearLayout channelOverlay;

  @NonNull
  public final RecyclerView channelRecycler;

  @NonNull
  public final EditText searchBar;

  private ChannelOverlayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnSettings,
      @NonNull RecyclerView categoryRecycler, @NonNull LinearLayout channelOverlay,
      @NonNull RecyclerView channelRecycler, @NonNull EditText searchBar) {
    this.rootView = rootView;
    this.btnSettings = btnSettings;
    this.categoryRecycler = categoryRecycler;
    this.channelOverlay = channelOverlay;
    this.channelRecycler = channelRecycler;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply matching layout params without
    // attaching yet; attaching is then done by hand only when asked.
    View root = inflater.inflate(R.layout.channel_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnSettings;
      LinearLayout btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.categoryRecycler;
      RecyclerView categoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecycler == null) {
        break missingId;
      }

      // The root is reused instead of searched for, so this view can never be missing, but the
      // root must be a LinearLayout or this cast throws ClassCastException.
      LinearLayout channelOverlay = (LinearLayout) rootView;

      id = R.id.channelRecycler;
      RecyclerView channelRecycler = ViewBindings.findChildViewById(rootView, id);
      if (channelRecycler == null) {
        break missingId;
      }

      id = R.id.searchBar;
      EditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      return new ChannelOverlayBinding((LinearLayout) rootView, btnSettings, categoryRecycler,
          channelOverlay, channelRecycler, searchBar);
    }
    // getResourceName turns the id left in id into its full package:type/entry name, so a missing
    // search field gives a message ending in id/searchBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
