/*
 * Binds the views of the t_dialog_streams layout, a LinearLayout root with a close button, a title
 * and a RecyclerView, to typed final fields. The inflate overloads inflate the layout, may attach
 * it to a parent, and pass the root to bind. bind requires all three children, so a returned
 * binding never holds null. A missing child throws a NullPointerException naming the first absent
 * id.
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

public final class TDialogStreamsBinding implements ViewBinding {
  /**
   * The LinearLayout root, returned by getRoot and identical to the view bind was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCloseStreams;

  @NonNull
  public final TextView streamDialogTitle;

  /**
   * The RecyclerView is only located here. Adapter and layout manager setup is left to whoever
   * uses the binding.
   */
  @NonNull
  public final RecyclerView streamRecycler;

  /**
   * Private, so every instance comes from bind with all three views present.
   */
  private TDialogStreamsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCloseStreams, @NonNull TextView streamDialogTitle,
      @NonNull RecyclerView streamRecycler) {
    this.rootView = rootView;
    this.btnCloseStreams = btnCloseStreams;
    this.streamDialogTitle = streamDialogTitle;
    this.streamRecycler = streamRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TDialogStreamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params without attachment. A true attachToParent needs a non-null
   * parent for addView.
   */
  @NonNull
  public static TDialogStreamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.t_dialog_streams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TDialogStreamsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records the current lookup, so a break reports that view. For example, if
    // streamDialogTitle is missing, streamRecycler is never looked up.
    missingId: {
      id = R.id.btnCloseStreams;
      TextView btnCloseStreams = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseStreams == null) {
        break missingId;
      }

      id = R.id.streamDialogTitle;
      TextView streamDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (streamDialogTitle == null) {
        break missingId;
      }

      id = R.id.streamRecycler;
      RecyclerView streamRecycler = ViewBindings.findChildViewById(rootView, id);
      if (streamRecycler == null) {
        break missingId;
      }

      // Reached only after every lookup passes. The cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new TDialogStreamsBinding((LinearLayout) rootView, btnCloseStreams, streamDialogTitle,
          streamRecycler);
    }
    // Converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
