/*
 * Holds typed references to the views of the activity_meter_details layout, so callers reach each
 * widget through a field instead of repeated findViewById calls. An instance comes from inflate,
 * which inflates the layout and hands its root to bind, or from bind called directly on a view
 * tree that is already inflated. bind looks up every required child by resource ID in a fixed
 * order and, only if all are found, passes them to the private constructor, which stores them in
 * final fields. getRoot then returns the top ConstraintLayout. If any lookup fails, no instance is
 * made and a NullPointerException names the first absent ID.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.cyrevik.tapwater.manager.R;

/**
 * Each instance is immutable: every field is final and assigned once in the constructor, and the
 * constructor is private, so bind is the only way an instance is created. Because bind refuses to
 * construct when any lookup returns null, no field of a live instance is ever null. The binding
 * keeps only references into the view tree, so its fields stay valid exactly as long as that tree
 * is in use.
 */
public final class ActivityMeterDetailsBinding implements ViewBinding {
  /**
   * The layout root, not found by ID but taken from the view passed to bind and cast to
   * ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.back2MeterDetailsButton. As with every field here, the declared Java type
   * must match or be a supertype of the element in the layout, because bind assigns the generic
   * lookup result to a variable of this type; a mismatch surfaces as a ClassCastException in bind
   * rather than a missing-view error.
   */
  @NonNull
  public final ImageButton back2MeterDetailsButton;

  @NonNull
  public final MaterialButton bindQrcodeButton4MeterDetail;

  @NonNull
  public final LinearLayout bindQrcodeTableRow4MeterDetail;

  @NonNull
  public final MaterialTextView bindQrcodeTextView4MeterDetail;

  @NonNull
  public final LinearLayout bindSpaceTableRow4MeterDetail;

  @NonNull
  public final MaterialTextView bindSpaceTextView4MeterDetail;

  /**
   * The four changeRecalc fields are separate lookups, and bind requires all four to be present in
   * the layout even if some are normally hidden; removing any one from the XML makes bind throw.
   */
  @NonNull
  public final ProgressBar changeRecalcProgress;

  @NonNull
  public final Button changeRecalcRetryButton;

  @NonNull
  public final LinearLayout changeRecalcStatusBar;

  @NonNull
  public final TextView changeRecalcStatusText;

  @NonNull
  public final MaterialCardView cycleRecord4MeterDetailCardView;

  @NonNull
  public final ImageButton delete4MeterDetailsButton;

  /**
   * A ConstraintLayout nested inside the root, distinct from rootView: it is located by its own
   * ID, while the root is the view handed to bind.
   */
  @NonNull
  public final ConstraintLayout detailsMeterTopLayout;

  @NonNull
  public final MaterialCardView device4MeterDetailCardView;

  @NonNull
  public final TextView deviceBindTimeMeterDetailTextView;

  @NonNull
  public final TextView deviceImei4MeterDetailTextView;

  @NonNull
  public final TextView deviceModelName4MeterDetailTextView;

  @NonNull
  public final TextView deviceSn4MeterDetailTextView;

  /**
   * Declared as MaterialTextView, not a button class, so any click handling uses the listener
   * methods available on TextView. Its ID in the layout is the snake-case
   * meter_change_device_button, mapped here to a camel-case field name.
   */
  @NonNull
  public final MaterialTextView meterChangeDeviceButton;

  /**
   * This and the next three MaterialButton fields are looked up under snake-case IDs such as
   * meter_change_prepare_amount_manager; renaming a layout ID changes both the R constant used in
   * bind and this field name.
   */
  @NonNull
  public final MaterialButton meterChangePrepareAmountManager;

  @NonNull
  public final MaterialButton meterChangePrepareMoneyManager;

  @NonNull
  public final MaterialButton meterChangePriceManager;

  @NonNull
  public final MaterialButton meterChangeValueManager;

  @NonNull
  public final TextView meterCodeTextView;

  @NonNull
  public final TextView meterCreateTimeTextView;

  @NonNull
  public final MaterialTextView meterCycleRecordAllButton;

  @NonNull
  public final TextView meterCycleRecordTitleTextView;

  @NonNull
  public final MaterialCardView meterDetailCardView;

