/*
 * Binds the t_activity_movie_details layout, rooted in a LinearLayout, to typed fields for one
 * ImageView and six TextViews. Inflating goes through either inflate overload, and both end in
 * bind; bind also accepts a tree inflated elsewhere. Each child is looked up in a fixed order, and
 * the first one missing causes a NullPointerException naming its resource, so a returned binding
 * never holds a null view.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class TActivityMovieDetailsBinding implements ViewBinding {

  @NonNull

  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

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

  @NonNull
  public final TextView watchLater;

  @NonNull

  public static TActivityMovieDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the root detached while parent still supplies layout params; attaching
    // happens below and needs a non-null parent.
    View view = inflater.inflate(R.layout.t_activity_movie_details, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull

  public static TActivityMovieDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull

  public static TActivityMovieDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the failure path can report the id that was being
    // checked.
    int id;
    missingId: {
      // Checks stop at the first missing view: if desc and watchLater were both absent, only desc
      // would be named, since it comes first.
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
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

      id = R.id.watchLater;
      TextView watchLater = ViewBindings.findChildViewById(rootView, id);
      if (watchLater == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root passed to bind must be a
      // LinearLayout or this cast throws ClassCastException.
      return new TActivityMovieDetailsBinding((LinearLayout) rootView, desc, infoBtn, meta,
          playBtn, poster, title, watchLater);
    }
    // The numeric id is turned into its resource name so the error says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores
   * references and does no checking of its own.
   */
  private TActivityMovieDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull TextView infoBtn, @NonNull TextView meta, @NonNull TextView playBtn,
      @NonNull ImageView poster, @NonNull TextView title, @NonNull TextView watchLater) {
    this.rootView = rootView;
    this.desc = desc;
    this.infoBtn = infoBtn;
    this.meta = meta;
    this.playBtn = playBtn;
    this.poster = poster;
    this.title = title;
    this.watchLater = watchLater;
  }

  @Override
  @NonNull

  public LinearLayout getRoot() {
    return rootView;
  }
}
