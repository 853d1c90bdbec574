/*
 * Binds the views of the t_activity_tv_main layout, a LinearLayout root with eight required
 * children, to typed final fields. The inflate overloads inflate the layout, may attach it to a
 * parent, and pass the root to bind. bind resolves every child by id before building the instance,
 * so no field of a returned binding is null. A missing child throws a NullPointerException naming
 * its id, and a root of another type throws a ClassCastException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class TActivityTvMainBinding implements ViewBinding {
  /**
   * The top-level LinearLayout, reachable only through getRoot and identical to the view given to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public fields are final and set once from bind's lookups, so they always refer to views inside
   * this binding's own tree.
   */
  @NonNull
  public final TextView btnFav;

  @NonNull
  public final TextView btnNotify;

  @NonNull
  public final ImageView btnProfile;

  @NonNull
  public final LinearLayout navBar;

  @NonNull
  public final LinearLayout playlistContainer;

  @NonNull
  public final TextView tabEvents;

  @NonNull
  public final TextView tabLive;

  @NonNull
  public final TextView tabMovies;

  /**
   * Private: instances come only from bind, after every view has been checked for null.
   */
  private TActivityTvMainBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFav,
      @NonNull TextView btnNotify, @NonNull ImageView btnProfile, @NonNull LinearLayout navBar,
      @NonNull LinearLayout playlistContainer, @NonNull TextView tabEvents,
      @NonNull TextView tabLive, @NonNull TextView tabMovies) {
    this.rootView = rootView;
    this.btnFav = btnFav;
    this.btnNotify = btnNotify;
    this.btnProfile = btnProfile;
    this.navBar = navBar;
    this.playlistContainer = playlistContainer;
    this.tabEvents = tabEvents;
    this.tabLive = tabLive;
    this.tabMovies = tabMovies;
  }

  /**
   * Returns the root that bind cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TActivityTvMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation, because attachToRoot is false. If
   * attachToParent is true, parent must be non-null for addView below.
   */
  @NonNull
  public static TActivityTvMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.t_activity_tv_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks views up in a fixed order and reports only the first one missing.
   */
  @NonNull
  public static TActivityTvMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so that, after a break, it names the failed view. If btnFav
    // and btnNotify resolve but btnProfile does not, the message names btnProfile, and navBar and
    // the later views are skipped.
    missingId: {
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

      id = R.id.playlistContainer;
      LinearLayout playlistContainer = ViewBindings.findChildViewById(rootView, id);
      if (playlistContainer == null) {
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

      // Runs only after all eight lookups pass. It throws ClassCastException if the root is not a
      // LinearLayout.
      return new TActivityTvMainBinding((LinearLayout) rootView, btnFav, btnNotify, btnProfile,
          navBar, playlistContainer, tabEvents, tabLive, tabMovies);
    }
    // Converts the last attempted id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
