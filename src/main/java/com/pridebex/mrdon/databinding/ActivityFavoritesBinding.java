/*
 * Gives typed access to the favorites list and its empty-state text. inflate loads the layout and
 * passes its root to bind. bind must find both the RecyclerView and the TextView by ID before it
 * builds the holder, and throws naming the first one missing if either is absent.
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

public final class ActivityFavoritesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerFavorites;

  @NonNull
  public final TextView txtEmpty;

  /**
   * Private, so only bind creates instances, and only after both lookups have succeeded.
   */
  private ActivityFavoritesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerFavorites, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.recyclerFavorites = recyclerFavorites;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root even when a parent is supplied. Attaching
    // is done below, so bind always receives that root; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoritesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If recyclerFavorites is missing, txtEmpty is never looked up, and id still holds
    // R.id.recyclerFavorites for the message.
    missingId: {
      id = R.id.recyclerFavorites;
      RecyclerView recyclerFavorites = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFavorites == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching the return type of getRoot.
      return new ActivityFavoritesBinding((LinearLayout) rootView, recyclerFavorites, txtEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
