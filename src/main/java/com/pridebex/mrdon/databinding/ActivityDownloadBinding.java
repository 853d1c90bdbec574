/*
 * Binds the activity_download layout to typed fields for its two lists and two tab labels. inflate
 * builds the tree and hands its root to bind, which looks up each id under the root in a fixed
 * order. bind either constructs the binding or throws, naming the first missing id. The root must
 * be a LinearLayout, since bind casts it to one.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class ActivityDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView downloadList;

  @NonNull
  public final RecyclerView recentList;

  @NonNull
  public final TextView tabDownloads;

  @NonNull
  public final TextView tabRecents;

  /**
   * Private, so bind is the only way in, and bind calls this only after all four lookups succeed.
   */
  private ActivityDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView downloadList, @NonNull RecyclerView recentList,
      @NonNull TextView tabDownloads, @NonNull TextView tabRecents) {
    this.rootView = rootView;
    this.downloadList = downloadList;
    this.recentList = recentList;
    this.tabDownloads = tabDownloads;
    this.tabRecents = tabRecents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root rather than the parent.
    // Attaching is done by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // id is set before each lookup so the error path can name the absent view; the lookups stop
      // at the first gap.
      id = R.id.downloadList;
      RecyclerView downloadList = ViewBindings.findChildViewById(rootView, id);
      if (downloadList == null) {
        break missingId;
      }

      id = R.id.recentList;
      RecyclerView recentList = ViewBindings.findChildViewById(rootView, id);
      if (recentList == null) {
        break missingId;
      }

      id = R.id.tabDownloads;
      TextView tabDownloads = ViewBindings.findChildViewById(rootView, id);
      if (tabDownloads == null) {
        break missingId;
      }

      id = R.id.tabRecents;
      TextView tabRecents = ViewBindings.findChildViewById(rootView, id);
      if (tabRecents == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException, and only
      // after all lookups have passed.
      return new ActivityDownloadBinding((LinearLayout) rootView, downloadList, recentList,
          tabDownloads, tabRecents);
    }
    // Reached only through a break; the message carries the resource name of the missing id, not
    // its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
