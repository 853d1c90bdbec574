/*
 * Collects typed references to a full-screen media screen: the media3 PlayerView, a lock button
 * with its lock overlay, and brightness and volume indicators with their text labels. inflate
 * loads the layout and passes the root to bind, which resolves all seven views by ID in a fixed
 * order before building the holder. An absent view stops the lookup and throws with that view's
 * resource name. getRoot returns the FrameLayout that contains them all.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class ActivityFullscreenPlayerBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, which is typed as FrameLayout so callers need
   * no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout brightnessIndicator;

  @NonNull
  public final TextView brightnessText;

  @NonNull
  public final ImageButton btnLock;

  @NonNull
  public final LinearLayout lockView;

  /**
   * If the view under the playerView ID is not a PlayerView, the typed assignment in bind fails
   * with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final LinearLayout volumeIndicator;

  @NonNull
  public final TextView volumeText;

  /**
   * Private, so instances come only from bind once every lookup has returned a view.
   */
  private ActivityFullscreenPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout brightnessIndicator, @NonNull TextView brightnessText,
      @NonNull ImageButton btnLock, @NonNull LinearLayout lockView,
      @NonNull PlayerView playerView, @NonNull LinearLayout volumeIndicator,
      @NonNull TextView volumeText) {
    this.rootView = rootView;
    this.brightnessIndicator = brightnessIndicator;
    this.brightnessText = brightnessText;
    this.btnLock = btnLock;
    this.lockView = lockView;
    this.playerView = playerView;
    this.volumeIndicator = volumeIndicator;
    this.volumeText = volumeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullscreenPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must place getRoot() in the window itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullscreenPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the returned view. Attachment, if requested, follows
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_fullscreen_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullscreenPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order matches the field order. For example, if lock_view is absent,
    // brightness_indicator, brightness_text and btn_lock have already been found, playerView and
    // the later views are not searched, and the message names lock_view.
    missingId: {
      id = R.id.brightness_indicator;
      LinearLayout brightnessIndicator = ViewBindings.findChildViewById(rootView, id);
      if (brightnessIndicator == null) {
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

      id = R.id.lock_view;
      LinearLayout lockView = ViewBindings.findChildViewById(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.volume_indicator;
      LinearLayout volumeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (volumeIndicator == null) {
        break missingId;
      }

      id = R.id.volume_text;
      TextView volumeText = ViewBindings.findChildViewById(rootView, id);
      if (volumeText == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout; a different root raises a
      // ClassCastException instead.
      return new ActivityFullscreenPlayerBinding((FrameLayout) rootView, brightnessIndicator,
          brightnessText, btnLock, lockView, playerView, volumeIndicator, volumeText);
    }
    // Runs only after a break, so id always holds an ID that was looked up and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