  @NonNull
  public final TextView meterDetailTitleTextView;

  @NonNull
  public final MaterialButton meterDetailsChangeButton;

  /**
   * The binding only holds the RecyclerView reference; it sets no layout manager or adapter, so
   * the caller has to attach both before any rows appear.
   */
  @NonNull
  public final RecyclerView meterDetailsCycleRecordRecyclerView;

  @NonNull
  public final MaterialButton meterDetailsEditButton;

  @NonNull
  public final MaterialButton meterDetailsStopButton;

  @NonNull
  public final TextView meterDeviceTitleTextView;

  @NonNull
  public final MaterialButton meterEditMeterValueButton;

  @NonNull
  public final MaterialButton meterEditUploadPeriodButton;

  @NonNull
  public final MaterialTextView meterInitCycleRecordUpdateTimeTextView;

  @NonNull
  public final MaterialTextView meterInitCycleRecordValueTextView;

  @NonNull
  public final TextView meterLocationTextView;

  @NonNull
  public final TextView meterName4MDTextView;

  @NonNull
  public final TextView meterNameTextView4MeterFragment;

  @NonNull
  public final TextView meterOcrDecimalTextView4MeterDetail;

  @NonNull
  public final TextView meterOperateTitleTextView;

  @NonNull
  public final LinearLayout meterPrepareAmountRow4MeterDetails;

  @NonNull
  public final MaterialTextView meterPrepareAmountTextView4MeterDetails;

  @NonNull
  public final LinearLayout meterPrepareMoneyRow4MeterDetails;

  @NonNull
  public final MaterialTextView meterPrepareMoneyTextView4MeterDetails;

  @NonNull
  public final LinearLayout meterPriceTableRow4MeterDetail;

  @NonNull
  public final MaterialTextView meterPriceTextView4MeterDetail;

  @NonNull
  public final MaterialTextView meterPriceTypeTextView4MeterDetail;

  @NonNull
  public final TextView meterReadIndexTextView4MeterFragment;

  /**
   * Looked up under the snake-case ID meter_status_manager.
   */
  @NonNull
  public final MaterialButton meterStatusManager;

  @NonNull
  public final MaterialTextView meterStatusNormalTextView;

  @NonNull
  public final MaterialTextView meterStatusStopTextView;

  @NonNull
  public final TextView meterUpdateTimeTextView;

  @NonNull
  public final MaterialButton meterValveButton;

  @NonNull
  public final MaterialCardView operate4MeterDetailCardView;

  /**
   * Declared as MaterialTextView despite the name; its layout ID is to_meter_details_edit_button.
   */
  @NonNull
  public final MaterialTextView toMeterDetailsEditButton;

  /**
   * Last of the required views; its ID is update_meter_read_index_button.
   */
  @NonNull
  public final MaterialButton updateMeterReadIndexButton;

