/*
 * Gives typed access to the views of the activity_channel layout: a FrameLayout root with banner,
 * loading, error, search and two list areas. inflate creates the layout and hands it to bind. bind
 * looks up each of the fifteen child views by id, and if one is absent it throws a
 * NullPointerException that names the resource. Callers keep the returned object and use its final
 * fields in place of repeated id lookups.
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
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pridebex.mrdon.R;

public final class ActivityChannelBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot and required by bind to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final WebView bannerWebView;

  @NonNull
  public final LottieAnimationView errorAnimation;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final RecyclerView recyclerCategory;

  @NonNull
  public final RecyclerView recyclerChannels;

  @NonNull
  public final CardView retryButton;

  @NonNull
  public final SearchView searchView;

  /**
   * Private, so instances exist only through bind, after every view has been found.
   */
  private ActivityChannelBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bannerContainer, @NonNull WebView bannerWebView,
      @NonNull LottieAnimationView errorAnimation, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorMessage, @NonNull TextView errorTitle,
      @NonNull LottieAnimationView loadingAnimation, @NonNull LinearLayout loadingLayout,
      @NonNull ProgressBar loadingProgressBar, @NonNull TextView loadingText,
      @NonNull LinearLayout mainContent, @NonNull RecyclerView recyclerCategory,
      @NonNull RecyclerView recyclerChannels, @NonNull CardView retryButton,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerWebView = bannerWebView;
    this.errorAnimation = errorAnimation;
    this.errorLayout = errorLayout;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.loadingAnimation = loadingAnimation;
    this.loadingLayout = loadingLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingText = loadingText;
    this.mainContent = mainContent;
    this.recyclerCategory = recyclerCategory;
    this.recyclerChannels = recyclerChannels;
    this.retryButton = retryButton;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and must be
   * attached by the caller, for example through setContentView(getRoot()).
   */
  @NonNull
  public static ActivityChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, so bind receives the layout's
    // own root rather than the parent. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup being tried; after a break it still names the view that was
    // missing.
    int id;
    // Each lookup that returns null breaks out of this block at once, skipping the constructor and
    // reaching the throw with id set.
    missingId: {
      id = R.id.bannerContainer;
      // findChildViewById searches the subtree under rootView for the id and returns null when it
      // is absent.
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bannerWebView;
      WebView bannerWebView = ViewBindings.findChildViewById(rootView, id);
      if (bannerWebView == null) {
        break missingId;
      }

      id = R.id.errorAnimation;
      LottieAnimationView errorAnimation = ViewBindings.findChildViewById(rootView, id);
      if (errorAnimation == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.loadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.mainContent;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.recyclerCategory;
      RecyclerView recyclerCategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategory == null) {
        break missingId;
      }

      id = R.id.recyclerChannels;
      RecyclerView recyclerChannels = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChannels == null) {
        break missingId;
      }

      id = R.id.retryButton;
      CardView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new ActivityChannelBinding((FrameLayout) rootView, bannerContainer, bannerWebView,
          errorAnimation, errorLayout, errorMessage, errorTitle, loadingAnimation, loadingLayout,
          loadingProgressBar, loadingText, mainContent, recyclerCategory, recyclerChannels,
          retryButton, searchView);
    }
    // getResourceName turns the numeric id into its full name, in the form package:id/entry, so
    // the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
