/*
 * Binds the views of the t_activity_series_details layout to typed final fields, so callers reach
 * them without repeated id lookups. Either inflate overload inflates the layout, may add it to a
 * parent, and hands the root to bind. bind can also wrap a root view that was inflated elsewhere.
 * bind looks up all fourteen child views by id and builds an instance only when every one is
 * found, so a returned binding never holds a null field.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class TActivitySeriesDetailsBinding implements ViewBinding {
  /**
   * The layout's top-level view. It is private and exposed only through getRoot, and it is the
   * same object that was passed to bind.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is assigned once in the constructor from the matching lookup in bind,
   * so it stays tied to that one inflated view tree for the binding's lifetime.
   */
  @NonNull
  public final ImageView banner;

  @NonNull
  public final LinearLayout btnQualityPicker;

  @NonNull
  public final LinearLayout btnSeasonPicker;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout episodeContainer;

  @NonNull
  public final HorizontalScrollView episodeScrollView;

  @NonNull
  public final TextView infoBtn;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView meta;

  @NonNull
  public final TextView playBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvQualityLabel;

  @NonNull
  public final TextView tvSeasonLabel;

  @NonNull
  public final TextView watchBtn;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check there.
   */
  private TActivitySeriesDetailsBinding(@NonNull ScrollView rootView, @NonNull ImageView banner,
      @NonNull LinearLayout btnQualityPicker, @NonNull LinearLayout btnSeasonPicker,
      @NonNull TextView desc, @NonNull LinearLayout episodeContainer,
      @NonNull HorizontalScrollView episodeScrollView, @NonNull TextView infoBtn,
      @NonNull ImageView logo, @NonNull TextView meta, @NonNull TextView playBtn,
      @NonNull TextView title, @NonNull TextView tvQualityLabel, @NonNull TextView tvSeasonLabel,
      @NonNull TextView watchBtn) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnQualityPicker = btnQualityPicker;
    this.btnSeasonPicker = btnSeasonPicker;
    this.desc = desc;
    this.episodeContainer = episodeContainer;
    this.episodeScrollView = episodeScrollView;
    this.infoBtn = infoBtn;
    this.logo = logo;
    this.meta = meta;
    this.playBtn = playBtn;
    this.title = title;
    this.tvQualityLabel = tvQualityLabel;
    this.tvSeasonLabel = tvSeasonLabel;
    this.watchBtn = watchBtn;
  }

  /**
   * Returns the view bind received, already narrowed to ScrollView by the cast in bind, so callers
   * need no cast of their own.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static TActivitySeriesDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Giving parent to LayoutInflater with attachToRoot false lets it build layout params from the
   * parent without adding the view. This keeps the returned root the top of this layout rather
   * than the parent, which is what bind needs.
   */
  @NonNull
  public static TActivitySeriesDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.t_activity_series_details, parent, false);
    // The add is done here instead of by the inflater. When attachToParent is true, parent must
    // not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: it stops at the first id that ViewBindings.findChildViewById cannot resolve among
   * rootView's descendants and reports only that one.
   */
  @NonNull
  public static TActivitySeriesDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so breaking out of this labelled block leaves id
    // holding the view that was missing. For example, if banner is found but btnQualityPicker is
    // not, the checks stop there, the exception names btnQualityPicker, and the twelve later views
    // are never looked up.
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btnQualityPicker;
      LinearLayout btnQualityPicker = ViewBindings.findChildViewById(rootView, id);
      if (btnQualityPicker == null) {
        break missingId;
      }

      id = R.id.btnSeasonPicker;
      LinearLayout btnSeasonPicker = ViewBindings.findChildViewById(rootView, id);
      if (btnSeasonPicker == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.episodeContainer;
      LinearLayout episodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (episodeContainer == null) {
        break missingId;
      }

      id = R.id.episodeScrollView;
      HorizontalScrollView episodeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (episodeScrollView == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      TextView infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvQualityLabel;
      TextView tvQualityLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityLabel == null) {
        break missingId;
      }

      id = R.id.tvSeasonLabel;
      TextView tvSeasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonLabel == null) {
        break missingId;
      }

      id = R.id.watchBtn;
      TextView watchBtn = ViewBindings.findChildViewById(rootView, id);
      if (watchBtn == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a ScrollView.
      return new TActivitySeriesDetailsBinding((ScrollView) rootView, banner, btnQualityPicker,
          btnSeasonPicker, desc, episodeContainer, episodeScrollView, infoBtn, logo, meta, playBtn,
          title, tvQualityLabel, tvSeasonLabel, watchBtn);
    }
    // getResourceName turns the int id into its full resource name so the message is readable. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
