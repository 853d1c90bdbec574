/*
 * Gives typed, non-null access to the child views of the dialog_download_1 layout, so callers need
 * no id lookups of their own. inflate builds the view tree from that layout, optionally adds it to
 * a parent, and passes the root to bind. bind looks up each required child by its R.id and either
 * throws at the first one not found or passes all 34 to the private constructor. An instance holds
 * only these final references plus the root, which getRoot returns, and keeps no other state.
 */
package com.pridebex.mrdon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridebex.mrdon.R;

/**
 * Instances exist only through bind, called directly or by inflate, because the constructor is
 * private. Any instance a caller holds therefore has every field set.
 */
public final class DialogDownload1Binding implements ViewBinding {
  /**
   * The view handed to bind, kept as the layout's root. Unlike the public fields it is not looked
   * up by id, only cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the descendant found under the R.id of the same name. bind has already
   * rejected null for every one, so callers can use them without null checks.
   */
  @NonNull
  public final TextView dlCloseBtn;

  /**
   * Declared as plain View, so any widget class under this id satisfies bind, and only View
   * methods are available without a cast; dlConnector2 is the same.
   */
  @NonNull
  public final View dlConnector1;

  @NonNull
  public final View dlConnector2;

  @NonNull
  public final TextView dlDownloadStart;

  @NonNull
  public final LinearLayout dlEp1;

  @NonNull
  public final LinearLayout dlEp2;

  @NonNull
  public final LinearLayout dlEp3;

  @NonNull
  public final TextView dlEpBack;

  @NonNull
  public final TextView dlHeaderTitle;

  /**
   * The declared widget type of each field is enforced where bind assigns the lookup result. If
   * the layout puts, say, a TextView under dlQ1080, that assignment throws ClassCastException
   * rather than the missing-view exception.
   */
  @NonNull
  public final LinearLayout dlQ1080;

  @NonNull
  public final LinearLayout dlQ480;

  @NonNull
  public final LinearLayout dlQ4K;

  @NonNull
  public final LinearLayout dlQ720;

  @NonNull
  public final TextView dlQualityBack;

  @NonNull
  public final TextView dlQualityNext;

  @NonNull
  public final LinearLayout dlSeason1;

  @NonNull
  public final LinearLayout dlSeason2;

  @NonNull
  public final LinearLayout dlSeason3;

  @NonNull
  public final LinearLayout dlSeason4;

  @NonNull
  public final TextView dlSeasonNext;

  @NonNull
  public final TextView dlSelectAll;

  @NonNull
  public final LinearLayout dlStep1Indicator;

  @NonNull
  public final TextView dlStep1Num;

  @NonNull
  public final LinearLayout dlStep2Indicator;

  @NonNull
  public final TextView dlStep2Label;

  @NonNull
  public final TextView dlStep2Num;

  @NonNull
  public final LinearLayout dlStep3Indicator;

  @NonNull
  public final TextView dlStep3Label;

  @NonNull
  public final TextView dlStep3Num;

  @NonNull
  public final LinearLayout dlStepEpisode;

  @NonNull
  public final LinearLayout dlStepQuality;

  @NonNull
  public final LinearLayout dlStepSeason;

  @NonNull
  public final TextView dlStorageAmt;

  @NonNull
  public final LinearLayout dlStorageRow;

