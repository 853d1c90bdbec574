/*
 * Binds the t_activity_events layout, rooted in a FrameLayout, to typed fields for a RecyclerView,
 * several TextViews, an inner FrameLayout, and a nested binding for the child with id
 * emptyStateView. bind resolves the ids in a fixed order; the empty-state child is handed straight
 * to TEmptyEventsBinding.bind before the other lookups continue. The first missing id ends the
 * process with a NullPointerException naming that resource, so a built instance has every field
 * set.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

public final class TActivityEventsBinding implements ViewBinding {

  @NonNull

  private final FrameLayout rootView;

  /**
   * Holds another binding object rather than a View; it is built by TEmptyEventsBinding.bind from
   * the child found under the emptyStateView id.
   */
  @NonNull
  public final TEmptyEventsBinding emptyStateView;

  @NonNull
  public final RecyclerView eventsRecycler;

  @NonNull
  public final TextView filterAll;

  @NonNull
  public final TextView filterEnded;

  @NonNull
  public final TextView filterLive;

  @NonNull
  public final TextView filterUpcoming;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final FrameLayout streamsOverlay;

  @NonNull

  public static TActivityEventsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout params without attaching; the step below
    // attaches, so attachToParent true requires a non-null parent.
    View view = inflater.inflate(R.layout.t_activity_events, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull

  public static TActivityEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull

  public static TActivityEventsBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the error path can report whichever id was last checked.
    int id;
    missingId: {
      // Lookups stop at the first miss: if emptyStateView and loadingText were both absent, only
      // emptyStateView would be reported, since it is checked first.
      id = R.id.emptyStateView;
      View emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }
      // Runs only after the child was found; anything TEmptyEventsBinding.bind throws passes
      // straight out, since it does not go through the missingId path below.
      TEmptyEventsBinding binding_emptyStateView = TEmptyEventsBinding.bind(emptyStateView);

      id = R.id.eventsRecycler;
      RecyclerView eventsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (eventsRecycler == null) {
        break missingId;
      }

      id = R.id.filterAll;
      TextView filterAll = ViewBindings.findChildViewById(rootView, id);
      if (filterAll == null) {
        break missingId;
      }

      id = R.id.filterEnded;
      TextView filterEnded = ViewBindings.findChildViewById(rootView, id);
      if (filterEnded == null) {
        break missingId;
      }

      id = R.id.filterLive;
      TextView filterLive = ViewBindings.findChildViewById(rootView, id);
      if (filterLive == null) {
        break missingId;
      }

      id = R.id.filterUpcoming;
      TextView filterUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (filterUpcoming == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.streamsOverlay;
      FrameLayout streamsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (streamsOverlay == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root given to bind must be a FrameLayout or
      // this cast throws ClassCastException.
      return new TActivityEventsBinding((FrameLayout) rootView, binding_emptyStateView,
          eventsRecycler, filterAll, filterEnded, filterLive, filterUpcoming, loadingText,
          streamsOverlay);
    }
    // getResourceName converts the numeric id into its resource name so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private, so the only way to get an instance is bind, after every lookup has succeeded.
   */
  private TActivityEventsBinding(@NonNull FrameLayout rootView,
      @NonNull TEmptyEventsBinding emptyStateView, @NonNull RecyclerView eventsRecycler,
      @NonNull TextView filterAll, @NonNull TextView filterEnded, @NonNull TextView filterLive,
      @NonNull TextView filterUpcoming, @NonNull TextView loadingText,
      @NonNull FrameLayout streamsOverlay) {
    this.rootView = rootView;
    this.emptyStateView = emptyStateView;
    this.eventsRecycler = eventsRecycler;
    this.filterAll = filterAll;
    this.filterEnded = filterEnded;
    this.filterLive = filterLive;
    this.filterUpcoming = filterUpcoming;
    this.loadingText = loadingText;
    this.streamsOverlay = streamsOverlay;
  }

  @Override
  @NonNull

  public FrameLayout getRoot() {
    return rootView;
  }
}
