/*
 * Binds the activity_channel_player layout to typed, final fields, so callers reach its views
 * without doing their own id lookups. The usual path is inflate, which builds the view tree from
 * the layout resource and passes its root to bind. bind can also be called directly on a tree
 * inflated elsewhere. bind looks up each required id under the root and throws, naming the id, at
 * the first one it cannot find; otherwise it hands every view to the private constructor, so a
 * binding never exists with an unresolved field. The root must be a FrameLayout, because bind
 * casts it to one both for the root reference and for rootLayout.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

/**
 * Instances only come out of bind, since the constructor is private. Each public field refers to a
 * view in the one inflated tree, so changing a view through the binding changes what the screen
 * shows.
 */
public final class ActivityChannelPlayerBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as rootLayout, because bind passes the cast root
   * for both constructor parameters.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomControls;

  @NonNull
  public final LinearLayout brightnessPanel;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnForward;

  @NonNull
  public final ImageButton btnLock;

  @NonNull
  public final ImageButton btnPip;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final ImageButton btnRewind;

  @NonNull
  public final LinearLayout btnScreenSizeLayout;

  @NonNull
  public final LinearLayout btnSettingsLayout;

  @NonNull
  public final LinearLayout btnSpeedLayout;

  @NonNull
  public final LinearLayout btnSubtitleLayout;

  @NonNull
  public final ImageButton btnUnlock;

  @NonNull
  public final FrameLayout controlsOverlay;

  @NonNull
  public final ImageView ivScreenSizeIcon;

  @NonNull
  public final FrameLayout lockOverlay;

  @NonNull
  public final ImageView logoWatermark;

  @NonNull
  public final ProgressBar playerLoading;

  @NonNull
  public final TextView playerTitle;

  /**
   * A media3 PlayerView; this class only holds the reference and does nothing to attach or
   * configure a player.
   */
  @NonNull
  public final PlayerView playerView;

  /**
   * Unlike every other public field, this one is not found by id: bind sets it to the root view
   * itself.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView rvAudio;

  @NonNull
  public final RecyclerView rvQuality;

  @NonNull
  public final RecyclerView rvStreams;

  @NonNull
  public final RecyclerView rvSubtitles;

  /**
   * seekBar, seekBrightness and seekVolume are plain SeekBars that this class never configures, so
   * their ranges and listeners come from the layout or from callers.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SeekBar seekBrightness;

  @NonNull
  public final SeekBar seekVolume;

  @NonNull
  public final LinearLayout settingsPanel;

  @NonNull
  public final TextView speed025;

  @NonNull
  public final TextView speed05;

  @NonNull
  public final TextView speed075;

  @NonNull
  public final TextView speed1;

  @NonNull
  public final TextView speed125;

  @NonNull
  public final TextView speed15;

  @NonNull
  public final TextView speed175;

  @NonNull
  public final TextView speed2;

  @NonNull
  public final LinearLayout speedPanel;

  @NonNull
  public final LinearLayout streamsPanel;

  @NonNull
  public final LinearLayout subtitlePanel;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvBrightnessValue;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvScreenSizeLabel;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvVolumeValue;

  @NonNull
  public final LinearLayout volumePanel;

  private ActivityChannelPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomControls, @NonNull LinearLayout brightnessPanel,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnForward, @NonNull ImageButton btnLock,
      @NonNull ImageButton btnPip, @NonNull ImageButton btnPlayPause,
      @NonNull ImageButton btnRewind, @NonNull LinearLayout btnScreenSizeLayout,
      @NonNull LinearLayout btnSettingsLayout, @NonNull LinearLayout btnSpeedLayout,
      @NonNull LinearLayout btnSubtitleLayout, @NonNull ImageButton btnUnlock,
      @NonNull FrameLayout controlsOverlay, @NonNull ImageView ivScreenSizeIcon,
      @NonNull FrameLayout lockOverlay, @NonNull ImageView logoWatermark,
      @NonNull ProgressBar playerLoading, @NonNull TextView playerTitle,
      @NonNull PlayerView playerView, @NonNull FrameLayout rootLayout, @NonNull RecyclerView rvAudio,
      @NonNull RecyclerView rvQuality, @NonNull RecyclerView rvStreams,
      @NonNull RecyclerView rvSubtitles, @NonNull SeekBar seekBar, @NonNull SeekBar seekBrightness,
      @NonNull SeekBar seekVolume, @NonNull LinearLayout settingsPanel,
      @NonNull TextView speed025, @NonNull TextView speed05, @NonNull TextView speed075,
      @NonNull TextView speed1, @NonNull TextView speed125, @NonNull TextView speed15,
      @NonNull TextView speed175, @NonNull TextView speed2, @NonNull LinearLayout speedPanel,
      @NonNull LinearLayout streamsPanel, @NonNull LinearLayout subtitlePanel,
      @NonNull LinearLayout topBar, @NonNull TextView tvBrightnessValue,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvScreenSizeLabel,
      @NonNull TextView tvSpeed, @NonNull TextView tvSubtitle, @NonNull TextView tvTotalTime,
      @NonNull TextView tvVolumeValue, @NonNull LinearLayout volumePanel) {
    this.rootView = rootView;
    this.bottomControls = bottomControls;
    this.brightnessPanel = brightnessPanel;
    this.btnBack = btnBack;
    this.btnForward = btnForward;
    this.btnLock = btnLock;
    this.btnPip = btnPip;
    this.btnPlayPause = btnPlayPause;
    this.btnRewind = btnRewind;
    this.btnScreenSizeLayout = btnScreenSizeLayout;
    this.btnSettingsLayout = btnSettingsLayout;
    this.btnSpeedLayout = btnSpeedLayout;
    this.btnSubtitleLayout = btnSubtitleLayout;
    this.btnUnlock = btnUnlock;
    this.controlsOverlay = controlsOverlay;
    this.ivScreenSizeIcon = ivScreenSizeIcon;
    this.lockOverlay = lockOverlay;
    this.logoWatermark = logoWatermark;
    this.playerLoading = playerLoading;
    this.playerTitle = playerTitle;
    this.playerView = playerView;
    this.rootLayout = rootLayout;
    this.rvAudio = rvAudio;
    this.rvQuality = rvQuality;
    this.rvStreams = rvStreams;
    this.rvSubtitles = rvSubtitles;
    this.seekBar = seekBar;
    this.seekBrightness = seekBrightness;
    this.seekVolume = seekVolume;
    this.settingsPanel = settingsPanel;
    this.speed025 = speed025;
    this.speed05 = speed05;
    this.speed075 = speed075;
    this.speed1 = speed1;
    this.speed125 = speed125;
    this.speed15 = speed15;
    this.speed175 = speed175;
    this.speed2 = speed2;
    this.speedPanel = speedPanel;
    this.streamsPanel = streamsPanel;
    this.subtitlePanel = subtitlePanel;
    this.topBar = topBar;
    this.tvBrightnessValue = tvBrightnessValue;
    this.tvCurrentTime = tvCurrentTime;
    this.tvScreenSizeLabel = tvScreenSizeLabel;
    this.tvSpeed = tvSpeed;
    this.tvSubtitle = tvSubtitle;
    this.tvTotalTime = tvTotalTime;
    this.tvVolumeValue = tvVolumeValue;
    this.volumePanel = volumePanel;
  }

  /**
   * Returns the outermost view of the layout, typed as FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root's layout params are not
   * built from any container.
   */
  @NonNull
  public static ActivityChannelPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent still lets the inflater build layout
    // params for the root, and attaching is done separately below so that bind receives the
    // layout's root rather than the parent, which the inflater would return on attach.
    View root = inflater.inflate(R.layout.activity_channel_player, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityChannelPlayerBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below with a single
    // break. The only normal way out is the return at its end.
    missingId: {
      // Each id is stored before its lookup, so when a null result breaks out, id still holds the
      // view that was missing. Lookups run in this fixed order and stop at the first gap: if both
      // btnBack and tvSpeed were absent, only btnBack would be reported, and views already found
      // are dropped.
      id = R.id.bottomControls;
      // findChildViewById searches the views beneath rootView, not rootView itself, and gives null
      // when no view with the id is found there.
      LinearLayout bottomControls = ViewBindings.findChildViewById(rootView, id);
      if (bottomControls == null) {
        break missingId;
      }

      id = R.id.brightnessPanel;
      LinearLayout brightnessPanel = ViewBindings.findChildViewById(rootView, id);
      if (brightnessPanel == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnForward;
      ImageButton btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btnLock;
      ImageButton btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btnPip;
      ImageButton btnPip = ViewBindings.findChildViewById(rootView, id);
      if (btnPip == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      ImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnRewind;
      ImageButton btnRewind = ViewBindings.findChildViewById(rootView, id);
      if (btnRewind == null) {
        break missingId;
      }

      id = R.id.btnScreenSizeLayout;
      LinearLayout btnScreenSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenSizeLayout == null) {
        break missingId;
      }

      id = R.id.btnSettingsLayout;
      LinearLayout btnSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingsLayout == null) {
        break missingId;
      }

      id = R.id.btnSpeedLayout;
      LinearLayout btnSpeedLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeedLayout == null) {
        break missingId;
      }

      id = R.id.btnSubtitleLayout;
      LinearLayout btnSubtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnSubtitleLayout == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      ImageButton btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.controlsOverlay;
      FrameLayout controlsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (controlsOverlay == null) {
        break missingId;
      }

      id = R.id.ivScreenSizeIcon;
      ImageView ivScreenSizeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenSizeIcon == null) {
        break missingId;
      }

      id = R.id.lockOverlay;
      FrameLayout lockOverlay = ViewBindings.findChildViewById(rootView, id);
      if (lockOverlay == null) {
        break missingId;
      }

      id = R.id.logoWatermark;
      ImageView logoWatermark = ViewBindings.findChildViewById(rootView, id);
      if (logoWatermark == null) {
        break missingId;
      }

      id = R.id.playerLoading;
      ProgressBar playerLoading = ViewBindings.findChildViewById(rootView, id);
      if (playerLoading == null) {
        break missingId;
      }

      id = R.id.playerTitle;
      TextView playerTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerTitle == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // There is no lookup here: rootLayout is the root itself and id keeps its previous value. A
      // root of another type fails this cast with a ClassCastException instead of the missing-view
      // error.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.rvAudio;
      RecyclerView rvAudio = ViewBindings.findChildViewById(rootView, id);
      if (rvAudio == null) {
        break missingId;
      }

      id = R.id.rvQuality;
      RecyclerView rvQuality = ViewBindings.findChildViewById(rootView, id);
      if (rvQuality == null) {
        break missingId;
      }

      id = R.id.rvStreams;
      RecyclerView rvStreams = ViewBindings.findChildViewById(rootView, id);
      if (rvStreams == null) {
        break missingId;
      }

      id = R.id.rvSubtitles;
      RecyclerView rvSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (rvSubtitles == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekBrightness;
      SeekBar seekBrightness = ViewBindings.findChildViewById(rootView, id);
      if (seekBrightness == null) {
        break missingId;
      }

      id = R.id.seekVolume;
      SeekBar seekVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekVolume == null) {
        break missingId;
      }

      id = R.id.settingsPanel;
      LinearLayout settingsPanel = ViewBindings.findChildViewById(rootView, id);
      if (settingsPanel == null) {
        break missingId;
      }

      id = R.id.speed025;
      TextView speed025 = ViewBindings.findChildViewById(rootView, id);
      if (speed025 == null) {
        break missingId;
      }

      id = R.id.speed05;
      TextView speed05 = ViewBindings.findChildViewById(rootView, id);
      if (speed05 == null) {
        break missingId;
      }

      id = R.id.speed075;
      TextView speed075 = ViewBindings.findChildViewById(rootView, id);
      if (speed075 == null) {
        break missingId;
      }

      id = R.id.speed1;
      TextView speed1 = ViewBindings.findChildViewById(rootView, id);
      if (speed1 == null) {
        break missingId;
      }

      id = R.id.speed125;
      TextView speed125 = ViewBindings.findChildViewById(rootView, id);
      if (speed125 == null) {
        break missingId;
      }

      id = R.id.speed15;
      TextView speed15 = ViewBindings.findChildViewById(rootView, id);
      if (speed15 == null) {
        break missingId;
      }

      id = R.id.speed175;
      TextView speed175 = ViewBindings.findChildViewById(rootView, id);
      if (speed175 == null) {
        break missingId;
      }

      id = R.id.speed2;
      TextView speed2 = ViewBindings.findChildViewById(rootView, id);
      if (speed2 == null) {
        break missingId;
      }

      id = R.id.speedPanel;
      LinearLayout speedPanel = ViewBindings.findChildViewById(rootView, id);
      if (speedPanel == null) {
        break missingId;
      }

      id = R.id.streamsPanel;
      LinearLayout streamsPanel = ViewBindings.findChildViewById(rootView, id);
      if (streamsPanel == null) {
        break missingId;
      }

      id = R.id.subtitlePanel;
      LinearLayout subtitlePanel = ViewBindings.findChildViewById(rootView, id);
      if (subtitlePanel == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvBrightnessValue;
      TextView tvBrightnessValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightnessValue == null) {
        break missingId;
      }

      id = R.id.tvCurrentTime;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvScreenSizeLabel;
      TextView tvScreenSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenSizeLabel == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tvVolumeValue;
      TextView tvVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeValue == null) {
        break missingId;
      }

      // This is the last required view; once it is found, every local in the block is non-null and
      // control reaches the return.
      id = R.id.volumePanel;
      LinearLayout volumePanel = ViewBindings.findChildViewById(rootView, id);
      if (volumePanel == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and rootLayout end up as
      // the same FrameLayout.
      return new ActivityChannelPlayerBinding((FrameLayout) rootView, bottomControls,
          brightnessPanel, btnBack, btnForward, btnLock, btnPip, btnPlayPause, btnRewind,
          btnScreenSizeLayout, btnSettingsLayout, btnSpeedLayout, btnSubtitleLayout, btnUnlock,
          controlsOverlay, ivScreenSizeIcon, lockOverlay, logoWatermark, playerLoading, playerTitle,
          playerView, rootLayout, rvAudio, rvQuality, rvStreams, rvSubtitles, seekBar,
          seekBrightness, seekVolume, settingsPanel, speed025, speed05, speed075, speed1, speed125,
          speed15, speed175, speed2, speedPanel, streamsPanel, subtitlePanel, topBar,
          tvBrightnessValue, tvCurrentTime, tvScreenSizeLabel, tvSpeed, tvSubtitle, tvTotalTime,
          tvVolumeValue, volumePanel);
    }
    // Reached only through a break. getResourceName turns the int id into a readable name of the
    // form package:type/entry; for example, it ends in id/tvSpeed when that view was the first one
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, the same type a null dereference would give,
    // and carries the resource name instead of a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
