/*
 * Binds the t_item_library_card layout. Both inflate overloads load it and pass the root to bind,
 * which finds eight required children by id and stores them in final fields for callers that fill
 * in the card. The lookups run in a fixed order, so a layout missing several ids reports the
 * earliest one. bind can also wrap a view inflated elsewhere, provided its root is a FrameLayout
 * and all eight ids are present below it.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class TItemLibraryCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnRemove;

  @NonNull
  public final TextView cardBadge;

  @NonNull
  public final TextView cardMeta;

  @NonNull
  public final ImageView cardPoster;

  @NonNull
  public final View cardProgress;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final View focusBorderOverlay;

  @NonNull
  public final FrameLayout progressContainer;

  /**
   * Takes the root plus the eight children in the same order bind finds them; only bind calls it.
   */
  private TItemLibraryCardBinding(@NonNull FrameLayout rootView, @NonNull TextView btnRemove,
      @NonNull TextView cardBadge, @NonNull TextView cardMeta, @NonNull ImageView cardPoster,
      @NonNull View cardProgress, @NonNull TextView cardTitle, @NonNull View focusBorderOverlay,
      @NonNull FrameLayout progressContainer) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.cardBadge = cardBadge;
    this.cardMeta = cardMeta;
    this.cardPoster = cardPoster;
    this.cardProgress = cardProgress;
    this.cardTitle = cardTitle;
    this.focusBorderOverlay = focusBorderOverlay;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TItemLibraryCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TItemLibraryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here; attaching waits for the flag below, so
    // the same path serves both cases.
    View root = inflater.inflate(R.layout.t_item_library_card, parent, false);
    if (attachToParent) {
      // parent must be non-null when the flag is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TItemLibraryCardBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.btnRemove;
      // findChildViewById searches beneath rootView, and the result is cast to TextView on
      // assignment, so a view of another class with this id throws ClassCastException.
      TextView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.cardBadge;
      TextView cardBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardBadge == null) {
        break missingId;
      }

      id = R.id.cardMeta;
      TextView cardMeta = ViewBindings.findChildViewById(rootView, id);
      if (cardMeta == null) {
        break missingId;
      }

      id = R.id.cardPoster;
      ImageView cardPoster = ViewBindings.findChildViewById(rootView, id);
      if (cardPoster == null) {
        break missingId;
      }

      id = R.id.cardProgress;
      View cardProgress = ViewBindings.findChildViewById(rootView, id);
      if (cardProgress == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.focusBorderOverlay;
      View focusBorderOverlay = ViewBindings.findChildViewById(rootView, id);
      if (focusBorderOverlay == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new TItemLibraryCardBinding((FrameLayout) rootView, btnRemove, cardBadge, cardMeta,
          cardPoster, cardProgress, cardTitle, focusBorderOverlay, progressContainer);
    }
    // id still holds the id of the failed lookup, e.g. R.id.cardPoster when the first three
    // children exist but cardPoster does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
