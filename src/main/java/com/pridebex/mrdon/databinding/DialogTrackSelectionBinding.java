/*
 * Binds the dialog_track_selection layout, exposing three TextViews, tabAudio, tabSubtitles and
 * tabVideo, under a LinearLayout root. inflate produces the tree and passes it to bind, which
 * looks up the tabs in that order and throws for the first one that is missing.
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

public final class DialogTrackSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The tabs are plain TextViews; nothing in this class links them, so any switching between tabs
   * is up to the caller.
   */
  @NonNull
  public final TextView tabAudio;

  @NonNull
  public final TextView tabSubtitles;

  @NonNull
  public final TextView tabVideo;

  private DialogTrackSelectionBinding(@NonNull LinearLayout rootView, @NonNull TextView tabAudio,
      @NonNull TextView tabSubtitles, @NonNull TextView tabVideo) {
    this.rootView = rootView;
    this.tabAudio = tabAudio;
    this.tabSubtitles = tabSubtitles;
    this.tabVideo = tabVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrackSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrackSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only used for the root's layout params; attachToRoot false makes inflate return
    // the layout's root for bind.
    View root = inflater.inflate(R.layout.dialog_track_selection, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrackSelectionBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the view that was not found.
    int id;
    // If tabSubtitles and tabVideo are both missing, id is left at tabSubtitles and tabVideo is
    // never searched.
    missingId: {
      id = R.id.tabAudio;
      TextView tabAudio = ViewBindings.findChildViewById(rootView, id);
      if (tabAudio == null) {
        break missingId;
      }

      id = R.id.tabSubtitles;
      TextView tabSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (tabSubtitles == null) {
        break missingId;
      }

      id = R.id.tabVideo;
      TextView tabVideo = ViewBindings.findChildViewById(rootView, id);
      if (tabVideo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogTrackSelectionBinding((LinearLayout) rootView, tabAudio, tabSubtitles,
          tabVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
