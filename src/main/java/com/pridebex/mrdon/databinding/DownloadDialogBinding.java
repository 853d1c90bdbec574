/*
 * Binds the download_dialog layout: a FrameLayout root with downloadDialogRoot, a downloadScroll
 * ScrollView and a downloadContainer LinearLayout below it. Callers build it through inflate or
 * pass an existing tree to bind, which finds all three views or throws an exception naming the
 * first one that is absent.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class DownloadDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * downloadContainer and downloadDialogRoot share the LinearLayout type, so swapping their ids in
   * the layout would still bind without error.
   */
  @NonNull
  public final LinearLayout downloadContainer;

  @NonNull
  public final LinearLayout downloadDialogRoot;

  @NonNull
  public final ScrollView downloadScroll;

  private DownloadDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout downloadContainer, @NonNull LinearLayout downloadDialogRoot,
      @NonNull ScrollView downloadScroll) {
    this.rootView = rootView;
    this.downloadContainer = downloadContainer;
    this.downloadDialogRoot = downloadDialogRoot;
    this.downloadScroll = downloadScroll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, which is what bind
    // casts to FrameLayout.
    View root = inflater.inflate(R.layout.download_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadDialogBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the view that was not found.
    int id;
    // The lookup order is downloadContainer, downloadDialogRoot, downloadScroll; the first null
    // ends the block, and later ids are not searched.
    missingId: {
      id = R.id.downloadContainer;
      LinearLayout downloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadContainer == null) {
        break missingId;
      }

      id = R.id.downloadDialogRoot;
      LinearLayout downloadDialogRoot = ViewBindings.findChildViewById(rootView, id);
      if (downloadDialogRoot == null) {
        break missingId;
      }

      id = R.id.downloadScroll;
      ScrollView downloadScroll = ViewBindings.findChildViewById(rootView, id);
      if (downloadScroll == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new DownloadDialogBinding((FrameLayout) rootView, downloadContainer,
          downloadDialogRoot, downloadScroll);
    }
    // The resource name makes the exception identify which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
