/*
 * Holds typed references to the sixteen required views of the activity_series_details layout and
 * its FrameLayout root. The inflate overloads create the tree and call bind, and bind can also be
 * used on a root obtained another way. bind walks the IDs in a fixed order, each result checked
 * against null, and constructs the binding only when all are present. The first absent ID aborts
 * the walk with a NullPointerException whose message carries that ID's full resource name. Several
 * fields share a widget class, so callers must pick the field by name, not by type.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class ActivitySeriesDetailsBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast to FrameLayout; a root of another class throws
   * ClassCastException once the sixteen child lookups are done.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final WebView bannerWebView;

  @NonNull
  public final LinearLayout btnQualityPicker;

  @NonNull
  public final LinearLayout btnSeasonPicker;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView downloadBtn;

  @NonNull
  public final LinearLayout episodeContainer;

  @NonNull
  public final HorizontalScrollView episodeScrollView;

  @NonNull
  public final TextView infoBtn;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView meta;

  @NonNull
  public final TextView playBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvQualityLabel;

  @NonNull
  public final TextView tvSeasonLabel;

  /**
   * Only bind calls this, after every lookup has passed, so no field of an existing instance is
   * ever null.
   */
  private ActivitySeriesDetailsBinding(@NonNull FrameLayout rootView, @NonNull ImageView banner,
      @NonNull LinearLayout bannerContainer, @NonNull WebView bannerWebView,
      @NonNull LinearLayout btnQualityPicker, @NonNull LinearLayout btnSeasonPicker,
      @NonNull TextView desc, @NonNull TextView downloadBtn, @NonNull LinearLayout episodeContainer,
      @NonNull HorizontalScrollView episodeScrollView, @NonNull TextView infoBtn,
      @NonNull ImageView logo, @NonNull TextView meta, @NonNull TextView playBtn,
      @NonNull TextView title, @NonNull TextView tvQualityLabel, @NonNull TextView tvSeasonLabel) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerContainer = bannerContainer;
    this.bannerWebView = bannerWebView;
    this.btnQualityPicker = btnQualityPicker;
    this.btnSeasonPicker = btnSeasonPicker;
    this.desc = desc;
    this.downloadBtn = downloadBtn;
    this.episodeContainer = episodeContainer;
    this.episodeScrollView = episodeScrollView;
    this.infoBtn = infoBtn;
    this.logo = logo;
    this.meta = meta;
    this.playBtn = playBtn;
    this.title = title;
    this.tvQualityLabel = tvQualityLabel;
    this.tvSeasonLabel = tvSeasonLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeriesDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached and without
    // container-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeriesDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root; when parent is non-null
    // it is used only to build that root's layout params.
    View root = inflater.inflate(R.layout.activity_series_details, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeriesDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each failed lookup breaks out with id still set to the ID just tried; with
    // only tvSeasonLabel missing, fifteen lookups succeed and the sixteenth break leaves id equal
    // to R.id.tvSeasonLabel.
    missingId: {
      id = R.id.banner;
      // findChildViewById returns null when no descendant has the ID, and its result is cast to
      // the local's type, so a wrong widget class here throws ClassCastException instead of the
      // missing-view error.
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bannerWebView;
      WebView bannerWebView = ViewBindings.findChildViewById(rootView, id);
      if (bannerWebView == null) {
        break missingId;
      }

      id = R.id.btnQualityPicker;
      LinearLayout btnQualityPicker = ViewBindings.findChildViewById(rootView, id);
      if (btnQualityPicker == null) {
        break missingId;
      }

      id = R.id.btnSeasonPicker;
      LinearLayout btnSeasonPicker = ViewBindings.findChildViewById(rootView, id);
      if (btnSeasonPicker == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.downloadBtn;
      TextView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.episodeContainer;
      LinearLayout episodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (episodeContainer == null) {
        break missingId;
      }

      id = R.id.episodeScrollView;
      HorizontalScrollView episodeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (episodeScrollView == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      TextView infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.meta;
      TextView meta = ViewBindings.findChildViewById(rootView, id);
      if (meta == null) {
        break missingId;
      }

      id = R.id.playBtn;
      TextView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvQualityLabel;
      TextView tvQualityLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityLabel == null) {
        break missingId;
      }

      id = R.id.tvSeasonLabel;
      TextView tvSeasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonLabel == null) {
        break missingId;
      }

      // Arguments are passed in constructor order; reordering them would silently mismatch fields
      // of the same widget type, such as the many TextView ones.
      return new ActivitySeriesDetailsBinding((FrameLayout) rootView, banner, bannerContainer,
          bannerWebView, btnQualityPicker, btnSeasonPicker, desc, downloadBtn, episodeContainer,
          episodeScrollView, infoBtn, logo, meta, playBtn, title, tvQualityLabel, tvSeasonLabel);
    }
    // Converts the numeric ID kept in id to its qualified resource name so the exception message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
