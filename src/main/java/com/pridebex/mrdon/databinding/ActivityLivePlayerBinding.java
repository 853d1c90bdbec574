/*
 * Holds typed references to every view of the live player layout that code needs, so callers read
 * fields instead of repeating id lookups. Both inflate overloads build the view tree from
 * R.layout.activity_live_player and pass its root to bind. bind finds twenty child views by id in
 * a fixed order and only then calls the private constructor. An instance therefore exists only
 * when all twenty were found; if any lookup returns null, bind throws and no binding is made.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class ActivityLivePlayerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed FrameLayout because bind casts the root it is
   * given to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout audioTrackList;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnForward;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final ImageButton btnRewind;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final ImageButton btnStreamSelect;

  @NonNull
  public final LinearLayout controlsOverlay;

  @NonNull
  public final ProgressBar playerLoading;

  @NonNull
  public final TextView playerTitle;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LinearLayout settingsPanel;

  @NonNull
  public final TextView streamItem1;

  @NonNull
  public final TextView streamItem2;

  @NonNull
  public final TextView streamItem3;

  @NonNull
  public final LinearLayout streamSelectPanel;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final LinearLayout videoQualityList;

  private ActivityLivePlayerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout audioTrackList, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnForward, @NonNull ImageButton btnPlayPause,
      @NonNull ImageButton btnRewind, @NonNull ImageButton btnSettings,
      @NonNull ImageButton btnStreamSelect, @NonNull LinearLayout controlsOverlay,
      @NonNull ProgressBar playerLoading, @NonNull TextView playerTitle,
      @NonNull PlayerView playerView, @NonNull SeekBar seekBar,
      @NonNull LinearLayout settingsPanel, @NonNull TextView streamItem1,
      @NonNull TextView streamItem2, @NonNull TextView streamItem3,
      @NonNull LinearLayout streamSelectPanel, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvTotalTime, @NonNull LinearLayout videoQualityList) {
    this.rootView = rootView;
    this.audioTrackList = audioTrackList;
    this.btnBack = btnBack;
    this.btnForward = btnForward;
    this.btnPlayPause = btnPlayPause;
    this.btnRewind = btnRewind;
    this.btnSettings = btnSettings;
    this.btnStreamSelect = btnStreamSelect;
    this.controlsOverlay = controlsOverlay;
    this.playerLoading = playerLoading;
    this.playerTitle = playerTitle;
    this.playerView = playerView;
    this.seekBar = seekBar;
    this.settingsPanel = settingsPanel;
    this.streamItem1 = streamItem1;
    this.streamItem2 = streamItem2;
    this.streamItem3 = streamItem3;
    this.streamSelectPanel = streamSelectPanel;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTotalTime = tvTotalTime;
    this.videoQualityList = videoQualityList;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers can use the root as that class
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is not
    // attached anywhere; the caller must add it to a window or parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, even when the caller asked to attach: the
    // parent still supplies layout params for the root, and LayoutInflater then returns the
    // layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_live_player, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, otherwise this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityLivePlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, and a null result breaks out of this labelled
    // block, so after the block id holds the first missing view in this order; a full success
    // returns from inside, which means the code after the block runs only on failure.
    missingId: {
      id = R.id.audioTrackList;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when the id is absent; if a view with this id exists but is not a LinearLayout, the
      // assignment throws ClassCastException instead.
      LinearLayout audioTrackList = ViewBindings.findChildViewById(rootView, id);
      if (audioTrackList == null) {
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

      id = R.id.btnSettings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btnStreamSelect;
      ImageButton btnStreamSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnStreamSelect == null) {
        break missingId;
      }

      id = R.id.controlsOverlay;
      LinearLayout controlsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (controlsOverlay == null) {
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

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.settingsPanel;
      LinearLayout settingsPanel = ViewBindings.findChildViewById(rootView, id);
      if (settingsPanel == null) {
        break missingId;
      }

      id = R.id.streamItem1;
      TextView streamItem1 = ViewBindings.findChildViewById(rootView, id);
      if (streamItem1 == null) {
        break missingId;
      }

      id = R.id.streamItem2;
      TextView streamItem2 = ViewBindings.findChildViewById(rootView, id);
      if (streamItem2 == null) {
        break missingId;
      }

      id = R.id.streamItem3;
      TextView streamItem3 = ViewBindings.findChildViewById(rootView, id);
      if (streamItem3 == null) {
        break missingId;
      }

      id = R.id.streamSelectPanel;
      LinearLayout streamSelectPanel = ViewBindings.findChildViewById(rootView, id);
      if (streamSelectPanel == null) {
        break missingId;
      }

      id = R.id.tvCurrentTime;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.videoQualityList;
      LinearLayout videoQualityList = ViewBindings.findChildViewById(rootView, id);
      if (videoQualityList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was handed a root that is not a FrameLayout;
      // the arguments must stay in the constructor's parameter order, since many share a type and
      // a swap would still compile.
      return new ActivityLivePlayerBinding((FrameLayout) rootView, audioTrackList, btnBack,
          btnForward, btnPlayPause, btnRewind, btnSettings, btnStreamSelect, controlsOverlay,
          playerLoading, playerTitle, playerView, seekBar, settingsPanel, streamItem1, streamItem2,
          streamItem3, streamSelectPanel, tvCurrentTime, tvTotalTime, videoQualityList);
    }
    // This line is reached only through a break, so id is always a real R.id value.
    // getResourceName turns it into a readable name such as com.pridebex.mrdon:id/seekBar.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if btnBack through btnRewind are found but btnSettings is not, id holds
    // R.id.btnSettings, the later lookups never run, and the message names btnSettings even if
    // views further down are also missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
