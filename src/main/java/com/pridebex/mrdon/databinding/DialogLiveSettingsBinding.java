/*
 * Wraps the view tree of the dialog_live_settings layout so callers reach its thirteen named child
 * views through final fields instead of repeated lookups. Callers either inflate the layout
 * through one of the inflate overloads, which hand the new root to bind, or call bind directly on
 * a tree inflated elsewhere. bind resolves every view up front and throws if any is absent, so a
 * returned instance never holds a null field. The layout's root must be a FrameLayout, because
 * bind casts it to one.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class DialogLiveSettingsBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and exposed as a FrameLayout through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout audioTrackContainer;

  @NonNull
  public final LinearLayout btnBackFromAudio;

  @NonNull
  public final LinearLayout btnBackFromQuality;

  @NonNull
  public final LinearLayout btnCloseSettings;

  @NonNull
  public final LinearLayout layoutAudioTrack;

  @NonNull
  public final LinearLayout layoutMainSettings;

  @NonNull
  public final LinearLayout layoutVideoQuality;

  @NonNull
  public final LinearLayout settingsAudioTrack;

  @NonNull
  public final LinearLayout settingsRemoteTutorial;

  @NonNull
  public final LinearLayout settingsVideoQuality;

  /**
   * tvCurrentAudio and tvCurrentQuality are the only TextView fields; the rest are LinearLayouts,
   * so the declared types limit which widget methods callers can use without a cast.
   */
  @NonNull
  public final TextView tvCurrentAudio;

  @NonNull
  public final TextView tvCurrentQuality;

  @NonNull
  public final LinearLayout videoQualityContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogLiveSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout audioTrackContainer, @NonNull LinearLayout btnBackFromAudio,
      @NonNull LinearLayout btnBackFromQuality, @NonNull LinearLayout btnCloseSettings,
      @NonNull LinearLayout layoutAudioTrack, @NonNull LinearLayout layoutMainSettings,
      @NonNull LinearLayout layoutVideoQuality, @NonNull LinearLayout settingsAudioTrack,
      @NonNull LinearLayout settingsRemoteTutorial, @NonNull LinearLayout settingsVideoQuality,
      @NonNull TextView tvCurrentAudio, @NonNull TextView tvCurrentQuality,
      @NonNull LinearLayout videoQualityContainer) {
    this.rootView = rootView;
    this.audioTrackContainer = audioTrackContainer;
    this.btnBackFromAudio = btnBackFromAudio;
    this.btnBackFromQuality = btnBackFromQuality;
    this.btnCloseSettings = btnCloseSettings;
    this.layoutAudioTrack = layoutAudioTrack;
    this.layoutMainSettings = layoutMainSettings;
    this.layoutVideoQuality = layoutVideoQuality;
    this.settingsAudioTrack = settingsAudioTrack;
    this.settingsRemoteTutorial = settingsRemoteTutorial;
    this.settingsVideoQuality = settingsVideoQuality;
    this.tvCurrentAudio = tvCurrentAudio;
    this.tvCurrentQuality = tvCurrentQuality;
    this.videoQualityContainer = videoQualityContainer;
  }

  /**
   * Returns the same root object that was handed to bind, so changes made through it apply to the
   * displayed tree.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false so inflate returns the layout's own root rather than parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.dialog_live_settings, parent, false);
    // attachToParent true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown while the root
    // is already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogLiveSettingsBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the view that was not found.
    int id;
    // Each lookup sets id before checking its result, so the first null in this order decides the
    // exception: if btnBackFromAudio and tvCurrentAudio were both missing, the message would name
    // btnBackFromAudio and the later ids would never be searched.
    missingId: {
      id = R.id.audioTrackContainer;
      // The found view is assigned to the declared type without an explicit check, so a view with
      // this id but a different class fails here with ClassCastException.
      LinearLayout audioTrackContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioTrackContainer == null) {
        break missingId;
      }

      id = R.id.btnBackFromAudio;
      LinearLayout btnBackFromAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnBackFromAudio == null) {
        break missingId;
      }

      id = R.id.btnBackFromQuality;
      LinearLayout btnBackFromQuality = ViewBindings.findChildViewById(rootView, id);
      if (btnBackFromQuality == null) {
        break missingId;
      }

      id = R.id.btnCloseSettings;
      LinearLayout btnCloseSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSettings == null) {
        break missingId;
      }

      id = R.id.layoutAudioTrack;
      LinearLayout layoutAudioTrack = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudioTrack == null) {
        break missingId;
      }

      id = R.id.layoutMainSettings;
      LinearLayout layoutMainSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainSettings == null) {
        break missingId;
      }

      id = R.id.layoutVideoQuality;
      LinearLayout layoutVideoQuality = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoQuality == null) {
        break missingId;
      }

      id = R.id.settingsAudioTrack;
      LinearLayout settingsAudioTrack = ViewBindings.findChildViewById(rootView, id);
      if (settingsAudioTrack == null) {
        break missingId;
      }

      id = R.id.settingsRemoteTutorial;
      LinearLayout settingsRemoteTutorial = ViewBindings.findChildViewById(rootView, id);
      if (settingsRemoteTutorial == null) {
        break missingId;
      }

      id = R.id.settingsVideoQuality;
      LinearLayout settingsVideoQuality = ViewBindings.findChildViewById(rootView, id);
      if (settingsVideoQuality == null) {
        break missingId;
      }

      id = R.id.tvCurrentAudio;
      TextView tvCurrentAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentAudio == null) {
        break missingId;
      }

      id = R.id.tvCurrentQuality;
      TextView tvCurrentQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentQuality == null) {
        break missingId;
      }

      id = R.id.videoQualityContainer;
      LinearLayout videoQualityContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoQualityContainer == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new DialogLiveSettingsBinding((FrameLayout) rootView, audioTrackContainer,
          btnBackFromAudio, btnBackFromQuality, btnCloseSettings, layoutAudioTrack,
          layoutMainSettings, layoutVideoQuality, settingsAudioTrack, settingsRemoteTutorial,
          settingsVideoQuality, tvCurrentAudio, tvCurrentQuality, videoQualityContainer);
    }
    // getResourceName turns the numeric id into its full resource name (package, type and entry),
    // so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a layout and binding that are out of step at bind time, rather than later when a
    // null field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
