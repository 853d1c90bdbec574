/*
 * Binds the activity_splash layout: a ConstraintLayout root with fourteen required children,
 * namely text, image and frame views plus four held only as plain View. inflate creates the tree
 * and passes its root to bind, which finds each child by ID in order. bind returns a binding only
 * when all fourteen are present, and otherwise throws a NullPointerException naming the first
 * missing ID. Each instance simply stores the references it was given.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Taken from the view passed to bind and cast to ConstraintLayout, so the layout's top element
   * must be that class or a ClassCastException follows the fourteen lookups.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView cornerBL;

  @NonNull
  public final ImageView cornerBR;

  @NonNull
  public final ImageView cornerTL;

  @NonNull
  public final ImageView cornerTR;

  /**
   * Typed as plain View, so any widget class under this ID is accepted; only the typed fields such
   * as logo fail on a class mismatch.
   */
  @NonNull
  public final View loadingBar;

  @NonNull
  public final FrameLayout loadingBarContainer;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FrameLayout logoContainer;

  @NonNull
  public final View pulseRingInner;

  @NonNull
  public final View pulseRingOuter;

  @NonNull
  public final View shimmerLine;

  @NonNull
  public final TextView tagline;

  /**
   * Private; bind creates instances only after every lookup has returned non-null.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appName,
      @NonNull ImageView cornerBL, @NonNull ImageView cornerBR, @NonNull ImageView cornerTL,
      @NonNull ImageView cornerTR, @NonNull View loadingBar,
      @NonNull FrameLayout loadingBarContainer, @NonNull TextView loadingText,
      @NonNull ImageView logo, @NonNull FrameLayout logoContainer, @NonNull View pulseRingInner,
      @NonNull View pulseRingOuter, @NonNull View shimmerLine, @NonNull TextView tagline) {
    this.rootView = rootView;
    this.appName = appName;
    this.cornerBL = cornerBL;
    this.cornerBR = cornerBR;
    this.cornerTL = cornerTL;
    this.cornerTR = cornerTR;
    this.loadingBar = loadingBar;
    this.loadingBarContainer = loadingBarContainer;
    this.loadingText = loadingText;
    this.logo = logo;
    this.logoContainer = logoContainer;
    this.pulseRingInner = pulseRingInner;
    this.pulseRingOuter = pulseRingOuter;
    this.shimmerLine = shimmerLine;
    this.tagline = tagline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is detached and its layout params are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent, which
    // bind requires; attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so on a break it names the view that was missing; if
    // logo is absent, eight lookups succeed and id equals R.id.logo when control leaves the block.
    missingId: {
      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.cornerBL;
      ImageView cornerBL = ViewBindings.findChildViewById(rootView, id);
      if (cornerBL == null) {
        break missingId;
      }

      id = R.id.cornerBR;
      ImageView cornerBR = ViewBindings.findChildViewById(rootView, id);
      if (cornerBR == null) {
        break missingId;
      }

      id = R.id.cornerTL;
      ImageView cornerTL = ViewBindings.findChildViewById(rootView, id);
      if (cornerTL == null) {
        break missingId;
      }

      id = R.id.cornerTR;
      ImageView cornerTR = ViewBindings.findChildViewById(rootView, id);
      if (cornerTR == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      // findChildViewById returns null when no descendant has the ID; because this local is a
      // plain View, no class check applies, unlike the ImageView and TextView lookups where a
      // wrong class throws ClassCastException.
      View loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.loadingBarContainer;
      FrameLayout loadingBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingBarContainer == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logoContainer;
      FrameLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.pulseRingInner;
      View pulseRingInner = ViewBindings.findChildViewById(rootView, id);
      if (pulseRingInner == null) {
        break missingId;
      }

      id = R.id.pulseRingOuter;
      View pulseRingOuter = ViewBindings.findChildViewById(rootView, id);
      if (pulseRingOuter == null) {
        break missingId;
      }

      id = R.id.shimmerLine;
      View shimmerLine = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLine == null) {
        break missingId;
      }

      id = R.id.tagline;
      TextView tagline = ViewBindings.findChildViewById(rootView, id);
      if (tagline == null) {
        break missingId;
      }

      // All fourteen references are non-null here.
      return new ActivitySplashBinding((ConstraintLayout) rootView, appName, cornerBL, cornerBR,
          cornerTL, cornerTR, loadingBar, loadingBarContainer, loadingText, logo, logoContainer,
          pulseRingInner, pulseRingOuter, shimmerLine, tagline);
    }
    // Builds the message from the qualified resource name of the ID left in id, not the bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
