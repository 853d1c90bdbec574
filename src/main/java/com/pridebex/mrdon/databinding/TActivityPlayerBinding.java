/*
 * Turns the t_activity_player layout into one object that holds typed references to its root
 * ConstraintLayout and thirty child views. The child views include two PlayerView instances and
 * several plain View pieces. Either inflate method produces the tree and hands it to bind. bind
 * looks up every id in a fixed order and is the only caller of the private constructor, so no
 * instance exists with a null field. All fields are final, so one binding stays tied to the tree
 * it was built from. If any expected id is absent, bind throws with that id's resource name
 * instead of returning.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

/**
 * Callers reach every child through these non-null final fields after bind succeeds. The declared
 * field types must match the widgets in the layout, or bind's assignments throw
 * ClassCastException.
 */
public final class TActivityPlayerBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, whose return type is narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnAudio;

  @NonNull
  public final LinearLayout btnEpisodes;

  @NonNull
  public final LinearLayout btnForward;

  @NonNull
  public final LinearLayout btnPlayPause;

  @NonNull
  public final LinearLayout btnRestart;

  /**
   * Unlike the other btn fields, which are LinearLayout, this one is a Button. The view with id
   * btnRetry must be a Button or a subclass of it.
   */
  @NonNull
  public final Button btnRetry;

  @NonNull
  public final LinearLayout btnRewind;

  @NonNull
  public final LinearLayout btnSpeed;

  @NonNull
  public final LinearLayout btnSubtitle;

  @NonNull
  public final LinearLayout controlsOverlay;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final FrameLayout introOverlay;

  @NonNull
  public final PlayerView introPlayerView;

  /**
   * Typed as plain View, so any widget class in the layout satisfies the lookup for this id.
   */
  @NonNull
  public final View introScrimView;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LinearLayout panelList;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final FrameLayout seekBarContainer;

  /**
   * seekBuffered, seekPlayed, seekScrubber and seekTrack are all plain View fields. They are found
   * inside the tree like any other child, not through seekBarContainer.
   */
  @NonNull
  public final View seekBuffered;

  @NonNull
  public final View seekPlayed;

  @NonNull
  public final View seekScrubber;

  @NonNull
  public final View seekTrack;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPanelTitle;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvSpeedLabel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance, and its checks for all thirty views
   * always run first.
   */
  private TActivityPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnAudio, @NonNull LinearLayout btnEpisodes,
      @NonNull LinearLayout btnForward, @NonNull LinearLayout btnPlayPause,
      @NonNull LinearLayout btnRestart, @NonNull Button btnRetry, @NonNull LinearLayout btnRewind,
      @NonNull LinearLayout btnSpeed, @NonNull LinearLayout btnSubtitle,
      @NonNull LinearLayout controlsOverlay, @NonNull LinearLayout errorLayout,
      @NonNull FrameLayout introOverlay, @NonNull PlayerView introPlayerView,
      @NonNull View introScrimView, @NonNull ImageView ivPlayPause, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout loadingLayout, @NonNull LinearLayout panelList,
      @NonNull PlayerView playerView, @NonNull FrameLayout seekBarContainer,
      @NonNull View seekBuffered, @NonNull View seekPlayed, @NonNull View seekScrubber,
      @NonNull View seekTrack, @NonNull TextView tvDuration, @NonNull TextView tvError,
      @NonNull TextView tvPanelTitle, @NonNull TextView tvPosition, @NonNull TextView tvSpeedLabel,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAudio = btnAudio;
    this.btnEpisodes = btnEpisodes;
    this.btnForward = btnForward;
    this.btnPlayPause = btnPlayPause;
    this.btnRestart = btnRestart;
    this.btnRetry = btnRetry;
    this.btnRewind = btnRewind;
    this.btnSpeed = btnSpeed;
    this.btnSubtitle = btnSubtitle;
    this.controlsOverlay = controlsOverlay;
    this.errorLayout = errorLayout;
    this.introOverlay = introOverlay;
    this.introPlayerView = introPlayerView;
    this.introScrimView = introScrimView;
    this.ivPlayPause = ivPlayPause;
    this.leftPanel = leftPanel;
    this.loadingLayout = loadingLayout;
    this.panelList = panelList;
    this.playerView = playerView;
    this.seekBarContainer = seekBarContainer;
    this.seekBuffered = seekBuffered;
    this.seekPlayed = seekPlayed;
    this.seekScrubber = seekScrubber;
    this.seekTrack = seekTrack;
    this.tvDuration = tvDuration;
    this.tvError = tvError;
    this.tvPanelTitle = tvPanelTitle;
    this.tvPosition = tvPosition;
    this.tvSpeedLabel = tvSpeedLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with a null parent and no attaching. The inflater then has no container to derive the
   * root's layout params from.
   */
  @NonNull
  public static TActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even with a parent. Passing parent still lets the
    // inflater build layout params that fit it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.t_activity_player, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView. A layout missing an id therefore throws after
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Walks the ids in field order and stops at the first one that is not found. The
   * ConstraintLayout cast of rootView runs only at the end, once every child has been found.
   */
  @NonNull
  public static TActivityPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup. When a result is null, the break leaves this labeled
    // block with id still naming the missing view, and the remaining lookups are skipped.
    missingId: {
      id = R.id.btnAudio;
      // ViewBindings.findChildViewById looks below rootView, not at rootView itself. The generic
      // result is cast to the declared LinearLayout on assignment.
      LinearLayout btnAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btnEpisodes;
      LinearLayout btnEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (btnEpisodes == null) {
        break missingId;
      }

      id = R.id.btnForward;
      LinearLayout btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      LinearLayout btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnRestart;
      LinearLayout btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btnRewind;
      LinearLayout btnRewind = ViewBindings.findChildViewById(rootView, id);
      if (btnRewind == null) {
        break missingId;
      }

      id = R.id.btnSpeed;
      LinearLayout btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.btnSubtitle;
      LinearLayout btnSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (btnSubtitle == null) {
        break missingId;
      }

      id = R.id.controlsOverlay;
      LinearLayout controlsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (controlsOverlay == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // This id and the next two are snake_case in the layout, while their fields are camelCase. A
      // rename must change both the R.id reference here and the field.
      id = R.id.intro_overlay;
      FrameLayout introOverlay = ViewBindings.findChildViewById(rootView, id);
      if (introOverlay == null) {
        break missingId;
      }

      id = R.id.intro_player_view;
      PlayerView introPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (introPlayerView == null) {
        break missingId;
      }

      id = R.id.intro_scrim_view;
      // The null check still applies to a plain View: the scrim must exist in the layout even
      // though its type is not checked.
      View introScrimView = ViewBindings.findChildViewById(rootView, id);
      if (introScrimView == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.leftPanel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.panelList;
      LinearLayout panelList = ViewBindings.findChildViewById(rootView, id);
      if (panelList == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.seekBarContainer;
      FrameLayout seekBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (seekBarContainer == null) {
        break missingId;
      }

      id = R.id.seekBuffered;
      View seekBuffered = ViewBindings.findChildViewById(rootView, id);
      if (seekBuffered == null) {
        break missingId;
      }

      id = R.id.seekPlayed;
      View seekPlayed = ViewBindings.findChildViewById(rootView, id);
      if (seekPlayed == null) {
        break missingId;
      }

      id = R.id.seekScrubber;
      View seekScrubber = ViewBindings.findChildViewById(rootView, id);
      if (seekScrubber == null) {
        break missingId;
      }

      id = R.id.seekTrack;
      View seekTrack = ViewBindings.findChildViewById(rootView, id);
      if (seekTrack == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvPanelTitle;
      TextView tvPanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelTitle == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvSpeedLabel;
      TextView tvSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all thirty lookups returned non-null views. The cast fails with
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new TActivityPlayerBinding((ConstraintLayout) rootView, btnAudio, btnEpisodes,
          btnForward, btnPlayPause, btnRestart, btnRetry, btnRewind, btnSpeed, btnSubtitle,
          controlsOverlay, errorLayout, introOverlay, introPlayerView, introScrimView, ivPlayPause,
          leftPanel, loadingLayout, panelList, playerView, seekBarContainer, seekBuffered,
          seekPlayed, seekScrubber, seekTrack, tvDuration, tvError, tvPanelTitle, tvPosition,
          tvSpeedLabel, tvTitle);
    }
    // For example, if every view up to leftPanel is found but loadingLayout is missing, id holds
    // R.id.loadingLayout. getResourceName gives its package:id/loadingLayout form, which ends up
    // in the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
