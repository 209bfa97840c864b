/*
 * Holds typed references to all 28 child views of the new_main_meter_reading_fragment layout,
 * whose top view is a LinearLayout. The children include a toolbar, two RecyclerViews, several
 * ImageButtons and MaterialButtons, and a number of tip and title TextViews with their containing
 * layouts. Both inflate overloads build the tree and hand it to bind, which looks up every child
 * by id in a fixed order and throws at the first one that is absent. The binding only stores
 * references and sets no text, visibility, adapter or listener. Whatever the caller shows or
 * hides, it changes on these fields after bind returns.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

public final class NewMainMeterReadingFragmentBinding implements ViewBinding {
  /**
   * The top LinearLayout, which stays private and is reached only through getRoot. The children
   * are public final fields, each assigned once in the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton delCurrentMeterCycleReadingButton;

  @NonNull
  public final ImageButton downloadCurrentMeterCycleReadingButton;

  @NonNull
  public final TextView historyTitleText;

  @NonNull
  public final TextView meterCycleDateTextView;

  @NonNull
  public final TextView meterCycleDateTitleView;

  /**
   * This is one of two RecyclerViews in the layout, the other being meterCycleReadingRecyclerView.
   * The binding gives neither an adapter nor a layout manager, so each shows no rows until the
   * caller supplies both.
   */
  @NonNull
  public final RecyclerView meterCycleReadingHistoryRecyclerView;

  @NonNull
  public final ConstraintLayout meterCycleReadingLayout;

  @NonNull
  public final RecyclerView meterCycleReadingRecyclerView;

  @NonNull
  public final TextView meterCycleReadingStatusTextView;

  @NonNull
  public final TextView meterCycleReadingStatusTitleView;

  /**
   * Typed as a plain View, so without a cast only View members such as visibility or background
   * are available.
   */
  @NonNull
  public final View meterCycleReadingTitleDivider;

  @NonNull
  public final ConstraintLayout meterCycleReadingTitleLayout;

  @NonNull
  public final ConstraintLayout meterCycleReadingView;

  /**
   * Held as a MaterialToolbar. Nothing here installs it as an action bar or sets its title, so a
   * host that needs either must do it on this field.
   */
  @NonNull
  public final MaterialToolbar meterReadingToolbar;

  @NonNull
  public final TextView moreHistoryTitleText;

  /**
   * A container distinct from moreHistoryTitleText and toMoreHistoryImageView. A listener set on
   * one of them is not set on the others.
   */
  @NonNull
  public final LinearLayout moreMeterCycleBillHistoryLayout;

  @NonNull
  public final MaterialButton newMeterCycleDateButton;

  @NonNull
  public final TextView noHistoryTipText;

  @NonNull
  public final ConstraintLayout noMeterCycleRecordLayout;

  @NonNull
  public final TextView noMeterCycleRecordTip;

  @NonNull
  public final LinearLayout pendingUploadTipLayout;

  @NonNull
  public final TextView pendingUploadTipText;

  @NonNull
  public final ImageButton progressDetailImageButton;

  @NonNull
  public final ImageButton shareCurrentMeterCycleReadingButton;

  @NonNull
  public final MaterialCardView startNewMeterCycleCard;

  @NonNull
  public final MaterialButton startNewMeterCycleDateButton;

  @NonNull
  public final TextView startNewMeterCycleText;

  @NonNull
  public final ImageView toMoreHistoryImageView;

  /**
   * Takes the root plus the 28 children in field order. Arguments are positional, and ten share
   * the type TextView and four share ImageButton. Swapping two of the same type still compiles but
   * binds the wrong fields, so this list must stay in step with the call at the end of bind.
   */
  private NewMainMeterReadingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton delCurrentMeterCycleReadingButton,
      @NonNull ImageButton downloadCurrentMeterCycleReadingButton,
      @NonNull TextView historyTitleText, @NonNull TextView meterCycleDateTextView,
      @NonNull TextView meterCycleDateTitleView,
      @NonNull RecyclerView meterCycleReadingHistoryRecyclerView,
      @NonNull ConstraintLayout meterCycleReadingLayout,
      @NonNull RecyclerView meterCycleReadingRecyclerView,
      @NonNull TextView meterCycleReadingStatusTextView,
      @NonNull TextView meterCycleReadingStatusTitleView,
      @NonNull View meterCycleReadingTitleDivider,
      @NonNull ConstraintLayout meterCycleReadingTitleLayout,
      @NonNull ConstraintLayout meterCycleReadingView,
      @NonNull MaterialToolbar meterReadingToolbar, @NonNull TextView moreHistoryTitleText,
      @NonNull LinearLayout moreMeterCycleBillHistoryLayout,
      @NonNull MaterialButton newMeterCycleDateButton, @NonNull TextView noHistoryTipText,
      @NonNull ConstraintLayout noMeterCycleRecordLayout,
      @NonNull TextView noMeterCycleRecordTip, @NonNull LinearLayout pendingUploadTipLayout,
      @NonNull TextView pendingUploadTipText, @NonNull ImageButton progressDetailImageButton,
      @NonNull ImageButton shareCurrentMeterCycleReadingButton,
      @NonNull MaterialCardView startNewMeterCycleCard,
      @NonNull MaterialButton startNewMeterCycleDateButton,
      @NonNull TextView startNewMeterCycleText, @NonNull ImageView toMoreHistoryImageView) {
    this.rootView = rootView;
    this.delCurrentMeterCycleReadingButton = delCurrentMeterCycleReadingButton;
    this.downloadCurrentMeterCycleReadingButton = downloadCurrentMeterCycleReadingButton;
    this.historyTitleText = historyTitleText;
    this.meterCycleDateTextView = meterCycleDateTextView;
    this.meterCycleDateTitleView = meterCycleDateTitleView;
    this.meterCycleReadingHistoryRecyclerView = meterCycleReadingHistoryRecyclerView;
    this.meterCycleReadingLayout = meterCycleReadingLayout;
    this.meterCycleReadingRecyclerView = meterCycleReadingRecyclerView;
    this.meterCycleReadingStatusTextView = meterCycleReadingStatusTextView;
    this.meterCycleReadingStatusTitleView = meterCycleReadingStatusTitleView;
    this.meterCycleReadingTitleDivider = meterCycleReadingTitleDivider;
    this.meterCycleReadingTitleLayout = meterCycleReadingTitleLayout;
    this.meterCycleReadingView = meterCycleReadingView;
    this.meterReadingToolbar = meterReadingToolbar;
    this.moreHistoryTitleText = moreHistoryTitleText;
    this.moreMeterCycleBillHistoryLayout = moreMeterCycleBillHistoryLayout;
    this.newMeterCycleDateButton = newMeterCycleDateButton;
    this.noHistoryTipText = noHistoryTipText;
    this.noMeterCycleRecordLayout = noMeterCycleRecordLayout;
    this.noMeterCycleRecordTip = noMeterCycleRecordTip;
    this.pendingUploadTipLayout = pendingUploadTipLayout;
    this.pendingUploadTipText = pendingUploadTipText;
    this.progressDetailImageButton = progressDetailImageButton;
    this.shareCurrentMeterCycleReadingButton = shareCurrentMeterCycleReadingButton;
    this.startNewMeterCycleCard = startNewMeterCycleCard;
    this.startNewMeterCycleDateButton = startNewMeterCycleDateButton;
    this.startNewMeterCycleText = startNewMeterCycleText;
    this.toMoreHistoryImageView = toMoreHistoryImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view given to bind. It is attached to a parent only when inflate ran with
    // attachToParent true.
    return rootView;
  }

  @NonNull
  public static NewMainMeterReadingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams from a parent, and the
    // view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMainMeterReadingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create suitable LayoutParams. attachToRoot is false so this call
    // returns the inflated root itself and not the parent, which is what bind requires.
    View root = inflater.inflate(R.layout.new_main_meter_reading_fragment, parent, false);
    if (attachToParent) {
      // Calls addView on parent, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMainMeterReadingFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its resource name can be reported.
    int id;
    // The 28 lookups run in alphabetical order of id name. That order decides which absent view is
    // named when several are missing: if both historyTitleText and toMoreHistoryImageView are
    // absent, only historyTitleText is reported.
    missingId: {
      id = R.id.delCurrentMeterCycleReadingButton;
      // findChildViewById searches the whole subtree below rootView and returns null if no
      // descendant has the id. A descendant with the id but another type throws ClassCastException
      // at this assignment instead.
      ImageButton delCurrentMeterCycleReadingButton = ViewBindings.findChildViewById(rootView, id);
      if (delCurrentMeterCycleReadingButton == null) {
        break missingId;
      }

      id = R.id.downloadCurrentMeterCycleReadingButton;
      ImageButton downloadCurrentMeterCycleReadingButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadCurrentMeterCycleReadingButton == null) {
        break missingId;
      }

      id = R.id.historyTitleText;
      TextView historyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (historyTitleText == null) {
        break missingId;
      }

      id = R.id.meterCycleDateTextView;
      TextView meterCycleDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleDateTextView == null) {
        break missingId;
      }

      id = R.id.meterCycleDateTitleView;
      TextView meterCycleDateTitleView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleDateTitleView == null) {
        break missingId;
      }

      id = R.id.meterCycleReadingHistoryRecyclerView;
      // The history RecyclerView is looked up by its own id. Renaming either RecyclerView id in
      // the layout moves which field the view lands in, because the two fields share a type.
      RecyclerView meterCycleReadingHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadingHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.meterCycleReadingLayout;
      ConstraintLayout meterCycleReadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadingLayout == null) {
        break missingId;
      }

      id = R.id.meterCycleReadingRecyclerView;
      RecyclerView meterCycleReadingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadingRecyclerView == null) {
        break missingId;
      }

      id = R.id.meterCycleReadingStatusTextView;
      TextView meterCycleReadingStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadingStatusTextView == null) {
        break missingId;
      }

      id = R.id.meterCycleReadingStatusTitleView;
      TextView meterCycleReadingStatusTitleView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadingStatusTitleView == null) {
        break missingId;
      }

      id = R.id.meterCycleReadingTitleDivider;
      // The target type is View, so any view with this id passes, and only its absence can stop
      // the block here.
      View meterCycleReadingTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadingTitleDivider == null) {
        break missingId;
      }

      id = R.id.meterCycleReadingTitleLayout;
      ConstraintLayout meterCycleReadingTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadingTitleLayout == null) {
        break missingId;
      }

      id = R.id.meterCycleReadingView;
      ConstraintLayout meterCycleReadingView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadingView == null) {
        break missingId;
      }

      id = R.id.meterReadingToolbar;
      // The found view must be a MaterialToolbar. A plain Toolbar with this id would throw
      // ClassCastException here rather than being reported as missing.
      MaterialToolbar meterReadingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (meterReadingToolbar == null) {
        break missingId;
      }

      id = R.id.moreHistoryTitleText;
      TextView moreHistoryTitleText = ViewBindings.findChildViewById(rootView, id);
      if (moreHistoryTitleText == null) {
        break missingId;
      }

      id = R.id.moreMeterCycleBillHistoryLayout;
      LinearLayout moreMeterCycleBillHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreMeterCycleBillHistoryLayout == null) {
        break missingId;
      }

      id = R.id.newMeterCycleDateButton;
      MaterialButton newMeterCycleDateButton = ViewBindings.findChildViewById(rootView, id);
      if (newMeterCycleDateButton == null) {
        break missingId;
      }

      id = R.id.noHistoryTipText;
      TextView noHistoryTipText = ViewBindings.findChildViewById(rootView, id);
      if (noHistoryTipText == null) {
        break missingId;
      }

      id = R.id.noMeterCycleRecordLayout;
      ConstraintLayout noMeterCycleRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (noMeterCycleRecordLayout == null) {
        break missingId;
      }

      id = R.id.noMeterCycleRecordTip;
      TextView noMeterCycleRecordTip = ViewBindings.findChildViewById(rootView, id);
      if (noMeterCycleRecordTip == null) {
        break missingId;
      }

      id = R.id.pendingUploadTipLayout;
      LinearLayout pendingUploadTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (pendingUploadTipLayout == null) {
        break missingId;
      }

      id = R.id.pendingUploadTipText;
      TextView pendingUploadTipText = ViewBindings.findChildViewById(rootView, id);
      if (pendingUploadTipText == null) {
        break missingId;
      }

      id = R.id.progressDetailImageButton;
      ImageButton progressDetailImageButton = ViewBindings.findChildViewById(rootView, id);
      if (progressDetailImageButton == null) {
        break missingId;
      }

      id = R.id.shareCurrentMeterCycleReadingButton;
      ImageButton shareCurrentMeterCycleReadingButton = ViewBindings.findChildViewById(rootView, id);
      if (shareCurrentMeterCycleReadingButton == null) {
        break missingId;
      }

      id = R.id.startNewMeterCycleCard;
      // Because the search covers the whole subtree, views nested inside another bound container
      // such as this card are found from rootView as well. No lookup goes through the card field.
      MaterialCardView startNewMeterCycleCard = ViewBindings.findChildViewById(rootView, id);
      if (startNewMeterCycleCard == null) {
        break missingId;
      }

      id = R.id.startNewMeterCycleDateButton;
      MaterialButton startNewMeterCycleDateButton = ViewBindings.findChildViewById(rootView, id);
      if (startNewMeterCycleDateButton == null) {
        break missingId;
      }

      id = R.id.startNewMeterCycleText;
      TextView startNewMeterCycleText = ViewBindings.findChildViewById(rootView, id);
      if (startNewMeterCycleText == null) {
        break missingId;
      }

      id = R.id.toMoreHistoryImageView;
      ImageView toMoreHistoryImageView = ViewBindings.findChildViewById(rootView, id);
      if (toMoreHistoryImageView == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-view exception. Unlike the card and
      // toolbar title bindings, no public field mirrors the root.
      return new NewMainMeterReadingFragmentBinding((LinearLayout) rootView,
          delCurrentMeterCycleReadingButton, downloadCurrentMeterCycleReadingButton,
          historyTitleText, meterCycleDateTextView, meterCycleDateTitleView,
          meterCycleReadingHistoryRecyclerView, meterCycleReadingLayout, meterCycleReadingRecyclerView,
          meterCycleReadingStatusTextView, meterCycleReadingStatusTitleView,
          meterCycleReadingTitleDivider, meterCycleReadingTitleLayout, meterCycleReadingView,
          meterReadingToolbar, moreHistoryTitleText, moreMeterCycleBillHistoryLayout,
          newMeterCycleDateButton, noHistoryTipText, noMeterCycleRecordLayout, noMeterCycleRecordTip,
          pendingUploadTipLayout, pendingUploadTipText, progressDetailImageButton,
          shareCurrentMeterCycleReadingButton, startNewMeterCycleCard, startNewMeterCycleDateButton,
          startNewMeterCycleText, toMoreHistoryImageView);
    }
    // id still holds the id of the failed lookup. For example, after the toolbar lookup returns
    // null, the message ends in id/meterReadingToolbar. An id unknown to these resources would
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
