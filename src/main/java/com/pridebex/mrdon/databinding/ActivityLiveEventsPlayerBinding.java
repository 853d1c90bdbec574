/*
 * Turns the inflated live-events player layout into one object with a typed, non-null field for
 * each required control, so callers never look views up by id themselves. inflate builds the view
 * tree from the layout resource and always passes its root to bind. bind searches that root for
 * each control by id in a fixed order. It either builds the binding through the private
 * constructor or throws at the first id it cannot find. Every field is final and set once, so a
 * binding always refers to a single inflated tree, and rootView and rootLayout are the same
 * FrameLayout object.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
 * Only bind can create an instance, through the private constructor, and it does so only after
 * every lookup has succeeded, so no field of a live binding is ever null.
 */
public final class ActivityLiveEventsPlayerBinding implements ViewBinding {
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
  public final ImageButton btnResize;

  @NonNull
  public final ImageButton btnRewind;

  @NonNull
  public final LinearLayout btnSettingsLayout;

  @NonNull
  public final LinearLayout btnSpeedLayout;

  @NonNull
  public final LinearLayout btnStreamsLayout;

  @NonNull
  public final LinearLayout btnSubtitleLayout;

  @NonNull
  public final ImageButton btnUnlock;

  /**
   * Plain references. Nothing in this class shows, hides or toggles these overlays; any visibility
   * changes are made by the code that holds the binding.
   */
  @NonNull
  public final FrameLayout controlsOverlay;

  @NonNull
  public final FrameLayout lockOverlay;

  @NonNull
  public final ProgressBar playerLoading;

  @NonNull
  public final TextView playerTitle;

  /**
   * The media3 PlayerView from the layout; this class only stores it and attaches no player, so
   * playback must be wired by the caller.
   */
  @NonNull
  public final PlayerView playerView;

  /**
   * The same object as rootView: bind casts the root itself instead of searching for a child, so
   * no id lookup can fail for this field.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * None of the four RecyclerViews gets an adapter or layout manager here; whatever they display
   * is set up outside this class or in the layout.
   */
  @NonNull
  public final RecyclerView rvAudio;

  @NonNull
  public final RecyclerView rvQuality;

  @NonNull
  public final RecyclerView rvStreams;

  @NonNull
  public final RecyclerView rvSubtitles;

  /**
   * No listener, max or progress is set on any SeekBar here, so their ranges come from the layout
   * or from later caller code.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SeekBar seekBrightness;

  @NonNull
  public final SeekBar seekVolume;

  @NonNull
  public final LinearLayout settingsPanel;

  /**
   * speed025 through speed2 are eight separate TextViews, each looked up by its own id; nothing
   * here groups them, so a caller must wire each one individually.
   */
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
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvVolumeValue;

  @NonNull
  public final LinearLayout volumePanel;

