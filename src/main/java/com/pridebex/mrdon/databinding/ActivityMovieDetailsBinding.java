/*
 * Holds typed references to the movie details layout's nine child views, among them a WebView and
 * an ImageView, under a FrameLayout root. inflate builds the tree from
 * R.layout.activity_movie_details and passes the root to bind, which finds each child by id in a
 * fixed order and makes the binding only when all nine were found, throwing otherwise.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class ActivityMovieDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final WebView bannerWebView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView downloadBtn;

  @NonNull
  public final TextView infoBtn;

  @NonNull
  public final TextView meta;

  @NonNull
  public final TextView playBtn;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind with each field set to a view that was actually
   * found.
   */
  private ActivityMovieDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bannerContainer, @NonNull WebView bannerWebView, @NonNull TextView desc,
      @NonNull TextView downloadBtn, @NonNull TextView infoBtn, @NonNull TextView meta,
      @NonNull TextView playBtn, @NonNull ImageView poster, @NonNull TextView title) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerWebView = bannerWebView;
    this.desc = desc;
    this.downloadBtn = downloadBtn;
    this.infoBtn = infoBtn;
    this.meta = meta;
    this.playBtn = playBtn;
    this.poster = poster;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMovieDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMovieDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root is returned; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_movie_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMovieDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a null lookup the break leaves id at that view's id; success returns inside the block, so
    // the lines after it run only on failure.
    missingId: {
      id = R.id.bannerContainer;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bannerWebView;
      // The result is assigned as a WebView, so a view of another class with this id throws
      // ClassCastException here instead of being reported missing.
      WebView bannerWebView = ViewBindings.findChildViewById(rootView, id);
      if (bannerWebView == null) {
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

      id = R.id.infoBtn;
      TextView infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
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

      // Throws ClassCastException if the root given to bind is not a FrameLayout; argument order
      // must match the constructor's, since several arguments are TextViews.
      return new ActivityMovieDetailsBinding((FrameLayout) rootView, bannerContainer, bannerWebView,
          desc, downloadBtn, infoBtn, meta, playBtn, poster, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if bannerContainer through infoBtn are found but meta is null, the message names
    // meta and playBtn, poster and title are not looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
