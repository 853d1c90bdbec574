/*
 * Binds the views of the t_empty_events layout to typed final fields. Its LinearLayout root
 * doubles as the emptyStateView field, and three children are looked up by id. The inflate
 * overloads inflate the layout, may attach it to a parent, and pass the root to bind. bind throws
 * a NullPointerException naming the first missing child id, so a returned binding has no null
 * fields.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class TEmptyEventsBinding implements ViewBinding {
  /**
   * The LinearLayout root. It is the same object as emptyStateView and the view getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyShowAllBtn;

  /**
   * Holds the root view itself rather than a child, so it and getRoot return the same object.
   */
  @NonNull
  public final LinearLayout emptyStateView;

  @NonNull
  public final TextView emptySubtitle;

  @NonNull
  public final TextView emptyTitle;

  /**
   * Private: bind is the only caller and passes only views it has confirmed.
   */
  private TEmptyEventsBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyShowAllBtn,
      @NonNull LinearLayout emptyStateView, @NonNull TextView emptySubtitle,
      @NonNull TextView emptyTitle) {
    this.rootView = rootView;
    this.emptyShowAllBtn = emptyShowAllBtn;
    this.emptyStateView = emptyStateView;
    this.emptySubtitle = emptySubtitle;
    this.emptyTitle = emptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TEmptyEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params, because attachToRoot is false. When attachToParent is
   * true, parent must be non-null for addView.
   */
  @NonNull
  public static TEmptyEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.t_empty_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TEmptyEventsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each child lookup so a break reports the view that failed.
    missingId: {
      id = R.id.emptyShowAllBtn;
      TextView emptyShowAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (emptyShowAllBtn == null) {
        break missingId;
      }

      // The root is taken by cast instead of by lookup, so there is no null check here.
      // findChildViewById searches only below rootView and would not return the root. A root of
      // another type throws ClassCastException at this point, before emptySubtitle is searched.
      LinearLayout emptyStateView = (LinearLayout) rootView;

      id = R.id.emptySubtitle;
      TextView emptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptySubtitle == null) {
        break missingId;
      }

      id = R.id.emptyTitle;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      // Reached only when both remaining lookups succeed. emptyStateView and the first argument
      // are the same view.
      return new TEmptyEventsBinding((LinearLayout) rootView, emptyShowAllBtn, emptyStateView,
          emptySubtitle, emptyTitle);
    }
    // Turns the last attempted child id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
