/*
 * Wraps the dialog_ad_note layout: title, subtitle, web view, progress bar, timer and its
 * container, badge area, placeholder, close and call-to-action views, all exposed as non-null
 * typed fields. Every lookup in bind is required, so a binding either holds all ten views or is
 * never created. Both inflate overloads route through bind, which can also wrap a root that is
 * already inflated; that root must be a FrameLayout.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class DialogAdNoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar adProgress;

  @NonNull
  public final TextView adSubtitle;

  @NonNull
  public final TextView adTimer;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final WebView adWebview;

  @NonNull
  public final LinearLayout badgeContainer;

  @NonNull
  public final TextView btnCloseAd;

  @NonNull
  public final TextView btnCta;

  /**
   * Typed as plain View, so the layout may use any view class under this id.
   */
  @NonNull
  public final View shimmerPlaceholder;

  @NonNull
  public final LinearLayout timerContainer;

  private DialogAdNoteBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar adProgress,
      @NonNull TextView adSubtitle, @NonNull TextView adTimer, @NonNull TextView adTitle,
      @NonNull WebView adWebview, @NonNull LinearLayout badgeContainer,
      @NonNull TextView btnCloseAd, @NonNull TextView btnCta, @NonNull View shimmerPlaceholder,
      @NonNull LinearLayout timerContainer) {
    this.rootView = rootView;
    this.adProgress = adProgress;
    this.adSubtitle = adSubtitle;
    this.adTimer = adTimer;
    this.adTitle = adTitle;
    this.adWebview = adWebview;
    this.badgeContainer = badgeContainer;
    this.btnCloseAd = btnCloseAd;
    this.btnCta = btnCta;
    this.shimmerPlaceholder = shimmerPlaceholder;
    this.timerContainer = timerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply matching layout params;
    // attaching happens separately only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ad_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdNoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in the order below, so when several views are missing the exception names only
    // the earliest, for example ad_title rather than btn_cta.
    missingId: {
      id = R.id.ad_progress;
      ProgressBar adProgress = ViewBindings.findChildViewById(rootView, id);
      if (adProgress == null) {
        break missingId;
      }

      id = R.id.ad_subtitle;
      TextView adSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (adSubtitle == null) {
        break missingId;
      }

      id = R.id.ad_timer;
      TextView adTimer = ViewBindings.findChildViewById(rootView, id);
      if (adTimer == null) {
        break missingId;
      }

      id = R.id.ad_title;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.ad_webview;
      WebView adWebview = ViewBindings.findChildViewById(rootView, id);
      if (adWebview == null) {
        break missingId;
      }

      id = R.id.badge_container;
      LinearLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.btn_close_ad;
      TextView btnCloseAd = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAd == null) {
        break missingId;
      }

      id = R.id.btn_cta;
      TextView btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.shimmer_placeholder;
      View shimmerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (shimmerPlaceholder == null) {
        break missingId;
      }

      id = R.id.timer_container;
      LinearLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, after all ten lookups succeed, so a root of
      // another type passes the lookups and then throws ClassCastException.
      return new DialogAdNoteBinding((FrameLayout) rootView, adProgress, adSubtitle, adTimer,
          adTitle, adWebview, badgeContainer, btnCloseAd, btnCta, shimmerPlaceholder,
          timerContainer);
    }
    // getResourceName turns the id left in id into its full package:type/entry name, so a missing
    // close button gives a message ending in id/btn_close_ad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
