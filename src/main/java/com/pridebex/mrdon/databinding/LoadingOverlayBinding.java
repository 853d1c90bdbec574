/*
 * Binds the loading-overlay layout to typed fields for its two ProgressBars, its LinearLayout
 * content container and its title and subtitle TextViews. inflate builds the tree from
 * R.layout.loading_overlay, optionally attaches it, and passes the root to bind. bind checks each
 * required child in order and throws a NullPointerException naming the first absent one before any
 * binding is built. The root must be a FrameLayout, and it is also exposed as loadingOverlay.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class LoadingOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar bufferLoader;

  @NonNull
  public final LinearLayout loadingContent;

  /**
   * Same object as the one getRoot() returns, because bind assigns the root here instead of
   * searching for it.
   */
  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final TextView loadingSubtitle;

  @NonNull
  public final TextView loadingTitle;

  /**
   * Private, so a binding exists only after bind has found all five looked-up children.
   */
  private LoadingOverlayBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar bufferLoader,
      @NonNull LinearLayout loadingContent, @NonNull FrameLayout loadingOverlay,
      @NonNull ProgressBar loadingSpinner, @NonNull TextView loadingSubtitle,
      @NonNull TextView loadingTitle) {
    this.rootView = rootView;
    this.bufferLoader = bufferLoader;
    this.loadingContent = loadingContent;
    this.loadingOverlay = loadingOverlay;
    this.loadingSpinner = loadingSpinner;
    this.loadingSubtitle = loadingSubtitle;
    this.loadingTitle = loadingTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below, which keeps the inflated
    // root as the value passed to bind.
    View root = inflater.inflate(R.layout.loading_overlay, parent, false);
    // A non-null parent is required whenever attachToParent is true, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingOverlayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // The lookup order decides which ID is reported. If loadingSpinner and loadingTitle are both
    // absent, the block is left at loadingSpinner, and only that name appears in the message.
    missingId: {
      id = R.id.bufferLoader;
      ProgressBar bufferLoader = ViewBindings.findChildViewById(rootView, id);
      if (bufferLoader == null) {
        break missingId;
      }

      id = R.id.loadingContent;
      LinearLayout loadingContent = ViewBindings.findChildViewById(rootView, id);
      if (loadingContent == null) {
        break missingId;
      }

      // This step cannot break out. A root that is not a FrameLayout throws ClassCastException
      // here rather than the missing-view exception.
      FrameLayout loadingOverlay = (FrameLayout) rootView;

      id = R.id.loadingSpinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.loadingSubtitle;
      TextView loadingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingSubtitle == null) {
        break missingId;
      }

      id = R.id.loadingTitle;
      TextView loadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitle == null) {
        break missingId;
      }

      return new LoadingOverlayBinding((FrameLayout) rootView, bufferLoader, loadingContent,
          loadingOverlay, loadingSpinner, loadingSubtitle, loadingTitle);
    }
    // Converts the numeric ID into its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
