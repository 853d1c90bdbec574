/*
 * Holds typed references to the views of the email-verification-sent screen, so callers can reach
 * its buttons, text fields and decorative views without repeated lookups. Either inflate overload
 * loads the layout and hands its root to bind. bind looks up each child by ID in a fixed order and
 * builds the holder only when all thirteen are found. Otherwise it throws, naming the first absent
 * ID. A holder's references are set once at construction and stay tied to the one view tree it was
 * built from.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class ActivityEmailVerificationSentBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, whose return type is narrowed to
   * CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnLoginNow;

  @NonNull
  public final Button btnResendLink;

  @NonNull
  public final LinearLayout emailCard;

  @NonNull
  public final FrameLayout heroWrap;

  @NonNull
  public final LinearLayout statusBadge;

  @NonNull
  public final LinearLayout stepsCard;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSpamNote;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vIconCard;

  /**
   * vRingMid and vRingOuter are typed as plain View, so only View members are available on them
   * without a cast.
   */
  @NonNull
  public final View vRingMid;

  @NonNull
  public final View vRingOuter;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityEmailVerificationSentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnLoginNow, @NonNull Button btnResendLink,
      @NonNull LinearLayout emailCard, @NonNull FrameLayout heroWrap,
      @NonNull LinearLayout statusBadge, @NonNull LinearLayout stepsCard,
      @NonNull TextView tvEmail, @NonNull TextView tvMessage, @NonNull TextView tvSpamNote,
      @NonNull TextView tvTitle, @NonNull LinearLayout vIconCard, @NonNull View vRingMid,
      @NonNull View vRingOuter) {
    this.rootView = rootView;
    this.btnLoginNow = btnLoginNow;
    this.btnResendLink = btnResendLink;
    this.emailCard = emailCard;
    this.heroWrap = heroWrap;
    this.statusBadge = statusBadge;
    this.stepsCard = stepsCard;
    this.tvEmail = tvEmail;
    this.tvMessage = tvMessage;
    this.tvSpamNote = tvSpamNote;
    this.tvTitle = tvTitle;
    this.vIconCard = vIconCard;
    this.vRingMid = vRingMid;
    this.vRingOuter = vRingOuter;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailVerificationSentBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the caller must attach getRoot() itself, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailVerificationSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, even when a parent is given, still lets the parent supply layout
    // parameters for the root. It also makes inflate return the layout's own root rather than the
    // parent, and bind relies on receiving that root.
    View root = inflater.inflate(R.layout.activity_email_verification_sent, parent, false);
    // Attaching happens separately after inflation; when attachToParent is true, the parent must
    // be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailVerificationSentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before searching, so a break leaves id on the first absent
    // view and later views are never searched. For example, if both buttons are found but
    // emailCard is not, id holds R.id.emailCard and the exception names that resource.
    missingId: {
      id = R.id.btnLoginNow;
      Button btnLoginNow = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginNow == null) {
        break missingId;
      }

      id = R.id.btnResendLink;
      Button btnResendLink = ViewBindings.findChildViewById(rootView, id);
      if (btnResendLink == null) {
        break missingId;
      }

      id = R.id.emailCard;
      LinearLayout emailCard = ViewBindings.findChildViewById(rootView, id);
      if (emailCard == null) {
        break missingId;
      }

      id = R.id.heroWrap;
      FrameLayout heroWrap = ViewBindings.findChildViewById(rootView, id);
      if (heroWrap == null) {
        break missingId;
      }

      id = R.id.statusBadge;
      LinearLayout statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }

      id = R.id.stepsCard;
      LinearLayout stepsCard = ViewBindings.findChildViewById(rootView, id);
      if (stepsCard == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSpamNote;
      TextView tvSpamNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSpamNote == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vIconCard;
      LinearLayout vIconCard = ViewBindings.findChildViewById(rootView, id);
      if (vIconCard == null) {
        break missingId;
      }

      id = R.id.vRingMid;
      View vRingMid = ViewBindings.findChildViewById(rootView, id);
      if (vRingMid == null) {
        break missingId;
      }

      id = R.id.vRingOuter;
      View vRingOuter = ViewBindings.findChildViewById(rootView, id);
      if (vRingOuter == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root type ends in a
      // ClassCastException rather than the missing-view error.
      return new ActivityEmailVerificationSentBinding((CoordinatorLayout) rootView, btnLoginNow,
          btnResendLink, emailCard, heroWrap, statusBadge, stepsCard, tvEmail, tvMessage,
          tvSpamNote, tvTitle, vIconCard, vRingMid, vRingOuter);
    }
    // getResourceName turns the numeric ID into a readable package:id/name form for the message;
    // this line is reached only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
