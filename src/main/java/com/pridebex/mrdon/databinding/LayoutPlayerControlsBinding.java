/*
 * Binds the player-controls layout to typed fields, so callers reach each control directly instead
 * of calling findViewById themselves. inflate builds the view tree from
 * R.layout.layout_player_controls, optionally adds it to a parent, and hands the root to bind.
 * bind can also be called on a tree that is already inflated. bind finds every required child by
 * ID, throws a NullPointerException naming the first absent one, and only then calls the private
 * constructor, so any binding that exists holds non-null references. The root must be a
 * FrameLayout, and it also serves as the exoController field.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class LayoutPlayerControlsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(). It is the same object as exoController, because
   * bind passes the root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final LinearLayout btnAudio;

  @NonNull
  public final LinearLayout btnEpisodes;

  @NonNull
  public final LinearLayout btnFit;

  @NonNull
  public final ImageButton btnLockCtrl;

  @NonNull
  public final LinearLayout btnNextEpisode;

  @NonNull
  public final ImageButton btnPip;

  @NonNull
  public final LinearLayout btnSpeed;

  @NonNull
  public final LinearLayout btnSubtitle;

  @NonNull
  public final TextView customDuration;

  @NonNull
  public final ImageButton customFfwd;

  @NonNull
  public final ImageButton customPlayPause;

  @NonNull
  public final TextView customPosition;

  /**
   * Typed as the media3 DefaultTimeBar rather than a plain View, so its time-bar API is available
   * without a cast.
   */
  @NonNull
  public final DefaultTimeBar customProgress;

  @NonNull
  public final ImageButton customRew;

  /**
   * Not a searched child: bind assigns the root view itself here, because findChildViewById only
   * searches below the root.
   */
  @NonNull
  public final FrameLayout exoController;

  @NonNull
  public final ImageView imgFit;

  @NonNull
  public final TextView playerTitle;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final LinearLayout topRight;

  @NonNull
  public final TextView txtFitLabel;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null; the constructor itself checks nothing.
   */
  private LayoutPlayerControlsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull LinearLayout btnAudio,
      @NonNull LinearLayout btnEpisodes, @NonNull LinearLayout btnFit,
      @NonNull ImageButton btnLockCtrl, @NonNull LinearLayout btnNextEpisode,
      @NonNull ImageButton btnPip, @NonNull LinearLayout btnSpeed,
      @NonNull LinearLayout btnSubtitle, @NonNull TextView customDuration,
      @NonNull ImageButton customFfwd, @NonNull ImageButton customPlayPause,
      @NonNull TextView customPosition, @NonNull DefaultTimeBar customProgress,
      @NonNull ImageButton customRew, @NonNull FrameLayout exoController, @NonNull ImageView imgFit,
      @NonNull TextView playerTitle, @NonNull FrameLayout topBar, @NonNull LinearLayout topRight,
      @NonNull TextView txtFitLabel) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnAudio = btnAudio;
    this.btnEpisodes = btnEpisodes;
    this.btnFit = btnFit;
    this.btnLockCtrl = btnLockCtrl;
    this.btnNextEpisode = btnNextEpisode;
    this.btnPip = btnPip;
    this.btnSpeed = btnSpeed;
    this.btnSubtitle = btnSubtitle;
    this.customDuration = customDuration;
    this.customFfwd = customFfwd;
    this.customPlayPause = customPlayPause;
    this.customPosition = customPosition;
    this.customProgress = customProgress;
    this.customRew = customRew;
    this.exoController = exoController;
    this.imgFit = imgFit;
    this.playerTitle = playerTitle;
    this.topBar = topBar;
    this.topRight = topRight;
    this.txtFitLabel = txtFitLabel;
  }

  /**
   * Returns the root with its concrete FrameLayout type, narrowing the View declared by
   * ViewBinding, so callers can use FrameLayout methods without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes and attaches the view
    // nowhere, so the caller must add the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so that it only supplies matching layout
    // params. Attaching is done by hand below, which keeps the inflated root, not the parent, as
    // the value handed to bind.
    View root = inflater.inflate(R.layout.layout_player_controls, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerControlsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // A break from this labeled block skips the return and falls through to the exception, with id
    // still holding the ID just searched. For example, if btn_fit and btn_pip are both absent, the
    // search stops at btn_fit, and only that ID is reported.
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_audio;
      LinearLayout btnAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_episodes;
      LinearLayout btnEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (btnEpisodes == null) {
        break missingId;
      }

      id = R.id.btn_fit;
      LinearLayout btnFit = ViewBindings.findChildViewById(rootView, id);
      if (btnFit == null) {
        break missingId;
      }

      id = R.id.btn_lock_ctrl;
      ImageButton btnLockCtrl = ViewBindings.findChildViewById(rootView, id);
      if (btnLockCtrl == null) {
        break missingId;
      }

      id = R.id.btn_next_episode;
      LinearLayout btnNextEpisode = ViewBindings.findChildViewById(rootView, id);
      if (btnNextEpisode == null) {
        break missingId;
      }

      id = R.id.btn_pip;
      ImageButton btnPip = ViewBindings.findChildViewById(rootView, id);
      if (btnPip == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      LinearLayout btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.btn_subtitle;
      LinearLayout btnSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (btnSubtitle == null) {
        break missingId;
      }

      id = R.id.custom_duration;
      TextView customDuration = ViewBindings.findChildViewById(rootView, id);
      if (customDuration == null) {
        break missingId;
      }

      id = R.id.custom_ffwd;
      ImageButton customFfwd = ViewBindings.findChildViewById(rootView, id);
      if (customFfwd == null) {
        break missingId;
      }

      id = R.id.custom_play_pause;
      ImageButton customPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (customPlayPause == null) {
        break missingId;
      }

      id = R.id.custom_position;
      TextView customPosition = ViewBindings.findChildViewById(rootView, id);
      if (customPosition == null) {
        break missingId;
      }

      id = R.id.custom_progress;
      DefaultTimeBar customProgress = ViewBindings.findChildViewById(rootView, id);
      if (customProgress == null) {
        break missingId;
      }

      id = R.id.custom_rew;
      ImageButton customRew = ViewBindings.findChildViewById(rootView, id);
      if (customRew == null) {
        break missingId;
      }

      // Taking the root itself cannot break out of the block. If the root is not a FrameLayout,
      // this cast throws ClassCastException, but only after every earlier lookup has succeeded.
      FrameLayout exoController = (FrameLayout) rootView;

      id = R.id.img_fit;
      ImageView imgFit = ViewBindings.findChildViewById(rootView, id);
      if (imgFit == null) {
        break missingId;
      }

      id = R.id.player_title;
      TextView playerTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerTitle == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_right;
      LinearLayout topRight = ViewBindings.findChildViewById(rootView, id);
      if (topRight == null) {
        break missingId;
      }

      id = R.id.txt_fit_label;
      TextView txtFitLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtFitLabel == null) {
        break missingId;
      }

      return new LayoutPlayerControlsBinding((FrameLayout) rootView, bottomBar, btnAudio,
          btnEpisodes, btnFit, btnLockCtrl, btnNextEpisode, btnPip, btnSpeed, btnSubtitle,
          customDuration, customFfwd, customPlayPause, customPosition, customProgress, customRew,
          exoController, imgFit, playerTitle, topBar, topRight, txtFitLabel);
    }
    // getResourceName turns the numeric ID into a readable name such as
    // com.pridebex.mrdon:id/btn_pip, so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent layout child surfaces as a NullPointerException, so callers that guard bind or
    // inflate must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
