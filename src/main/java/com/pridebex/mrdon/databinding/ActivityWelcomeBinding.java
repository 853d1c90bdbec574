/*
 * Binds the activity_welcome layout, a LinearLayout root holding a required Button and EditText.
 * inflate builds the tree and hands its root to bind. bind looks up both children by ID and
 * returns a binding only if both exist, otherwise throwing a NullPointerException that names the
 * missing ID.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText playlistBox;

  private ActivityWelcomeBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull EditText playlistBox) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.playlistBox = playlistBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's root for bind; a null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If btnSave is found but playlistBox is not, id equals R.id.playlistBox at the break, so the
    // message names playlistBox.
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.playlistBox;
      EditText playlistBox = ViewBindings.findChildViewById(rootView, id);
      if (playlistBox == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other class throws ClassCastException here after both
      // lookups pass.
      return new ActivityWelcomeBinding((LinearLayout) rootView, btnSave, playlistBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
