/*
 * Wraps the movies screen layout in one object whose final fields hold its search field, banner
 * web view, download button, movie list, and separate loading and error panels. Both inflate
 * overloads end in bind. bind looks up every required view under the root once and hands them to
 * the private constructor, so a holder of an instance never needs to look views up again. If any
 * view is absent, bind throws instead of returning a partly filled binding.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.pridebex.mrdon.R;

/**
 * Every public field points into the single view tree returned by getRoot, and none is reassigned
 * after construction.
 */
public final class ActivityMoviesBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a FrameLayout because bind
   * has already cast the root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final WebView bannerWebView;

  @NonNull
  public final ImageView downloadBtn;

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
  public final RecyclerView recyclerMovies;

  @NonNull
  public final CardView retryButton;

  @NonNull
  public final MaterialCardView searchCard;

  @NonNull
  public final EditText searchMovies;

  /**
   * Private, so instances come only from bind, which has already rejected any null view; the
   * constructor itself checks nothing.
   */
  private ActivityMoviesBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bannerContainer, @NonNull WebView bannerWebView,
      @NonNull ImageView downloadBtn, @NonNull LottieAnimationView errorAnimation,
      @NonNull LinearLayout errorLayout, @NonNull TextView errorMessage,
      @NonNull TextView errorTitle, @NonNull LottieAnimationView loadingAnimation,
      @NonNull LinearLayout loadingLayout, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextView loadingText, @NonNull LinearLayout mainContent,
      @NonNull RecyclerView recyclerMovies, @NonNull CardView retryButton,
      @NonNull MaterialCardView searchCard, @NonNull EditText searchMovies) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerWebView = bannerWebView;
    this.downloadBtn = downloadBtn;
    this.errorAnimation = errorAnimation;
    this.errorLayout = errorLayout;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.loadingAnimation = loadingAnimation;
    this.loadingLayout = loadingLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingText = loadingText;
    this.mainContent = mainContent;
    this.recyclerMovies = recyclerMovies;
    this.retryButton = retryButton;
    this.searchCard = searchCard;
    this.searchMovies = searchMovies;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows ViewBinding's View return type to FrameLayout, so callers can use FrameLayout
    // methods without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityMoviesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the inflated tree detached and without parent layout params,
    // so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because passing true makes LayoutInflater return the
    // parent instead of the layout's own root, and bind needs that root; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_movies, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException; a null
    // parent is only usable with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoviesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    // The views are checked in this fixed order and the first absent one ends the search, so if
    // both errorLayout and searchCard were absent only errorLayout would be reported.
    missingId: {
      id = R.id.bannerContainer;
      // The lookup is generic, so a view with this id but of another class fails here with a
      // ClassCastException rather than the missing-view exception.
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bannerWebView;
      WebView bannerWebView = ViewBindings.findChildViewById(rootView, id);
      if (bannerWebView == null) {
        break missingId;
      }

      id = R.id.downloadBtn;
      ImageView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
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

      id = R.id.recyclerMovies;
      RecyclerView recyclerMovies = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMovies == null) {
        break missingId;
      }

      id = R.id.retryButton;
      CardView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.searchCard;
      MaterialCardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.searchMovies;
      EditText searchMovies = ViewBindings.findChildViewById(rootView, id);
      if (searchMovies == null) {
        break missingId;
      }

      // Runs only after all sixteen lookups succeed; a layout whose root is not a FrameLayout
      // fails at this cast.
      return new ActivityMoviesBinding((FrameLayout) rootView, bannerContainer, bannerWebView,
          downloadBtn, errorAnimation, errorLayout, errorMessage, errorTitle, loadingAnimation,
          loadingLayout, loadingProgressBar, loadingText, mainContent, recyclerMovies, retryButton,
          searchCard, searchMovies);
    }
    // Turns the numeric id left by the break into a readable name of the form
    // package:id/errorLayout, which makes the message point at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
