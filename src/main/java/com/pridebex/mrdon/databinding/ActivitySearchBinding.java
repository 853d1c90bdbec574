/*
 * Binds the activity_search layout: a FrameLayout root plus eight required children, among them an
 * EditText, a RecyclerView and a WebView. Both inflate overloads build the view tree and pass its
 * root to bind. bind resolves the children by ID one after another and either returns a fully
 * populated binding or throws a NullPointerException naming the first ID it could not find.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Root cast from the view given to bind, so activity_search must have a FrameLayout at its top;
   * a different root class raises ClassCastException after the eight lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final WebView bannerWebView;

  @NonNull
  public final ImageView clearSearchBtn;

  @NonNull
  public final ImageView micBtn;

  @NonNull
  public final RecyclerView recyclerSearch;

  @NonNull
  public final EditText searchBox;

  @NonNull
  public final TextView statusText;

  private ActivitySearchBinding(@NonNull FrameLayout rootView, @NonNull ImageView backBtn,
      @NonNull LinearLayout bannerContainer, @NonNull WebView bannerWebView,
      @NonNull ImageView clearSearchBtn, @NonNull ImageView micBtn,
      @NonNull RecyclerView recyclerSearch, @NonNull EditText searchBox,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bannerContainer = bannerContainer;
    this.bannerWebView = bannerWebView;
    this.clearSearchBtn = clearSearchBtn;
    this.micBtn = micBtn;
    this.recyclerSearch = recyclerSearch;
    this.searchBox = searchBox;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and its own layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout's root instead of the
    // parent, which is what bind must receive; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null; if only micBtn is absent, four
    // lookups succeed and id still equals R.id.micBtn at the break.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bannerWebView;
      WebView bannerWebView = ViewBindings.findChildViewById(rootView, id);
      if (bannerWebView == null) {
        break missingId;
      }

      id = R.id.clearSearchBtn;
      ImageView clearSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchBtn == null) {
        break missingId;
      }

      id = R.id.micBtn;
      ImageView micBtn = ViewBindings.findChildViewById(rootView, id);
      if (micBtn == null) {
        break missingId;
      }

      id = R.id.recyclerSearch;
      RecyclerView recyclerSearch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSearch == null) {
        break missingId;
      }

      id = R.id.searchBox;
      EditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Every lookup passed, so each argument is non-null.
      return new ActivitySearchBinding((FrameLayout) rootView, backBtn, bannerContainer,
          bannerWebView, clearSearchBtn, micBtn, recyclerSearch, searchBox, statusText);
    }
    // The ID left in id at the break is turned into its qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
