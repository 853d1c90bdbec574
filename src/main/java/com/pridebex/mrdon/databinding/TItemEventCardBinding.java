/*
 * Holds direct references to the nine named child views of the t_item_event_card layout, so
 * callers can fill the card without repeating id lookups. Both inflate overloads load that layout
 * and pass its root to bind. bind checks every child by id in a fixed order and builds an instance
 * only when all of them are found. bind also works on a view inflated elsewhere, as long as its
 * root is a FrameLayout. The references never change after construction.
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

public final class TItemEventCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView eventCategory;

  /**
   * Typed only as View, so any view class carrying this id binds here, and callers get only View
   * methods.
   */
  @NonNull
  public final View eventFocusBorder;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final TextView eventStatus;

  @NonNull
  public final TextView eventTimer;

  @NonNull
  public final ImageView teamAFlag;

  @NonNull
  public final TextView teamAName;

  @NonNull
  public final ImageView teamBFlag;

  @NonNull
  public final TextView teamBName;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private TItemEventCardBinding(@NonNull FrameLayout rootView, @NonNull TextView eventCategory,
      @NonNull View eventFocusBorder, @NonNull TextView eventName, @NonNull TextView eventStatus,
      @NonNull TextView eventTimer, @NonNull ImageView teamAFlag, @NonNull TextView teamAName,
      @NonNull ImageView teamBFlag, @NonNull TextView teamBName) {
    this.rootView = rootView;
    this.eventCategory = eventCategory;
    this.eventFocusBorder = eventFocusBorder;
    this.eventName = eventName;
    this.eventStatus = eventStatus;
    this.eventTimer = eventTimer;
    this.teamAFlag = teamAFlag;
    this.teamAName = teamAName;
    this.teamBFlag = teamBFlag;
    this.teamBName = teamBName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TItemEventCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TItemEventCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to the
    // parent without adding the view yet; attaching is done separately below.
    View root = inflater.inflate(R.layout.t_item_event_card, parent, false);
    // With the flag true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TItemEventCardBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // Each failed lookup breaks out with id still naming the child just sought; e.g. if
    // eventCategory and eventFocusBorder are found but eventName is not, the code below sees id
    // equal to R.id.eventName.
    missingId: {
      id = R.id.eventCategory;
      TextView eventCategory = ViewBindings.findChildViewById(rootView, id);
      if (eventCategory == null) {
        break missingId;
      }

      id = R.id.eventFocusBorder;
      View eventFocusBorder = ViewBindings.findChildViewById(rootView, id);
      if (eventFocusBorder == null) {
        break missingId;
      }

      id = R.id.eventName;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.eventStatus;
      TextView eventStatus = ViewBindings.findChildViewById(rootView, id);
      if (eventStatus == null) {
        break missingId;
      }

      id = R.id.eventTimer;
      TextView eventTimer = ViewBindings.findChildViewById(rootView, id);
      if (eventTimer == null) {
        break missingId;
      }

      id = R.id.teamAFlag;
      ImageView teamAFlag = ViewBindings.findChildViewById(rootView, id);
      if (teamAFlag == null) {
        break missingId;
      }

      id = R.id.teamAName;
      TextView teamAName = ViewBindings.findChildViewById(rootView, id);
      if (teamAName == null) {
        break missingId;
      }

      id = R.id.teamBFlag;
      ImageView teamBFlag = ViewBindings.findChildViewById(rootView, id);
      if (teamBFlag == null) {
        break missingId;
      }

      id = R.id.teamBName;
      TextView teamBName = ViewBindings.findChildViewById(rootView, id);
      if (teamBName == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new TItemEventCardBinding((FrameLayout) rootView, eventCategory, eventFocusBorder,
          eventName, eventStatus, eventTimer, teamAFlag, teamAName, teamBFlag, teamBName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
