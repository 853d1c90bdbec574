/*
 * Binds the small t_item_movie layout, which has a FrameLayout root and three required children: a
 * poster image and two text views. inflate loads the layout and delegates to bind, which looks up
 * the three children by id, in order, and returns an instance whose fields point at them.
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

public final class TItemMovieBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView typeBadge;

  private TItemMovieBinding(@NonNull FrameLayout rootView, @NonNull ImageView poster,
      @NonNull TextView title, @NonNull TextView typeBadge) {
    this.rootView = rootView;
    this.poster = poster;
    this.title = title;
    this.typeBadge = typeBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TItemMovieBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout params from the file are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TItemMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the flag check, so parent only supplies layout params during
    // inflation.
    View root = inflater.inflate(R.layout.t_item_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TItemMovieBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // If poster and title resolve but typeBadge does not, id is R.id.typeBadge when the block is
    // left, and that name goes into the exception.
    missingId: {
      id = R.id.poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.typeBadge;
      TextView typeBadge = ViewBindings.findChildViewById(rootView, id);
      if (typeBadge == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a FrameLayout.
      return new TItemMovieBinding((FrameLayout) rootView, poster, title, typeBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
