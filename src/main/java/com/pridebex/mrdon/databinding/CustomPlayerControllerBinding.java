/*
 * Wraps the custom_player_controller layout, a player control bar that mixes the app's own buttons
 * with media3 control views found by media3's resource ids. bind splits the views into required
 * ones, whose absence stops binding with an exception, and optional ones, stored as null when
 * absent so callers must check them before use. Both inflate overloads funnel into bind, which can
 * also wrap an existing hierarchy.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class CustomPlayerControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @Nullable
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnDownload;

  @Nullable
  public final TextView btnFit;

  @Nullable
  public final ImageButton btnFullscreen;

  @Nullable
  public final TextView btnLanguage;

  @NonNull
  public final ImageButton btnPip;

  @Nullable
  public final TextView btnSpeed;

  @Nullable
  public final TextView btnSubtitle;

  @Nullable
  public final ProgressBar exoBuffering;

  /**
   * Required views such as this one are non-null once built, because bind throws before the
   * constructor runs if any of them is missing.
   */
  @NonNull
  public final FrameLayout exoController;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRew;

  /**
   * Holds the root itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout playerRoot;

  @Nullable
  public final TextView playerTitle;

  private CustomPlayerControllerBinding(@NonNull FrameLayout rootView,
      @Nullable ImageButton btnBack, @NonNull ImageButton btnDownload, @Nullable TextView btnFit,
      @Nullable ImageButton btnFullscreen, @Nullable TextView btnLanguage,
      @NonNull ImageButton btnPip, @Nullable TextView btnSpeed, @Nullable TextView btnSubtitle,
      @Nullable ProgressBar exoBuffering, @NonNull FrameLayout exoController,
      @NonNull TextView exoDuration, @NonNull ImageButton exoFfwd,
      @NonNull ImageButton exoPlayPause, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageButton exoRew,
      @NonNull FrameLayout playerRoot, @Nullable TextView playerTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDownload = btnDownload;
    this.btnFit = btnFit;
    this.btnFullscreen = btnFullscreen;
    this.btnLanguage = btnLanguage;
    this.btnPip = btnPip;
    this.btnSpeed = btnSpeed;
    this.btnSubtitle = btnSubtitle;
    this.exoBuffering = exoBuffering;
    this.exoController = exoController;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.playerRoot = playerRoot;
    this.playerTitle = playerTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply matching layout params;
    // attaching happens separately only when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPlayerControllerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing;
    // optional views may be null.
    int id;
    missingId: {
      // Optional lookups pass their id directly instead of through id, so a missing optional view
      // never changes which id the error message reports.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, R.id.btn_back);

      id = R.id.btn_download;
      ImageButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      TextView btnFit = ViewBindings.findChildViewById(rootView, R.id.btn_fit);

      ImageButton btnFullscreen = ViewBindings.findChildViewById(rootView, R.id.btn_fullscreen);

      TextView btnLanguage = ViewBindings.findChildViewById(rootView, R.id.btn_language);

      id = R.id.btn_pip;
      ImageButton btnPip = ViewBindings.findChildViewById(rootView, id);
      if (btnPip == null) {
        break missingId;
      }

      TextView btnSpeed = ViewBindings.findChildViewById(rootView, R.id.btn_speed);

      TextView btnSubtitle = ViewBindings.findChildViewById(rootView, R.id.btn_subtitle);

      // The buffering spinner and the exo_* views below use ids from the media3 UI library's
      // resources, not the app's, so the layout must declare those library ids for these lookups
      // to succeed.
      ProgressBar exoBuffering = ViewBindings.findChildViewById(rootView,
          androidx.media3.ui.R.id.exo_buffering);

      // Unlike the exo_* lookups around it, this id comes from the app's own resources.
      id = R.id.exo_controller;
      FrameLayout exoController = ViewBindings.findChildViewById(rootView, id);
      if (exoController == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      // The root is reused instead of searched for; it must be a FrameLayout or this cast throws
      // ClassCastException.
      FrameLayout playerRoot = (FrameLayout) rootView;

      TextView playerTitle = ViewBindings.findChildViewById(rootView, R.id.player_title);

      return new CustomPlayerControllerBinding((FrameLayout) rootView, btnBack, btnDownload, btnFit,
          btnFullscreen, btnLanguage, btnPip, btnSpeed, btnSubtitle, exoBuffering, exoController,
          exoDuration, exoFfwd, exoPlayPause, exoPosition, exoProgress, exoRew, playerRoot,
          playerTitle);
    }
    // Checks run top to bottom and the first failure leaves the block, so if both btn_download and
    // btn_pip are missing, id still holds btn_download and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
