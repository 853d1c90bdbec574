/*
 * Wraps the player screen layout in one object whose final fields hold the views it needs. These
 * are a main and an intro PlayerView with the intro overlay and scrim, left and right seek
 * overlays, a lock button and lock view, and brightness and volume indicators, each with an icon,
 * a progress bar and text. They also include four side panels for audio, subtitles, speed and
 * episodes, each with its own list container. Both inflate overloads inflate the layout detached,
 * optionally add it to a parent, and pass the root to bind. bind resolves all twenty-four views in
 * a fixed order and constructs the binding only when every one is present; otherwise it throws,
 * naming the first absent id.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

/**
 * All fields point into the one tree returned by getRoot. Most field names are their snake_case
 * layout ids written in camel case; playerView's id is already camel case.
 */
public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout audioPanel;

  @NonNull
  public final LinearLayout audioTrackList;

  @NonNull
  public final ImageView brightnessIcon;

  @NonNull
  public final LinearLayout brightnessIndicator;

  @NonNull
  public final ProgressBar brightnessProgressBar;

  @NonNull
  public final TextView brightnessText;

  @NonNull
  public final ImageButton btnLock;

  @NonNull
  public final LinearLayout episodeList;

  @NonNull
  public final LinearLayout episodesPanel;

  @NonNull
  public final FrameLayout introOverlay;

  @NonNull
  public final PlayerView introPlayerView;

  /**
   * Typed as plain View, so any view class can carry this id; bind does no class check for it
   * beyond View.
   */
  @NonNull
  public final View introScrimView;

  @NonNull
  public final FrameLayout lockView;

  /**
   * Separate from introPlayerView, with a distinct id, so the two players are distinct views in
   * the same tree.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final FrameLayout seekLeftOverlay;

  @NonNull
  public final FrameLayout seekRightOverlay;

  @NonNull
  public final LinearLayout speedOptionList;

  @NonNull
  public final LinearLayout speedPanel;

  @NonNull
  public final LinearLayout subtitlePanel;

  @NonNull
  public final LinearLayout subtitleTrackList;

  @NonNull
  public final ImageView volumeIcon;

  @NonNull
  public final LinearLayout volumeIndicator;

  @NonNull
  public final ProgressBar volumeProgressBar;

  @NonNull
  public final TextView volumeText;

  /**
   * Private, so the only path to an instance is bind, which has already found every argument.
   */
  private ActivityPlayerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout audioPanel,
      @NonNull LinearLayout audioTrackList, @NonNull ImageView brightnessIcon,
      @NonNull LinearLayout brightnessIndicator, @NonNull ProgressBar brightnessProgressBar,
      @NonNull TextView brightnessText, @NonNull ImageButton btnLock,
      @NonNull LinearLayout episodeList, @NonNull LinearLayout episodesPanel,
      @NonNull FrameLayout introOverlay, @NonNull PlayerView introPlayerView,
      @NonNull View introScrimView, @NonNull FrameLayout lockView, @NonNull PlayerView playerView,
      @NonNull FrameLayout seekLeftOverlay, @NonNull FrameLayout seekRightOverlay,
      @NonNull LinearLayout speedOptionList, @NonNull LinearLayout speedPanel,
      @NonNull LinearLayout subtitlePanel, @NonNull LinearLayout subtitleTrackList,
      @NonNull ImageView volumeIcon, @NonNull LinearLayout volumeIndicator,
      @NonNull ProgressBar volumeProgressBar, @NonNull TextView volumeText) {
    this.rootView = rootView;
    this.audioPanel = audioPanel;
    this.audioTrackList = audioTrackList;
    this.brightnessIcon = brightnessIcon;
    this.brightnessIndicator = brightnessIndicator;
    this.brightnessProgressBar = brightnessProgressBar;
    this.brightnessText = brightnessText;
    this.btnLock = btnLock;
    this.episodeList = episodeList;
    this.episodesPanel = episodesPanel;
    this.introOverlay = introOverlay;
    this.introPlayerView = introPlayerView;
    this.introScrimView = introScrimView;
    this.lockView = lockView;
    this.playerView = playerView;
    this.seekLeftOverlay = seekLeftOverlay;
    this.seekRightOverlay = seekRightOverlay;
    this.speedOptionList = speedOptionList;
    this.speedPanel = speedPanel;
    this.subtitlePanel = subtitlePanel;
    this.subtitleTrackList = subtitleTrackList;
    this.volumeIcon = volumeIcon;
    this.volumeIndicator = volumeIndicator;
    this.volumeProgressBar = volumeProgressBar;
    this.volumeText = volumeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returned as FrameLayout because bind casts the root to that type before constructing.
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned tree is detached and carries no parent layout params until
    // the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, since true would make inflate return the
    // parent instead of the FrameLayout root that bind casts. A non-null parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    // Attaching is done here by hand; attachToParent true with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    // Each step stores the id before the lookup, so on a break id holds the absent view's id.
    // Checking stops at the first failure: if both speed_panel and volume_text were absent, only
    // speed_panel would be reported.
    missingId: {
      id = R.id.audio_panel;
      LinearLayout audioPanel = ViewBindings.findChildViewById(rootView, id);
      if (audioPanel == null) {
        break missingId;
      }

      id = R.id.audio_track_list;
      LinearLayout audioTrackList = ViewBindings.findChildViewById(rootView, id);
      if (audioTrackList == null) {
        break missingId;
      }

      id = R.id.brightness_icon;
      ImageView brightnessIcon = ViewBindings.findChildViewById(rootView, id);
      if (brightnessIcon == null) {
        break missingId;
      }

      id = R.id.brightness_indicator;
      LinearLayout brightnessIndicator = ViewBindings.findChildViewById(rootView, id);
      if (brightnessIndicator == null) {
        break missingId;
      }

      id = R.id.brightness_progress_bar;
      ProgressBar brightnessProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessProgressBar == null) {
        break missingId;
      }

      id = R.id.brightness_text;
      TextView brightnessText = ViewBindings.findChildViewById(rootView, id);
      if (brightnessText == null) {
        break missingId;
      }

      id = R.id.btn_lock;
      ImageButton btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.episode_list;
      LinearLayout episodeList = ViewBindings.findChildViewById(rootView, id);
      if (episodeList == null) {
        break missingId;
      }

      id = R.id.episodes_panel;
      LinearLayout episodesPanel = ViewBindings.findChildViewById(rootView, id);
      if (episodesPanel == null) {
        break missingId;
      }

      id = R.id.intro_overlay;
      FrameLayout introOverlay = ViewBindings.findChildViewById(rootView, id);
      if (introOverlay == null) {
        break missingId;
      }

      id = R.id.intro_player_view;
      // The lookup's result is cast to the declared type at each assignment, so a view with this
      // id but not a PlayerView throws a ClassCastException here instead of reaching the
      // missing-view message.
      PlayerView introPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (introPlayerView == null) {
        break missingId;
      }

      id = R.id.intro_scrim_view;
      View introScrimView = ViewBindings.findChildViewById(rootView, id);
      if (introScrimView == null) {
        break missingId;
      }

      id = R.id.lock_view;
      FrameLayout lockView = ViewBindings.findChildViewById(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.seek_left_overlay;
      FrameLayout seekLeftOverlay = ViewBindings.findChildViewById(rootView, id);
      if (seekLeftOverlay == null) {
        break missingId;
      }

      id = R.id.seek_right_overlay;
      FrameLayout seekRightOverlay = ViewBindings.findChildViewById(rootView, id);
      if (seekRightOverlay == null) {
        break missingId;
      }

      id = R.id.speed_option_list;
      LinearLayout speedOptionList = ViewBindings.findChildViewById(rootView, id);
      if (speedOptionList == null) {
        break missingId;
      }

      id = R.id.speed_panel;
      LinearLayout speedPanel = ViewBindings.findChildViewById(rootView, id);
      if (speedPanel == null) {
        break missingId;
      }

      id = R.id.subtitle_panel;
      LinearLayout subtitlePanel = ViewBindings.findChildViewById(rootView, id);
      if (subtitlePanel == null) {
        break missingId;
      }

      id = R.id.subtitle_track_list;
      LinearLayout subtitleTrackList = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTrackList == null) {
        break missingId;
      }

      id = R.id.volume_icon;
      ImageView volumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (volumeIcon == null) {
        break missingId;
      }

      id = R.id.volume_indicator;
      LinearLayout volumeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (volumeIndicator == null) {
        break missingId;
      }

      id = R.id.volume_progress_bar;
      ProgressBar volumeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeProgressBar == null) {
        break missingId;
      }

      id = R.id.volume_text;
      TextView volumeText = ViewBindings.findChildViewById(rootView, id);
      if (volumeText == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeed; the root must be a FrameLayout or this
      // cast throws.
      return new ActivityPlayerBinding((FrameLayout) rootView, audioPanel, audioTrackList,
          brightnessIcon, brightnessIndicator, brightnessProgressBar, brightnessText, btnLock,
          episodeList, episodesPanel, introOverlay, introPlayerView, introScrimView, lockView,
          playerView, seekLeftOverlay, seekRightOverlay, speedOptionList, speedPanel, subtitlePanel,
          subtitleTrackList, volumeIcon, volumeIndicator, volumeProgressBar, volumeText);
    }
    // Converts the numeric id left by the break into a resource name like package:id/btn_lock, so
    // the exception message identifies which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
