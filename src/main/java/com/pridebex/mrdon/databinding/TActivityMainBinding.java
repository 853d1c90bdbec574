/*
 * Binds the t_activity_main layout, rooted in a LinearLayout, to typed fields for a RecyclerView,
 * an inner LinearLayout, an ImageView and several TextViews. Either inflate overload creates the
 * tree and passes it to bind; bind can also wrap a tree inflated elsewhere. Each id is resolved in
 * a fixed order, and the first one not found aborts with a NullPointerException carrying its
 * resource name, so a returned binding has every field set.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class TActivityMainBinding implements ViewBinding {

  @NonNull

  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFav;

  @NonNull
  public final TextView btnNotify;

  /**
   * An ImageView, unlike the other fields whose names start with btn, which are TextViews; code
   * using it must treat it as an image view.
   */
  @NonNull
  public final ImageView btnProfile;

  @NonNull
  public final LinearLayout navBar;

  @NonNull
  public final RecyclerView recyclerTV;

  @NonNull
  public final TextView tabEvents;

  @NonNull
  public final TextView tabLive;

  @NonNull
  public final TextView tabMovies;

  @NonNull

  public static TActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent-based layout params while leaving it
    // detached; attachToParent true then calls addView, so parent must be non-null in that case.
    View view = inflater.inflate(R.layout.t_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull

  public static TActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is created standalone.
    return inflate(inflater, null, false);
  }

  @NonNull

  public static TActivityMainBinding bind(@NonNull View rootView) {
    // Lives outside the labelled block so the error path can name the id being checked when a
    // lookup failed.
    int id;
    missingId: {
      // Lookups stop at the first miss: with btnNotify and tabMovies both absent, only btnNotify
      // would appear in the error, since it is checked earlier.
      id = R.id.btnFav;
      TextView btnFav = ViewBindings.findChildViewById(rootView, id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.btnNotify;
      TextView btnNotify = ViewBindings.findChildViewById(rootView, id);
      if (btnNotify == null) {
        break missingId;
      }

      id = R.id.btnProfile;
      ImageView btnProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.navBar;
      LinearLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.recyclerTV;
      RecyclerView recyclerTV = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTV == null) {
        break missingId;
      }

      id = R.id.tabEvents;
      TextView tabEvents = ViewBindings.findChildViewById(rootView, id);
      if (tabEvents == null) {
        break missingId;
      }

      id = R.id.tabLive;
      TextView tabLive = ViewBindings.findChildViewById(rootView, id);
      if (tabLive == null) {
        break missingId;
      }

      id = R.id.tabMovies;
      TextView tabMovies = ViewBindings.findChildViewById(rootView, id);
      if (tabMovies == null) {
        break missingId;
      }

      // Runs only once all eight lookups returned views; a root that is not a LinearLayout makes
      // this cast throw ClassCastException.
      return new TActivityMainBinding((LinearLayout) rootView, btnFav, btnNotify, btnProfile,
          navBar, recyclerTV, tabEvents, tabLive, tabMovies);
    }
    // getResourceName maps the numeric id back to its name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private, so bind is the only route to an instance and it calls this only after every check has
   * passed.
   */
  private TActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFav,
      @NonNull TextView btnNotify, @NonNull ImageView btnProfile, @NonNull LinearLayout navBar,
      @NonNull RecyclerView recyclerTV, @NonNull TextView tabEvents, @NonNull TextView tabLive,
      @NonNull TextView tabMovies) {
    this.rootView = rootView;
    this.btnFav = btnFav;
    this.btnNotify = btnNotify;
    this.btnProfile = btnProfile;
    this.navBar = navBar;
    this.recyclerTV = recyclerTV;
    this.tabEvents = tabEvents;
    this.tabLive = tabLive;
    this.tabMovies = tabMovies;
  }

  @Override
  @NonNull

  public LinearLayout getRoot() {
    return rootView;
  }
}
