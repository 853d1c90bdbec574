/*
 * Turns the t_activity_search layout into an object with typed, non-null references to its root
 * LinearLayout and five child views. inflate builds the tree and passes it to bind, which finds
 * each child by id in field order before calling the private constructor. If an id is missing,
 * bind throws with that id's resource name.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

/**
 * Fields are final and set once by the constructor, which only bind calls after finding every
 * view.
 */
public final class TActivitySearchBinding implements ViewBinding {
  /**
   * Returned by getRoot, already narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clearBtn;

  @NonNull
  public final ImageView micButton;

  @NonNull
  public final RecyclerView recyclerSearch;

  @NonNull
  public final EditText searchBox;

  @NonNull
  public final TextView statusText;

  private TActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull TextView clearBtn,
      @NonNull ImageView micButton, @NonNull RecyclerView recyclerSearch,
      @NonNull EditText searchBox, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.micButton = micButton;
    this.recyclerSearch = recyclerSearch;
    this.searchBox = searchBox;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false. The root is added below only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.t_activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException at the first missing id. It fails with ClassCastException if a
   * view, or the root, is not of the declared type.
   */
  @NonNull
  public static TActivitySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each lookup means a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.clearBtn;
      TextView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.micButton;
      ImageView micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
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

      // Reached only when all five views were found.
      return new TActivitySearchBinding((LinearLayout) rootView, clearBtn, micButton,
          recyclerSearch, searchBox, statusText);
    }
    // getResourceName converts the numeric id to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