  /**
   * The only constructor, reachable solely from bind. Its parameter order must match the argument
   * list in bind's return statement exactly; since many parameters share a type such as TextView
   * or MaterialButton, swapping two would still compile and would bind views to the wrong fields
   * without any error.
   */
  private ActivityMeterDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton back2MeterDetailsButton,
      @NonNull MaterialButton bindQrcodeButton4MeterDetail,
      @NonNull LinearLayout bindQrcodeTableRow4MeterDetail,
      @NonNull MaterialTextView bindQrcodeTextView4MeterDetail,
      @NonNull LinearLayout bindSpaceTableRow4MeterDetail,
      @NonNull MaterialTextView bindSpaceTextView4MeterDetail,
      @NonNull ProgressBar changeRecalcProgress, @NonNull Button changeRecalcRetryButton,
      @NonNull LinearLayout changeRecalcStatusBar, @NonNull TextView changeRecalcStatusText,
      @NonNull MaterialCardView cycleRecord4MeterDetailCardView,
      @NonNull ImageButton delete4MeterDetailsButton,
      @NonNull ConstraintLayout detailsMeterTopLayout,
      @NonNull MaterialCardView device4MeterDetailCardView,
      @NonNull TextView deviceBindTimeMeterDetailTextView,
      @NonNull TextView deviceImei4MeterDetailTextView,
      @NonNull TextView deviceModelName4MeterDetailTextView,
      @NonNull TextView deviceSn4MeterDetailTextView,
      @NonNull MaterialTextView meterChangeDeviceButton,
      @NonNull MaterialButton meterChangePrepareAmountManager,
      @NonNull MaterialButton meterChangePrepareMoneyManager,
      @NonNull MaterialButton meterChangePriceManager,
      @NonNull MaterialButton meterChangeValueManager, @NonNull TextView meterCodeTextView,
      @NonNull TextView meterCreateTimeTextView,
      @NonNull MaterialTextView meterCycleRecordAllButton,
      @NonNull TextView meterCycleRecordTitleTextView,
      @NonNull MaterialCardView meterDetailCardView,
      @NonNull TextView meterDetailTitleTextView, @NonNull MaterialButton meterDetailsChangeButton,
      @NonNull RecyclerView meterDetailsCycleRecordRecyclerView,
      @NonNull MaterialButton meterDetailsEditButton,
      @NonNull MaterialButton meterDetailsStopButton,
      @NonNull TextView meterDeviceTitleTextView,
      @NonNull MaterialButton meterEditMeterValueButton,
      @NonNull MaterialButton meterEditUploadPeriodButton,
      @NonNull MaterialTextView meterInitCycleRecordUpdateTimeTextView,
      @NonNull MaterialTextView meterInitCycleRecordValueTextView,
      @NonNull TextView meterLocationTextView, @NonNull TextView meterName4MDTextView,
      @NonNull TextView meterNameTextView4MeterFragment,
      @NonNull TextView meterOcrDecimalTextView4MeterDetail,
      @NonNull TextView meterOperateTitleTextView,
      @NonNull LinearLayout meterPrepareAmountRow4MeterDetails,
      @NonNull MaterialTextView meterPrepareAmountTextView4MeterDetails,
      @NonNull LinearLayout meterPrepareMoneyRow4MeterDetails,
      @NonNull MaterialTextView meterPrepareMoneyTextView4MeterDetails,
      @NonNull LinearLayout meterPriceTableRow4MeterDetail,
      @NonNull MaterialTextView meterPriceTextView4MeterDetail,
      @NonNull MaterialTextView meterPriceTypeTextView4MeterDetail,
      @NonNull TextView meterReadIndexTextView4MeterFragment,
      @NonNull MaterialButton meterStatusManager,
      @NonNull MaterialTextView meterStatusNormalTextView,
      @NonNull MaterialTextView meterStatusStopTextView,
      @NonNull TextView meterUpdateTimeTextView, @NonNull MaterialButton meterValveButton,
      @NonNull MaterialCardView operate4MeterDetailCardView,
      @NonNull MaterialTextView toMeterDetailsEditButton,
      @NonNull MaterialButton updateMeterReadIndexButton) {
    // Plain reference assignments: the binding neither copies nor detaches the views, so changes
    // made through a field act directly on the displayed widget.
    this.rootView = rootView;
    this.back2MeterDetailsButton = back2MeterDetailsButton;
    this.bindQrcodeButton4MeterDetail = bindQrcodeButton4MeterDetail;
    this.bindQrcodeTableRow4MeterDetail = bindQrcodeTableRow4MeterDetail;
    this.bindQrcodeTextView4MeterDetail = bindQrcodeTextView4MeterDetail;
    this.bindSpaceTableRow4MeterDetail = bindSpaceTableRow4MeterDetail;
    this.bindSpaceTextView4MeterDetail = bindSpaceTextView4MeterDetail;
    this.changeRecalcProgress = changeRecalcProgress;
    this.changeRecalcRetryButton = changeRecalcRetryButton;
    this.changeRecalcStatusBar = changeRecalcStatusBar;
    this.changeRecalcStatusText = changeRecalcStatusText;
    this.cycleRecord4MeterDetailCardView = cycleRecord4MeterDetailCardView;
    this.delete4MeterDetailsButton = delete4MeterDetailsButton;
    this.detailsMeterTopLayout = detailsMeterTopLayout;
    this.device4MeterDetailCardView = device4MeterDetailCardView;
    this.deviceBindTimeMeterDetailTextView = deviceBindTimeMeterDetailTextView;
    this.deviceImei4MeterDetailTextView = deviceImei4MeterDetailTextView;
    this.deviceModelName4MeterDetailTextView = deviceModelName4MeterDetailTextView;
    this.deviceSn4MeterDetailTextView = deviceSn4MeterDetailTextView;
    this.meterChangeDeviceButton = meterChangeDeviceButton;
    this.meterChangePrepareAmountManager = meterChangePrepareAmountManager;
    this.meterChangePrepareMoneyManager = meterChangePrepareMoneyManager;
    this.meterChangePriceManager = meterChangePriceManager;
    this.meterChangeValueManager = meterChangeValueManager;
    this.meterCodeTextView = meterCodeTextView;
    this.meterCreateTimeTextView = meterCreateTimeTextView;
    this.meterCycleRecordAllButton = meterCycleRecordAllButton;
    this.meterCycleRecordTitleTextView = meterCycleRecordTitleTextView;
    this.meterDetailCardView = meterDetailCardView;
    this.meterDetailTitleTextView = meterDetailTitleTextView;
    this.meterDetailsChangeButton = meterDetailsChangeButton;
    this.meterDetailsCycleRecordRecyclerView = meterDetailsCycleRecordRecyclerView;
    this.meterDetailsEditButton = meterDetailsEditButton;
    this.meterDetailsStopButton = meterDetailsStopButton;
    this.meterDeviceTitleTextView = meterDeviceTitleTextView;
    this.meterEditMeterValueButton = meterEditMeterValueButton;
    this.meterEditUploadPeriodButton = meterEditUploadPeriodButton;
    this.meterInitCycleRecordUpdateTimeTextView = meterInitCycleRecordUpdateTimeTextView;
    this.meterInitCycleRecordValueTextView = meterInitCycleRecordValueTextView;
    this.meterLocationTextView = meterLocationTextView;
    this.meterName4MDTextView = meterName4MDTextView;
    this.meterNameTextView4MeterFragment = meterNameTextView4MeterFragment;
    this.meterOcrDecimalTextView4MeterDetail = meterOcrDecimalTextView4MeterDetail;
    this.meterOperateTitleTextView = meterOperateTitleTextView;
    this.meterPrepareAmountRow4MeterDetails = meterPrepareAmountRow4MeterDetails;
    this.meterPrepareAmountTextView4MeterDetails = meterPrepareAmountTextView4MeterDetails;
    this.meterPrepareMoneyRow4MeterDetails = meterPrepareMoneyRow4MeterDetails;
    this.meterPrepareMoneyTextView4MeterDetails = meterPrepareMoneyTextView4MeterDetails;
    this.meterPriceTableRow4MeterDetail = meterPriceTableRow4MeterDetail;
    this.meterPriceTextView4MeterDetail = meterPriceTextView4MeterDetail;
    this.meterPriceTypeTextView4MeterDetail = meterPriceTypeTextView4MeterDetail;
    this.meterReadIndexTextView4MeterFragment = meterReadIndexTextView4MeterFragment;
    this.meterStatusManager = meterStatusManager;
    this.meterStatusNormalTextView = meterStatusNormalTextView;
    this.meterStatusStopTextView = meterStatusStopTextView;
    this.meterUpdateTimeTextView = meterUpdateTimeTextView;
    this.meterValveButton = meterValveButton;
    this.operate4MeterDetailCardView = operate4MeterDetailCardView;
    this.toMeterDetailsEditButton = toMeterDetailsEditButton;
    this.updateMeterReadIndexButton = updateMeterReadIndexButton;
  }

  /**
   * Returns the same ConstraintLayout that bind received. When the binding came from inflate
   * without attaching, this root is not yet part of any window, so the caller must add it, for
   * example by passing it to an activity's content view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and no attachment. With a null parent,
   * LayoutInflater does not build layout parameters for the root from its layout attributes, so
   * those attributes take effect only once the root is added somewhere.
   */
  @NonNull
  public static ActivityMeterDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the null-parent branch in the
    // three-argument form is never reached from here.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the attach step
   * dereferences it. With parent given and attachToParent false, parent still supplies layout
   * parameters for the root but the root is not added.
   */
  @NonNull
  public static ActivityMeterDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested. LayoutInflater
    // returns the parent rather than the new root when it attaches, and bind needs the new root
    // itself to cast it to ConstraintLayout and search its children.
    View root = inflater.inflate(R.layout.activity_meter_details, parent, false);
    // Attachment is done by hand after inflation so that the inflated root, not the parent, is
    // what bind receives. The root is freshly inflated and has no parent yet, so addView does not
    // fail for an already-parented child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required view makes bind throw here, after the root may already have been added
    // to parent; the caller then holds no binding for that attached view.
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains all the required IDs, not only one produced by
   * inflate, but the view passed in must itself be a ConstraintLayout for the final cast to
   * succeed.
   */
  @NonNull
  public static ActivityMeterDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, the failure path still knows
    // which ID was being looked up when the search failed.
    int id;
    // A labeled block used as a single exit for every failed lookup: each null check breaks out to
    // the shared error code below instead of repeating the throw. Normal completion never reaches
    // that code, because the block ends with a return.
    missingId: {
      // Every step follows the same pattern: set id, look it up, break on null. Setting id before
      // the lookup is what lets the error report name the right view; if that order were reversed,
      // a failure would report the previous ID.
      id = R.id.back2MeterDetailsButton;
      // findChildViewById searches beneath rootView and returns null when no view carries the ID.
      // The result is assigned with an implicit cast to ImageButton, so a view of another type
      // under this ID throws ClassCastException instead of breaking out.
      ImageButton back2MeterDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (back2MeterDetailsButton == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several IDs are absent only the first one in this
      // sequence is reported; fixing it and running again may reveal the next.
      id = R.id.bindQrcodeButton4MeterDetail;
      MaterialButton bindQrcodeButton4MeterDetail = ViewBindings.findChildViewById(rootView, id);
      if (bindQrcodeButton4MeterDetail == null) {
        break missingId;
      }

      id = R.id.bindQrcodeTableRow4MeterDetail;
      LinearLayout bindQrcodeTableRow4MeterDetail = ViewBindings.findChildViewById(rootView, id);
      if (bindQrcodeTableRow4MeterDetail == null) {
        break missingId;
      }

      id = R.id.bindQrcodeTextView4MeterDetail;
      MaterialTextView bindQrcodeTextView4MeterDetail = ViewBindings.findChildViewById(rootView, id);
      if (bindQrcodeTextView4MeterDetail == null) {
        break missingId;
      }

      id = R.id.bindSpaceTableRow4MeterDetail;
      LinearLayout bindSpaceTableRow4MeterDetail = ViewBindings.findChildViewById(rootView, id);
      if (bindSpaceTableRow4MeterDetail == null) {
        break missingId;
      }

      id = R.id.bindSpaceTextView4MeterDetail;
      MaterialTextView bindSpaceTextView4MeterDetail = ViewBindings.findChildViewById(rootView, id);
      if (bindSpaceTextView4MeterDetail == null) {
        break missingId;
      }

      // Start of the four lookups for the changeRecalc views; each is required, so a layout
      // variant lacking any of them cannot be bound.
      id = R.id.changeRecalcProgress;
      ProgressBar changeRecalcProgress = ViewBindings.findChildViewById(rootView, id);
      if (changeRecalcProgress == null) {
        break missingId;
      }

      id = R.id.changeRecalcRetryButton;
      Button changeRecalcRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (changeRecalcRetryButton == null) {
        break missingId;
      }

      id = R.id.changeRecalcStatusBar;
      LinearLayout changeRecalcStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (changeRecalcStatusBar == null) {
        break missingId;
      }

      id = R.id.changeRecalcStatusText;
      TextView changeRecalcStatusText = ViewBindings.findChildViewById(rootView, id);
      if (changeRecalcStatusText == null) {
        break missingId;
      }

      id = R.id.cycleRecord4MeterDetailCardView;
      MaterialCardView cycleRecord4MeterDetailCardView = ViewBindings.findChildViewById(rootView, id);
      if (cycleRecord4MeterDetailCardView == null) {
        break missingId;
      }

      id = R.id.delete4MeterDetailsButton;
      ImageButton delete4MeterDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (delete4MeterDetailsButton == null) {
        break missingId;
      }

      // Looks up a nested ConstraintLayout by ID. The root itself is never matched by ID here; it
      // enters the binding only through the cast at the end.
      id = R.id.detailsMeterTopLayout;
      ConstraintLayout detailsMeterTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsMeterTopLayout == null) {
        break missingId;
      }

      id = R.id.device4MeterDetailCardView;
      MaterialCardView device4MeterDetailCardView = ViewBindings.findChildViewById(rootView, id);
      if (device4MeterDetailCardView == null) {
        break missingId;
      }

      id = R.id.deviceBindTimeMeterDetailTextView;
      TextView deviceBindTimeMeterDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceBindTimeMeterDetailTextView == null) {
        break missingId;
      }

      id = R.id.deviceImei4MeterDetailTextView;
      TextView deviceImei4MeterDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceImei4MeterDetailTextView == null) {
        break missingId;
      }

      id = R.id.deviceModelName4MeterDetailTextView;
      TextView deviceModelName4MeterDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceModelName4MeterDetailTextView == null) {
        break missingId;
      }

      id = R.id.deviceSn4MeterDetailTextView;
      TextView deviceSn4MeterDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSn4MeterDetailTextView == null) {
        break missingId;
      }

      // The R constant is the snake-case layout ID, while the local variable and field use the
      // camel-case form, meterChangeDeviceButton; searching the XML requires the snake-case
      // spelling.
      id = R.id.meter_change_device_button;
      MaterialTextView meterChangeDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (meterChangeDeviceButton == null) {
        break missingId;
      }

      id = R.id.meter_change_prepare_amount_manager;
      MaterialButton meterChangePrepareAmountManager = ViewBindings.findChildViewById(rootView, id);
      if (meterChangePrepareAmountManager == null) {
        break missingId;
      }

      id = R.id.meter_change_prepare_money_manager;
      MaterialButton meterChangePrepareMoneyManager = ViewBindings.findChildViewById(rootView, id);
      if (meterChangePrepareMoneyManager == null) {
        break missingId;
      }

      id = R.id.meter_change_price_manager;
      MaterialButton meterChangePriceManager = ViewBindings.findChildViewById(rootView, id);
      if (meterChangePriceManager == null) {
        break missingId;
      }

      id = R.id.meter_change_value_manager;
      MaterialButton meterChangeValueManager = ViewBindings.findChildViewById(rootView, id);
      if (meterChangeValueManager == null) {
        break missingId;
      }

      id = R.id.meterCodeTextView;
      TextView meterCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterCodeTextView == null) {
        break missingId;
      }

      id = R.id.meterCreateTimeTextView;
      TextView meterCreateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterCreateTimeTextView == null) {
        break missingId;
      }

      // Another snake-case ID, meter_cycle_record_all_button, bound to a MaterialTextView rather
      // than a button type.
      id = R.id.meter_cycle_record_all_button;
      MaterialTextView meterCycleRecordAllButton = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleRecordAllButton == null) {
        break missingId;
      }

      id = R.id.meterCycleRecordTitleTextView;
      TextView meterCycleRecordTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleRecordTitleTextView == null) {
        break missingId;
      }

      id = R.id.meterDetailCardView;
      MaterialCardView meterDetailCardView = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailCardView == null) {
        break missingId;
      }

      id = R.id.meterDetailTitleTextView;
      TextView meterDetailTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailTitleTextView == null) {
        break missingId;
      }

      id = R.id.meterDetailsChangeButton;
      MaterialButton meterDetailsChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailsChangeButton == null) {
        break missingId;
      }

      // The RecyclerView is only located here; nothing in bind configures it, so it is handed to
      // the constructor exactly as inflated.
      id = R.id.meterDetailsCycleRecordRecyclerView;
      RecyclerView meterDetailsCycleRecordRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailsCycleRecordRecyclerView == null) {
        break missingId;
      }

      id = R.id.meterDetailsEditButton;
      MaterialButton meterDetailsEditButton = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailsEditButton == null) {
        break missingId;
      }

      id = R.id.meterDetailsStopButton;
      MaterialButton meterDetailsStopButton = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailsStopButton == null) {
        break missingId;
      }

      id = R.id.meterDeviceTitleTextView;
      TextView meterDeviceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterDeviceTitleTextView == null) {
        break missingId;
      }

      id = R.id.meterEditMeterValueButton;
      MaterialButton meterEditMeterValueButton = ViewBindings.findChildViewById(rootView, id);
      if (meterEditMeterValueButton == null) {
        break missingId;
      }

      id = R.id.meterEditUploadPeriodButton;
      MaterialButton meterEditUploadPeriodButton = ViewBindings.findChildViewById(rootView, id);
      if (meterEditUploadPeriodButton == null) {
        break missingId;
      }

      id = R.id.meterInitCycleRecordUpdateTimeTextView;
      MaterialTextView meterInitCycleRecordUpdateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterInitCycleRecordUpdateTimeTextView == null) {
        break missingId;
      }

      id = R.id.meterInitCycleRecordValueTextView;
      MaterialTextView meterInitCycleRecordValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterInitCycleRecordValueTextView == null) {
        break missingId;
      }

      id = R.id.meterLocationTextView;
      TextView meterLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterLocationTextView == null) {
        break missingId;
      }

      id = R.id.meterName4MDTextView;
      TextView meterName4MDTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterName4MDTextView == null) {
        break missingId;
      }

      id = R.id.meterNameTextView4MeterFragment;
      TextView meterNameTextView4MeterFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterNameTextView4MeterFragment == null) {
        break missingId;
      }

      id = R.id.meterOcrDecimalTextView4MeterDetail;
      TextView meterOcrDecimalTextView4MeterDetail = ViewBindings.findChildViewById(rootView, id);
      if (meterOcrDecimalTextView4MeterDetail == null) {
        break missingId;
      }

      id = R.id.meterOperateTitleTextView;
      TextView meterOperateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterOperateTitleTextView == null) {
        break missingId;
      }

      id = R.id.meterPrepareAmountRow4MeterDetails;
      LinearLayout meterPrepareAmountRow4MeterDetails = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareAmountRow4MeterDetails == null) {
        break missingId;
      }

      id = R.id.meterPrepareAmountTextView4MeterDetails;
      MaterialTextView meterPrepareAmountTextView4MeterDetails = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareAmountTextView4MeterDetails == null) {
        break missingId;
      }

      id = R.id.meterPrepareMoneyRow4MeterDetails;
      LinearLayout meterPrepareMoneyRow4MeterDetails = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareMoneyRow4MeterDetails == null) {
        break missingId;
      }

      id = R.id.meterPrepareMoneyTextView4MeterDetails;
      MaterialTextView meterPrepareMoneyTextView4MeterDetails = ViewBindings.findChildViewById(rootView, id);
      if (meterPrepareMoneyTextView4MeterDetails == null) {
        break missingId;
      }

      id = R.id.meterPriceTableRow4MeterDetail;
      LinearLayout meterPriceTableRow4MeterDetail = ViewBindings.findChildViewById(rootView, id);
      if (meterPriceTableRow4MeterDetail == null) {
        break missingId;
      }

      id = R.id.meterPriceTextView4MeterDetail;
      MaterialTextView meterPriceTextView4MeterDetail = ViewBindings.findChildViewById(rootView, id);
      if (meterPriceTextView4MeterDetail == null) {
        break missingId;
      }

      id = R.id.meterPriceTypeTextView4MeterDetail;
      MaterialTextView meterPriceTypeTextView4MeterDetail = ViewBindings.findChildViewById(rootView, id);
      if (meterPriceTypeTextView4MeterDetail == null) {
        break missingId;
      }

      id = R.id.meterReadIndexTextView4MeterFragment;
      TextView meterReadIndexTextView4MeterFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterReadIndexTextView4MeterFragment == null) {
        break missingId;
      }

      // Snake-case ID meter_status_manager, bound to the camel-case field meterStatusManager.
      id = R.id.meter_status_manager;
      MaterialButton meterStatusManager = ViewBindings.findChildViewById(rootView, id);
      if (meterStatusManager == null) {
        break missingId;
      }

      id = R.id.meterStatusNormalTextView;
      MaterialTextView meterStatusNormalTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterStatusNormalTextView == null) {
        break missingId;
      }

      id = R.id.meterStatusStopTextView;
      MaterialTextView meterStatusStopTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterStatusStopTextView == null) {
        break missingId;
      }

      id = R.id.meterUpdateTimeTextView;
      TextView meterUpdateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterUpdateTimeTextView == null) {
        break missingId;
      }

      id = R.id.meterValveButton;
      MaterialButton meterValveButton = ViewBindings.findChildViewById(rootView, id);
      if (meterValveButton == null) {
        break missingId;
      }

      id = R.id.operate4MeterDetailCardView;
      MaterialCardView operate4MeterDetailCardView = ViewBindings.findChildViewById(rootView, id);
      if (operate4MeterDetailCardView == null) {
        break missingId;
      }

      // Snake-case ID to_meter_details_edit_button, bound as a MaterialTextView.
      id = R.id.to_meter_details_edit_button;
      MaterialTextView toMeterDetailsEditButton = ViewBindings.findChildViewById(rootView, id);
      if (toMeterDetailsEditButton == null) {
        break missingId;
      }

      // Final lookup; if it succeeds, every required view has been found and construction follows.
      id = R.id.update_meter_read_index_button;
      MaterialButton updateMeterReadIndexButton = ViewBindings.findChildViewById(rootView, id);
      if (updateMeterReadIndexButton == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The cast of rootView to ConstraintLayout
      // is not checked beforehand, so a root of another type throws ClassCastException here rather
      // than the missing-view error. Arguments are listed in the same order as the constructor
      // parameters.
      return new ActivityMeterDetailsBinding((ConstraintLayout) rootView, back2MeterDetailsButton,
          bindQrcodeButton4MeterDetail, bindQrcodeTableRow4MeterDetail,
          bindQrcodeTextView4MeterDetail, bindSpaceTableRow4MeterDetail,
          bindSpaceTextView4MeterDetail, changeRecalcProgress, changeRecalcRetryButton,
          changeRecalcStatusBar, changeRecalcStatusText, cycleRecord4MeterDetailCardView,
          delete4MeterDetailsButton, detailsMeterTopLayout, device4MeterDetailCardView,
          deviceBindTimeMeterDetailTextView, deviceImei4MeterDetailTextView,
          deviceModelName4MeterDetailTextView, deviceSn4MeterDetailTextView,
          meterChangeDeviceButton, meterChangePrepareAmountManager,
          meterChangePrepareMoneyManager, meterChangePriceManager, meterChangeValueManager,
          meterCodeTextView, meterCreateTimeTextView, meterCycleRecordAllButton,
          meterCycleRecordTitleTextView, meterDetailCardView, meterDetailTitleTextView,
          meterDetailsChangeButton, meterDetailsCycleRecordRecyclerView, meterDetailsEditButton,
          meterDetailsStopButton, meterDeviceTitleTextView, meterEditMeterValueButton,
          meterEditUploadPeriodButton, meterInitCycleRecordUpdateTimeTextView,
          meterInitCycleRecordValueTextView, meterLocationTextView, meterName4MDTextView,
          meterNameTextView4MeterFragment, meterOcrDecimalTextView4MeterDetail,
          meterOperateTitleTextView, meterPrepareAmountRow4MeterDetails,
          meterPrepareAmountTextView4MeterDetails, meterPrepareMoneyRow4MeterDetails,
          meterPrepareMoneyTextView4MeterDetails, meterPriceTableRow4MeterDetail,
          meterPriceTextView4MeterDetail, meterPriceTypeTextView4MeterDetail,
          meterReadIndexTextView4MeterFragment, meterStatusManager, meterStatusNormalTextView,
          meterStatusStopTextView, meterUpdateTimeTextView, meterValveButton,
          operate4MeterDetailCardView, toMeterDetailsEditButton, updateMeterReadIndexButton);
    }
    // Reached only through a break, with id holding the constant of the lookup that returned null.
    // getResourceName converts that integer into its readable package, type and entry name, so the
    // message shows which layout ID was absent rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing view as a NullPointerException whose message carries the resource name; no
    // partial binding is ever returned, so callers either get a complete instance or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
