/*
 * Holds typed references to the views of the live TV layout, with the included loading overlay
 * wrapped in its own binding rather than exposed as a plain view. The inflate overloads build the
 * tree from R.layout.activity_live_tv and hand its root to bind, which looks up nine child views
 * by id in a fixed order and creates the binding only when all are present.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ActivityLiveTvBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bannerLogo;

  @NonNull
  public final TextView bannerName;

  @NonNull
  public final TextView bannerNumber;

  @NonNull
  public final ProgressBar bufferLoader;

  @NonNull
  public final LinearLayout channelBanner;

  @NonNull
  public final TextView channelNumberPopup;

  /**
   * A nested binding, not a view: its root is the view found under R.id.loadingOverlay, and that
   * overlay's own views are reached through this object.
   */
  @NonNull
  public final LoadingOverlayBinding loadingOverlay;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView watermarkLogo;

  private ActivityLiveTvBinding(@NonNull FrameLayout rootView, @NonNull ImageView bannerLogo,
      @NonNull TextView bannerName, @NonNull TextView bannerNumber,
      @NonNull ProgressBar bufferLoader, @NonNull LinearLayout channelBanner,
      @NonNull TextView channelNumberPopup, @NonNull LoadingOverlayBinding loadingOverlay,
      @NonNull PlayerView playerView, @NonNull ImageView watermarkLogo) {
    this.rootView = rootView;
    this.bannerLogo = bannerLogo;
    this.bannerName = bannerName;
    this.bannerNumber = bannerNumber;
    this.bufferLoader = bufferLoader;
    this.channelBanner = channelBanner;
    this.channelNumberPopup = channelNumberPopup;
    this.loadingOverlay = loadingOverlay;
    this.playerView = playerView;
    this.watermarkLogo = watermarkLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens on the next lines so the
    // returned root is this layout's, not the parent.
    View root = inflater.inflate(R.layout.activity_live_tv, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveTvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out with id still set to the view that was missing; success returns
    // from inside the block.
    missingId: {
      id = R.id.bannerLogo;
      ImageView bannerLogo = ViewBindings.findChildViewById(rootView, id);
      if (bannerLogo == null) {
        break missingId;
      }

      id = R.id.bannerName;
      TextView bannerName = ViewBindings.findChildViewById(rootView, id);
      if (bannerName == null) {
        break missingId;
      }

      id = R.id.bannerNumber;
      TextView bannerNumber = ViewBindings.findChildViewById(rootView, id);
      if (bannerNumber == null) {
        break missingId;
      }

      id = R.id.bufferLoader;
      ProgressBar bufferLoader = ViewBindings.findChildViewById(rootView, id);
      if (bufferLoader == null) {
        break missingId;
      }

      id = R.id.channelBanner;
      LinearLayout channelBanner = ViewBindings.findChildViewById(rootView, id);
      if (channelBanner == null) {
        break missingId;
      }

      id = R.id.channelNumberPopup;
      TextView channelNumberPopup = ViewBindings.findChildViewById(rootView, id);
      if (channelNumberPopup == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      // Looked up as a plain View because it is passed straight to LoadingOverlayBinding.bind;
      // that call runs before playerView and watermarkLogo are checked, so anything it throws
      // comes before either of those could be reported missing.
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      LoadingOverlayBinding binding_loadingOverlay = LoadingOverlayBinding.bind(loadingOverlay);

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.watermarkLogo;
      ImageView watermarkLogo = ViewBindings.findChildViewById(rootView, id);
      if (watermarkLogo == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException if bind was given a root of another type.
      return new ActivityLiveTvBinding((FrameLayout) rootView, bannerLogo, bannerName, bannerNumber,
          bufferLoader, channelBanner, channelNumberPopup, binding_loadingOverlay, playerView,
          watermarkLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if bannerLogo through bufferLoader are found but channelBanner is not, id holds
    // R.id.channelBanner and the exception names that view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