  /**
   * Only stores the references and checks nothing itself. It relies on bind, its only caller,
   * having verified each argument.
   */
  private DialogDownload1Binding(@NonNull LinearLayout rootView, @NonNull TextView dlCloseBtn,
      @NonNull View dlConnector1, @NonNull View dlConnector2, @NonNull TextView dlDownloadStart,
      @NonNull LinearLayout dlEp1, @NonNull LinearLayout dlEp2, @NonNull LinearLayout dlEp3,
      @NonNull TextView dlEpBack, @NonNull TextView dlHeaderTitle, @NonNull LinearLayout dlQ1080,
      @NonNull LinearLayout dlQ480, @NonNull LinearLayout dlQ4K, @NonNull LinearLayout dlQ720,
      @NonNull TextView dlQualityBack, @NonNull TextView dlQualityNext,
      @NonNull LinearLayout dlSeason1, @NonNull LinearLayout dlSeason2,
      @NonNull LinearLayout dlSeason3, @NonNull LinearLayout dlSeason4,
      @NonNull TextView dlSeasonNext, @NonNull TextView dlSelectAll,
      @NonNull LinearLayout dlStep1Indicator, @NonNull TextView dlStep1Num,
      @NonNull LinearLayout dlStep2Indicator, @NonNull TextView dlStep2Label,
      @NonNull TextView dlStep2Num, @NonNull LinearLayout dlStep3Indicator,
      @NonNull TextView dlStep3Label, @NonNull TextView dlStep3Num,
      @NonNull LinearLayout dlStepEpisode, @NonNull LinearLayout dlStepQuality,
      @NonNull LinearLayout dlStepSeason, @NonNull TextView dlStorageAmt,
      @NonNull LinearLayout dlStorageRow) {
    this.rootView = rootView;
    this.dlCloseBtn = dlCloseBtn;
    this.dlConnector1 = dlConnector1;
    this.dlConnector2 = dlConnector2;
    this.dlDownloadStart = dlDownloadStart;
    this.dlEp1 = dlEp1;
    this.dlEp2 = dlEp2;
    this.dlEp3 = dlEp3;
    this.dlEpBack = dlEpBack;
    this.dlHeaderTitle = dlHeaderTitle;
    this.dlQ1080 = dlQ1080;
    this.dlQ480 = dlQ480;
    this.dlQ4K = dlQ4K;
    this.dlQ720 = dlQ720;
    this.dlQualityBack = dlQualityBack;
    this.dlQualityNext = dlQualityNext;
    this.dlSeason1 = dlSeason1;
    this.dlSeason2 = dlSeason2;
    this.dlSeason3 = dlSeason3;
    this.dlSeason4 = dlSeason4;
    this.dlSeasonNext = dlSeasonNext;
    this.dlSelectAll = dlSelectAll;
    this.dlStep1Indicator = dlStep1Indicator;
    this.dlStep1Num = dlStep1Num;
    this.dlStep2Indicator = dlStep2Indicator;
    this.dlStep2Label = dlStep2Label;
    this.dlStep2Num = dlStep2Num;
    this.dlStep3Indicator = dlStep3Indicator;
    this.dlStep3Label = dlStep3Label;
    this.dlStep3Num = dlStep3Num;
    this.dlStepEpisode = dlStepEpisode;
    this.dlStepQuality = dlStepQuality;
    this.dlStepSeason = dlStepSeason;
    this.dlStorageAmt = dlStorageAmt;
    this.dlStorageRow = dlStorageRow;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the root without
   * casting; it is the same object that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. The inflater then creates no LayoutParams from the root element's
   * layout_ attributes, and the tree stays detached until the caller adds it.
   */
  @NonNull
  public static DialogDownload1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false. With true and a null parent,
   * parent.addView throws NullPointerException after inflation.
   */
  @NonNull
  public static DialogDownload1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root, with LayoutParams from parent
    // when there is one, instead of the parent itself. Attaching happens on the next line, so bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.dialog_download_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout containing every id below. Construction casts it to
   * LinearLayout, which throws ClassCastException for any other root type.
   */
  @NonNull
  public static DialogDownload1Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each failed lookup breaks straight past the return to the exception code, while success
    // falls through to the constructor. Lookups run in a fixed order, so if both dlEp2 and dlQ720
    // are absent the exception names dlEp2, which is checked first.
    missingId: {
      id = R.id.dlCloseBtn;
      // ViewBindings.findChildViewById searches the views under rootView for the id and returns
      // null when none matches; the result takes the type of the local variable it is assigned to.
      TextView dlCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (dlCloseBtn == null) {
        break missingId;
      }

      id = R.id.dlConnector1;
      View dlConnector1 = ViewBindings.findChildViewById(rootView, id);
      if (dlConnector1 == null) {
        break missingId;
      }

      id = R.id.dlConnector2;
      View dlConnector2 = ViewBindings.findChildViewById(rootView, id);
      if (dlConnector2 == null) {
        break missingId;
      }

      id = R.id.dlDownloadStart;
      TextView dlDownloadStart = ViewBindings.findChildViewById(rootView, id);
      if (dlDownloadStart == null) {
        break missingId;
      }

      // The three episode rows, four season rows and four quality rows are all required. Removing
      // any of them from the layout makes bind throw instead of returning a binding with a null
      // field.
      id = R.id.dlEp1;
      LinearLayout dlEp1 = ViewBindings.findChildViewById(rootView, id);
      if (dlEp1 == null) {
        break missingId;
      }

      id = R.id.dlEp2;
      LinearLayout dlEp2 = ViewBindings.findChildViewById(rootView, id);
      if (dlEp2 == null) {
        break missingId;
      }

      id = R.id.dlEp3;
      LinearLayout dlEp3 = ViewBindings.findChildViewById(rootView, id);
      if (dlEp3 == null) {
        break missingId;
      }

      id = R.id.dlEpBack;
      TextView dlEpBack = ViewBindings.findChildViewById(rootView, id);
      if (dlEpBack == null) {
        break missingId;
      }

      id = R.id.dlHeaderTitle;
      TextView dlHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (dlHeaderTitle == null) {
        break missingId;
      }

      id = R.id.dlQ1080;
      LinearLayout dlQ1080 = ViewBindings.findChildViewById(rootView, id);
      if (dlQ1080 == null) {
        break missingId;
      }

      id = R.id.dlQ480;
      LinearLayout dlQ480 = ViewBindings.findChildViewById(rootView, id);
      if (dlQ480 == null) {
        break missingId;
      }

      id = R.id.dlQ4K;
      LinearLayout dlQ4K = ViewBindings.findChildViewById(rootView, id);
      if (dlQ4K == null) {
        break missingId;
      }

      id = R.id.dlQ720;
      LinearLayout dlQ720 = ViewBindings.findChildViewById(rootView, id);
      if (dlQ720 == null) {
        break missingId;
      }

      id = R.id.dlQualityBack;
      TextView dlQualityBack = ViewBindings.findChildViewById(rootView, id);
      if (dlQualityBack == null) {
        break missingId;
      }

      id = R.id.dlQualityNext;
      TextView dlQualityNext = ViewBindings.findChildViewById(rootView, id);
      if (dlQualityNext == null) {
        break missingId;
      }

      id = R.id.dlSeason1;
      LinearLayout dlSeason1 = ViewBindings.findChildViewById(rootView, id);
      if (dlSeason1 == null) {
        break missingId;
      }

      id = R.id.dlSeason2;
      LinearLayout dlSeason2 = ViewBindings.findChildViewById(rootView, id);
      if (dlSeason2 == null) {
        break missingId;
      }

      id = R.id.dlSeason3;
      LinearLayout dlSeason3 = ViewBindings.findChildViewById(rootView, id);
      if (dlSeason3 == null) {
        break missingId;
      }

      id = R.id.dlSeason4;
      LinearLayout dlSeason4 = ViewBindings.findChildViewById(rootView, id);
      if (dlSeason4 == null) {
        break missingId;
      }

      id = R.id.dlSeasonNext;
      TextView dlSeasonNext = ViewBindings.findChildViewById(rootView, id);
      if (dlSeasonNext == null) {
        break missingId;
      }

      id = R.id.dlSelectAll;
      TextView dlSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (dlSelectAll == null) {
        break missingId;
      }

      // Step indicator, number and label views are fetched the same way. There is no dlStep1Label
      // field, so only steps 2 and 3 need a label view in the layout.
      id = R.id.dlStep1Indicator;
      LinearLayout dlStep1Indicator = ViewBindings.findChildViewById(rootView, id);
      if (dlStep1Indicator == null) {
        break missingId;
      }

      id = R.id.dlStep1Num;
      TextView dlStep1Num = ViewBindings.findChildViewById(rootView, id);
      if (dlStep1Num == null) {
        break missingId;
      }

      id = R.id.dlStep2Indicator;
      LinearLayout dlStep2Indicator = ViewBindings.findChildViewById(rootView, id);
      if (dlStep2Indicator == null) {
        break missingId;
      }

      id = R.id.dlStep2Label;
      TextView dlStep2Label = ViewBindings.findChildViewById(rootView, id);
      if (dlStep2Label == null) {
        break missingId;
      }

      id = R.id.dlStep2Num;
      TextView dlStep2Num = ViewBindings.findChildViewById(rootView, id);
      if (dlStep2Num == null) {
        break missingId;
      }

      id = R.id.dlStep3Indicator;
      LinearLayout dlStep3Indicator = ViewBindings.findChildViewById(rootView, id);
      if (dlStep3Indicator == null) {
        break missingId;
      }

      id = R.id.dlStep3Label;
      TextView dlStep3Label = ViewBindings.findChildViewById(rootView, id);
      if (dlStep3Label == null) {
        break missingId;
      }

      id = R.id.dlStep3Num;
      TextView dlStep3Num = ViewBindings.findChildViewById(rootView, id);
      if (dlStep3Num == null) {
        break missingId;
      }

      id = R.id.dlStepEpisode;
      LinearLayout dlStepEpisode = ViewBindings.findChildViewById(rootView, id);
      if (dlStepEpisode == null) {
        break missingId;
      }

      id = R.id.dlStepQuality;
      LinearLayout dlStepQuality = ViewBindings.findChildViewById(rootView, id);
      if (dlStepQuality == null) {
        break missingId;
      }

      id = R.id.dlStepSeason;
      LinearLayout dlStepSeason = ViewBindings.findChildViewById(rootView, id);
      if (dlStepSeason == null) {
        break missingId;
      }

      id = R.id.dlStorageAmt;
      TextView dlStorageAmt = ViewBindings.findChildViewById(rootView, id);
      if (dlStorageAmt == null) {
        break missingId;
      }

      id = R.id.dlStorageRow;
      LinearLayout dlStorageRow = ViewBindings.findChildViewById(rootView, id);
      if (dlStorageRow == null) {
        break missingId;
      }

      return new DialogDownload1Binding((LinearLayout) rootView, dlCloseBtn, dlConnector1,
          dlConnector2, dlDownloadStart, dlEp1, dlEp2, dlEp3, dlEpBack, dlHeaderTitle, dlQ1080,
          dlQ480, dlQ4K, dlQ720, dlQualityBack, dlQualityNext, dlSeason1, dlSeason2, dlSeason3,
          dlSeason4, dlSeasonNext, dlSelectAll, dlStep1Indicator, dlStep1Num, dlStep2Indicator,
          dlStep2Label, dlStep2Num, dlStep3Indicator, dlStep3Label, dlStep3Num, dlStepEpisode,
          dlStepQuality, dlStepSeason, dlStorageAmt, dlStorageRow);
    }
    // Reached only through a break, with id holding the failed lookup's id. getResourceName turns
    // it into package:type/entry form, so a missing dlEp2 yields a message ending in :id/dlEp2.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException, so code that handles a layout lacking a
    // required view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
