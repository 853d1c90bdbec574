/*
 * Gives an activity typed, non-null references to the seventeen named child views of the
 * activity_profile layout plus its ScrollView root. Either inflate overload turns the layout into
 * views and passes the root to bind. bind looks each child up by ID in a fixed order and calls the
 * private constructor only when every lookup succeeds; otherwise it throws a NullPointerException
 * naming the first missing ID. bind can also be called directly on a view tree inflated elsewhere,
 * and each binding only keeps the references it was built with.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Same object that was handed to bind, cast to ScrollView there, so the layout's top element
   * must be a ScrollView; any other root class fails with ClassCastException, and only after all
   * seventeen child lookups have already passed.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is assigned once in the constructor, and bind throws before constructing if
   * any lookup fails, so none of them is null on a binding that exists.
   */
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final TextView btnGetPremium;

  @NonNull
  public final LinearLayout cardClearCache;

  @NonNull
  public final LinearLayout cardContact;

  @NonNull
  public final LinearLayout cardFavorites;

  @NonNull
  public final LinearLayout cardJoin;

  @NonNull
  public final LinearLayout cardLibrary;

  @NonNull
  public final LinearLayout cardLogin;

  @NonNull
  public final LinearLayout cardLogout;

  @NonNull
  public final CardView cardPremiumBanner;

  @NonNull
  public final LinearLayout cardSettings;

  @NonNull
  public final LinearLayout cardShare;

  @NonNull
  public final TextView txtAppVersion;

  @NonNull
  public final TextView txtAvatar;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtUserId;

  /**
   * Private so that bind is the only way to get an instance, which guarantees every argument has
   * passed its null check; arguments arrive in the same order as the fields.
   */
  private ActivityProfileBinding(@NonNull ScrollView rootView, @NonNull LinearLayout btnBack,
      @NonNull TextView btnGetPremium, @NonNull LinearLayout cardClearCache,
      @NonNull LinearLayout cardContact, @NonNull LinearLayout cardFavorites,
      @NonNull LinearLayout cardJoin, @NonNull LinearLayout cardLibrary,
      @NonNull LinearLayout cardLogin, @NonNull LinearLayout cardLogout,
      @NonNull CardView cardPremiumBanner, @NonNull LinearLayout cardSettings,
      @NonNull LinearLayout cardShare, @NonNull TextView txtAppVersion, @NonNull TextView txtAvatar,
      @NonNull TextView txtEmail, @NonNull TextView txtName, @NonNull TextView txtUserId) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnGetPremium = btnGetPremium;
    this.cardClearCache = cardClearCache;
    this.cardContact = cardContact;
    this.cardFavorites = cardFavorites;
    this.cardJoin = cardJoin;
    this.cardLibrary = cardLibrary;
    this.cardLogin = cardLogin;
    this.cardLogout = cardLogout;
    this.cardPremiumBanner = cardPremiumBanner;
    this.cardSettings = cardSettings;
    this.cardShare = cardShare;
    this.txtAppVersion = txtAppVersion;
    this.txtAvatar = txtAvatar;
    this.txtEmail = txtEmail;
    this.txtName = txtName;
    this.txtUserId = txtUserId;
  }

  /**
   * Returns the narrower ScrollView type allowed by the interface, so callers get scroll methods
   * without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the inflater has no container to build the root's layout
   * params from and the returned root is left detached for the caller to place.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Use this overload when the view's layout params should come from a real container, whether or
   * not it is added to that container here.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflate would otherwise return the parent rather
    // than the layout's own root, and bind needs the root; a non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // Precondition: a null parent with attachToParent true throws NullPointerException at addView,
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The local id always holds the ID of the lookup in progress, so a break leaves it naming the
    // view that was not found; for example, if btnBack and btnGetPremium are found but
    // cardClearCache is not, id equals R.id.cardClearCache when control leaves the block.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches below rootView and returns null when no descendant carries the
      // ID; its result is cast to the local's declared type, so a view of another class under this
      // ID throws ClassCastException instead of reaching the missing-view message.
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnGetPremium;
      TextView btnGetPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPremium == null) {
        break missingId;
      }

      id = R.id.cardClearCache;
      LinearLayout cardClearCache = ViewBindings.findChildViewById(rootView, id);
      if (cardClearCache == null) {
        break missingId;
      }

      id = R.id.cardContact;
      LinearLayout cardContact = ViewBindings.findChildViewById(rootView, id);
      if (cardContact == null) {
        break missingId;
      }

      id = R.id.cardFavorites;
      LinearLayout cardFavorites = ViewBindings.findChildViewById(rootView, id);
      if (cardFavorites == null) {
        break missingId;
      }

      id = R.id.cardJoin;
      LinearLayout cardJoin = ViewBindings.findChildViewById(rootView, id);
      if (cardJoin == null) {
        break missingId;
      }

      id = R.id.cardLibrary;
      LinearLayout cardLibrary = ViewBindings.findChildViewById(rootView, id);
      if (cardLibrary == null) {
        break missingId;
      }

      id = R.id.cardLogin;
      LinearLayout cardLogin = ViewBindings.findChildViewById(rootView, id);
      if (cardLogin == null) {
        break missingId;
      }

      id = R.id.cardLogout;
      LinearLayout cardLogout = ViewBindings.findChildViewById(rootView, id);
      if (cardLogout == null) {
        break missingId;
      }

      id = R.id.cardPremiumBanner;
      CardView cardPremiumBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardPremiumBanner == null) {
        break missingId;
      }

      id = R.id.cardSettings;
      LinearLayout cardSettings = ViewBindings.findChildViewById(rootView, id);
      if (cardSettings == null) {
        break missingId;
      }

      id = R.id.cardShare;
      LinearLayout cardShare = ViewBindings.findChildViewById(rootView, id);
      if (cardShare == null) {
        break missingId;
      }

      id = R.id.txtAppVersion;
      TextView txtAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtAppVersion == null) {
        break missingId;
      }

      id = R.id.txtAvatar;
      TextView txtAvatar = ViewBindings.findChildViewById(rootView, id);
      if (txtAvatar == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      TextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtUserId;
      TextView txtUserId = ViewBindings.findChildViewById(rootView, id);
      if (txtUserId == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null.
      return new ActivityProfileBinding((ScrollView) rootView, btnBack, btnGetPremium,
          cardClearCache, cardContact, cardFavorites, cardJoin, cardLibrary, cardLogin, cardLogout,
          cardPremiumBanner, cardSettings, cardShare, txtAppVersion, txtAvatar, txtEmail, txtName,
          txtUserId);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so a missing
    // cardLogin yields "Missing required view with ID: " followed by that qualified name instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
