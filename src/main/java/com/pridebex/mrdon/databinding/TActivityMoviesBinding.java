/*
 * Turns the t_activity_movies layout into one object that holds typed references to its root
 * FrameLayout and fourteen child views. Both inflate methods end in bind, and bind is the only
 * caller of the private constructor, so every instance has passed bind's checks. The fields are
 * final, which ties each binding to the single view tree it was built from. A layout that lacks
 * any expected id makes bind throw rather than return a partly filled object.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pridebex.mrdon.R;

/**
 * Each public view field is set once in the constructor and is non-null after bind returns, so
 * callers need no null checks.
 */
public final class TActivityMoviesBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnDownload;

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
  public final FrameLayout searchBarFrame;

  @NonNull
  public final EditText searchBox;

  /**
   * Stores the views exactly as bind found them. Because it is private, bind's null checks always
   * run before an instance exists.
   */
  private TActivityMoviesBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnDownload,
      @NonNull LottieAnimationView errorAnimation, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorMessage, @NonNull TextView errorTitle,
      @NonNull LottieAnimationView loadingAnimation, @NonNull LinearLayout loadingLayout,
      @NonNull ProgressBar loadingProgressBar, @NonNull TextView loadingText,
      @NonNull LinearLayout mainContent, @NonNull RecyclerView recyclerMovies,
      @NonNull CardView retryButton, @NonNull FrameLayout searchBarFrame,
      @NonNull EditText searchBox) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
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
    this.searchBarFrame = searchBarFrame;
    this.searchBox = searchBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the root's own layout_ attributes get no
   * container to turn them into layout params.
   */
  @NonNull
  public static TActivityMoviesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TActivityMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // that suit parent without adding the view yet. The add is done by hand below, so one path
    // serves both attach choices.
    View root = inflater.inflate(R.layout.t_activity_movies, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws only after the root has already joined
    // parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException on the first missing id. Throws ClassCastException if rootView is
   * not a FrameLayout or if a found view is not the type declared for its field.
   */
  @NonNull
  public static TActivityMoviesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching. When a lookup yields null and breaks out of this
    // labeled block, id still names the missing view, and the later lookups are skipped.
    missingId: {
      id = R.id.btnDownload;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself. The generic
      // result is cast to ImageView on assignment.
      ImageView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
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

      id = R.id.searchBarFrame;
      FrameLayout searchBarFrame = ViewBindings.findChildViewById(rootView, id);
      if (searchBarFrame == null) {
        break missingId;
      }

      id = R.id.searchBox;
      EditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded.
      return new TActivityMoviesBinding((FrameLayout) rootView, btnDownload, errorAnimation,
          errorLayout, errorMessage, errorTitle, loadingAnimation, loadingLayout,
          loadingProgressBar, loadingText, mainContent, recyclerMovies, retryButton,
          searchBarFrame, searchBox);
    }
    // For example, if btnDownload and errorAnimation are found but errorLayout is not, id still
    // holds R.id.errorLayout. getResourceName then gives its package:id/errorLayout form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
