/*
 * Binds the dialog_remote_tutorial layout, exposing btnOk, the chkDontShow checkbox, the
 * chkDontShowRow row, titleText and tutorialImage from under a FrameLayout root. inflate creates
 * the tree, optionally adds it to a parent, and hands it to bind. bind resolves all five views in
 * a fixed order and throws on the first that is absent, so a returned instance has no null fields.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class DialogRemoteTutorialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * btnOk is typed as a LinearLayout, not a Button, so click handling goes through the general
   * View methods.
   */
  @NonNull
  public final LinearLayout btnOk;

  /**
   * chkDontShow and chkDontShowRow are separate fields: the checked state lives on the CheckBox,
   * while chkDontShowRow is a LinearLayout.
   */
  @NonNull
  public final CheckBox chkDontShow;

  @NonNull
  public final LinearLayout chkDontShowRow;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView tutorialImage;

  private DialogRemoteTutorialBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btnOk,
      @NonNull CheckBox chkDontShow, @NonNull LinearLayout chkDontShowRow,
      @NonNull TextView titleText, @NonNull ImageView tutorialImage) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.chkDontShow = chkDontShow;
    this.chkDontShowRow = chkDontShowRow;
    this.titleText = titleText;
    this.tutorialImage = tutorialImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoteTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoteTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params only; attaching is left to the step below, so the
    // returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.dialog_remote_tutorial, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoteTutorialBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the view that was not found.
    int id;
    // The order is btnOk, chkDontShow, chkDontShowRow, titleText, tutorialImage; with chkDontShow
    // and tutorialImage both missing, the message names chkDontShow and tutorialImage is never
    // searched.
    missingId: {
      id = R.id.btnOk;
      LinearLayout btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.chkDontShow;
      CheckBox chkDontShow = ViewBindings.findChildViewById(rootView, id);
      if (chkDontShow == null) {
        break missingId;
      }

      id = R.id.chkDontShowRow;
      LinearLayout chkDontShowRow = ViewBindings.findChildViewById(rootView, id);
      if (chkDontShowRow == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tutorialImage;
      ImageView tutorialImage = ViewBindings.findChildViewById(rootView, id);
      if (tutorialImage == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the layout's root has another type.
      return new DialogRemoteTutorialBinding((FrameLayout) rootView, btnOk, chkDontShow,
          chkDontShowRow, titleText, tutorialImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