  /**
   * Only copies references. It performs no lookups or null checks and relies on bind having
   * already rejected any missing view.
   */
  private ActivityLiveEventsPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomControls, @NonNull LinearLayout brightnessPanel,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnForward, @NonNull ImageButton btnLock,
      @NonNull ImageButton btnPip, @NonNull ImageButton btnPlayPause,
      @NonNull ImageButton btnResize, @NonNull ImageButton btnRewind,
      @NonNull LinearLayout btnSettingsLayout, @NonNull LinearLayout btnSpeedLayout,
      @NonNull LinearLayout btnStreamsLayout, @NonNull LinearLayout btnSubtitleLayout,
      @NonNull ImageButton btnUnlock, @NonNull FrameLayout controlsOverlay,
      @NonNull FrameLayout lockOverlay, @NonNull ProgressBar playerLoading,
      @NonNull TextView playerTitle, @NonNull PlayerView playerView, @NonNull FrameLayout rootLayout,
      @NonNull RecyclerView rvAudio, @NonNull RecyclerView rvQuality,
      @NonNull RecyclerView rvStreams, @NonNull RecyclerView rvSubtitles, @NonNull SeekBar seekBar,
      @NonNull SeekBar seekBrightness, @NonNull SeekBar seekVolume,
      @NonNull LinearLayout settingsPanel, @NonNull TextView speed025, @NonNull TextView speed05,
      @NonNull TextView speed075, @NonNull TextView speed1, @NonNull TextView speed125,
      @NonNull TextView speed15, @NonNull TextView speed175, @NonNull TextView speed2,
      @NonNull LinearLayout speedPanel, @NonNull LinearLayout streamsPanel,
      @NonNull LinearLayout subtitlePanel, @NonNull LinearLayout topBar,
      @NonNull TextView tvBrightnessValue, @NonNull TextView tvCurrentTime,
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
    this.btnResize = btnResize;
    this.btnRewind = btnRewind;
    this.btnSettingsLayout = btnSettingsLayout;
    this.btnSpeedLayout = btnSpeedLayout;
    this.btnStreamsLayout = btnStreamsLayout;
    this.btnSubtitleLayout = btnSubtitleLayout;
    this.btnUnlock = btnUnlock;
    this.controlsOverlay = controlsOverlay;
    this.lockOverlay = lockOverlay;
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
    this.tvSpeed = tvSpeed;
    this.tvSubtitle = tvSubtitle;
    this.tvTotalTime = tvTotalTime;
    this.tvVolumeValue = tvVolumeValue;
    this.volumePanel = volumePanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveEventsPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot generate layout params for the root, so the root's
    // layout_ attributes go unused until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params even when attachToParent is false; with true, the root is
   * also added as the parent's last child.
   */
  @NonNull
  public static ActivityLiveEventsPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so inflate returns the new root rather than the parent.
    // Passing parent still lets the root get layout params made for that parent type, and the
    // manual addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_live_events_player, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException before bind
      // runs; callers that attach must supply the parent.
      parent.addView(root);
    }
    // Each call inflates a fresh tree, so two inflate calls give two bindings whose fields point
    // to different views.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all the required ids, not only one just inflated by this
   * class. This is how a tree inflated elsewhere can be wrapped. A mismatched tree throws rather
   * than yielding a partial binding.
   */
  @NonNull
  public static ActivityLiveEventsPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // Every step stores the id in id before searching, so a break leaves id pointing at the failed
    // view. If btnBack and btnForward are found but btnLock is not, id holds R.id.btnLock and the
    // message names that entry. Steps after it are never tried.
    missingId: {
      id = R.id.bottomControls;
      // findChildViewById returns null instead of throwing when no descendant has the id, which is
      // what allows each step to test and break. Its typed return is checked on assignment, so a
      // view of the wrong class throws ClassCastException instead.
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

      id = R.id.btnResize;
      ImageButton btnResize = ViewBindings.findChildViewById(rootView, id);
      if (btnResize == null) {
        break missingId;
      }

      id = R.id.btnRewind;
      ImageButton btnRewind = ViewBindings.findChildViewById(rootView, id);
      if (btnRewind == null) {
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

      id = R.id.btnStreamsLayout;
      LinearLayout btnStreamsLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnStreamsLayout == null) {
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

      id = R.id.lockOverlay;
      FrameLayout lockOverlay = ViewBindings.findChildViewById(rootView, id);
      if (lockOverlay == null) {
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

      // This step sets no id because it cannot fail by absence. id keeps R.id.playerView here, but
      // the next lookup overwrites it before any possible break.
      FrameLayout rootLayout = (FrameLayout) rootView;

      // The remaining lookups follow the same pattern. Their order only decides which id is
      // reported when several are missing; it does not have to match the constructor.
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

      id = R.id.volumePanel;
      LinearLayout volumePanel = ViewBindings.findChildViewById(rootView, id);
      if (volumePanel == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. Many arguments share a
      // type, such as the eight speed TextViews and the LinearLayout panels. A swapped pair would
      // still compile and silently bind the wrong view to a field.
      return new ActivityLiveEventsPlayerBinding((FrameLayout) rootView, bottomControls,
          brightnessPanel, btnBack, btnForward, btnLock, btnPip, btnPlayPause, btnResize, btnRewind,
          btnSettingsLayout, btnSpeedLayout, btnStreamsLayout, btnSubtitleLayout, btnUnlock,
          controlsOverlay, lockOverlay, playerLoading, playerTitle, playerView, rootLayout, rvAudio,
          rvQuality, rvStreams, rvSubtitles, seekBar, seekBrightness, seekVolume, settingsPanel,
          speed025, speed05, speed075, speed1, speed125, speed15, speed175, speed2, speedPanel,
          streamsPanel, subtitlePanel, topBar, tvBrightnessValue, tvCurrentTime, tvSpeed,
          tvSubtitle, tvTotalTime, tvVolumeValue, volumePanel);
    }
    // Reached only by a break out of the block. getResourceName turns the numeric id into a
    // package:type/entry name, so the message reads as a layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the non-null return promise of bind and of
    // both inflate overloads. Callers can rely on any binding they receive being fully populated.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
