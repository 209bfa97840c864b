/*
 * Wraps one inflated layout, R.layout.activity_user_data_fast_block1, in an object whose public
 * final fields point straight at its child views, so callers need no repeated findViewById calls.
 * Control enters through either inflate overload, which inflates the layout and hands the root to
 * bind, or through bind directly with a root built elsewhere. bind looks up 58 child ids one after
 * another under the root. Only when every lookup succeeds does it pass the root and all results to
 * the private constructor. Otherwise no object is built, and a NullPointerException names the
 * first id that was not found.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.R;

/**
 * Implements ViewBinding, whose only contract is getRoot; everything else here is static factories
 * plus final view references. The references never change after construction, but the views behind
 * them are ordinary mutable Android views. Two bindings made from the same root therefore share
 * the very same view objects, and a change made through one is visible through the other.
 */
public final class ActivityUserDataFastBlock1Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as LinearLayout because bind casts
   * the root to that class, so a root of any other class fails there with ClassCastException
   * before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hidenLastReadRecordTextView4Fast1;

  /**
   * ConstraintLayout fields such as this one are containers found by id like any leaf view. The
   * child views inside them are bound through their own fields, not reached through the container.
   */
  @NonNull
  public final ConstraintLayout inputMeterPrepareAmountLayout;

  /**
   * Declared as plain View, like the other LineView fields, so only the base View API is available
   * without a cast. bind accepts any view class under this id, and no lookup of this kind can fail
   * for a type mismatch.
   */
  @NonNull
  public final View inputMeterPrepareAmountLineView;

  @NonNull
  public final TextView inputMeterPrepareAmountTitleText;

  /**
   * EditText fields give callers the live input widget itself, not a snapshot. Reading its text
   * returns whatever it holds at the moment of the call, because the binding stores only the
   * reference.
   */
  @NonNull
  public final EditText inputMeterPrepareAmountValueEditText;

  @NonNull
  public final ConstraintLayout inputMeterPrepareMoneyLayout;

  @NonNull
  public final View inputMeterPrepareMoneyLineView;

  @NonNull
  public final TextView inputMeterPrepareMoneyTitleText;

  @NonNull
  public final EditText inputMeterPrepareMoneyValueEditText;

  @NonNull
  public final EditText inputMeterValueEditText;

  @NonNull
  public final ConstraintLayout inputMeterValueLayout;

  @NonNull
  public final View inputMeterValueLineView;

  @NonNull
  public final TextView inputMeterValueTitleText;

  @NonNull
  public final TextView lastAmountTextView4Fast1;

  @NonNull
  public final TextView lastAmountTitle2TextView4Fast1;

  @NonNull
  public final ConstraintLayout lastMeterPrepareAmountLayout;

  @NonNull
  public final View lastMeterPrepareAmountLineView;

  @NonNull
  public final TextView lastMeterPrepareAmountTextView4Fast1;

  @NonNull
  public final TextView lastMeterPrepareAmountTitle2TextView4Fast1;

  @NonNull
  public final ConstraintLayout lastMeterPrepareMoneyLayout;

  @NonNull
  public final View lastMeterPrepareMoneyLineView;

  @NonNull
  public final TextView lastMeterPrepareMoneyTextView4Fast1;

  @NonNull
  public final TextView lastMeterPrepareMoneyTitle2TextView4Fast1;

  @NonNull
  public final ConstraintLayout lastMeterValueLayout;

  @NonNull
  public final View lastMeterValueLineView;

  @NonNull
  public final TextView lastMeterValueTextView4Fast1;

  @NonNull
  public final TextView lastMeterValueTitle2TextView4Fast1;

  @NonNull
  public final TextView lastPrepareUseAmountTextView4Fast1;

  @NonNull
  public final TextView lastPrepareUseAmountTitle2TextView4Fast1;

  @NonNull
  public final TextView lastPrepareUseMoneyTextView4Fast1;

  @NonNull
  public final TextView lastPrepareUseMoneyTitle2TextView4Fast1;

  @NonNull
  public final TextView lastReadDateTitleTextView4Fast1;

  @NonNull
  public final TextView lastReadDateValueTextView4Fast1;

  /**
   * Typed as TableRow, so the view under this id must be a TableRow or a subclass. A view of
   * another class makes bind fail with ClassCastException at the assignment, not with the
   * missing-view error.
   */
  @NonNull
  public final TableRow lastReadRecordTableRow;

  @NonNull
  public final TextView meterChangeInfoTextView4Fast;

  @NonNull
  public final TextView meterLocationTextView4Fast1;

  @NonNull
  public final TextView meterLossRatioTextView4Fast1;

  @NonNull
  public final TextView meterLossRatioTitileTextView4Fast1;

  /**
   * ImageView and ImageButton fields are bound the same way as text views. Their image content is
   * whatever the layout or later code sets; the binding never touches it.
   */
  @NonNull
  public final ImageView meterPreparePay4FastReadImageView;

  @NonNull
  public final TextView meterReadIndexText1;

  @NonNull
  public final TextView nowAmountTextView4Fast1;

  @NonNull
  public final TextView nowAmountTitileTextView4Fast1;

  @NonNull
  public final TextView nowDateTitleTextView4Fast1;

  @NonNull
  public final TextView nowDateValueTextView4Fast1;

  @NonNull
  public final TextView nowPrepareMoneyTitleTextView4Fast1;

  @NonNull
  public final TextView nowPrepareUseAmountTextView4Fast1;

  @NonNull
  public final TextView nowPrepareUseMoneyTextView4Fast1;

  @NonNull
  public final TextView nowRealAmountTextView4Fast1;

  @NonNull
  public final TextView nowRealAmountTitileTextView4Fast1;

  @NonNull
  public final ImageView photoStatusIconFast;

  @NonNull
  public final TextView prepareAmountUseTitleTextView4Fast1;

  /**
   * Typed as the Material Components MaterialButton, so the layout must declare that class or a
   * subclass under this id for bind to succeed.
   */
  @NonNull
  public final MaterialButton saveMaterValueButton1;

  @NonNull
  public final TextView showLastReadRecordTextView4Fast1;

  @NonNull
  public final ImageView signInStatusIconFast;

  /**
   * The TableLayout and the TableRow field are bound independently by id. The binding records no
   * parent and child relation between them, and each must be findable under the root on its own.
   */
  @NonNull
  public final TableLayout tableLayout4FastRead1;

  @NonNull
  public final ImageButton toReadRecordHistory4FastReadImageButton1;

  @NonNull
  public final TextView userNumberTextView1;

  /**
   * Last field and last lookup in bind. The fields, the constructor parameters and the lookups all
   * follow the same order, sorted by id name.
   */
  @NonNull
  public final ConstraintLayout view1;

  /**
   * Private so that bind is the only way to build an instance, which is what lets every field keep
   * its non-null mark. The constructor stores each argument unchanged and checks nothing itself;
   * that checking lives entirely in bind.
   */
  private ActivityUserDataFastBlock1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView hidenLastReadRecordTextView4Fast1,
      @NonNull ConstraintLayout inputMeterPrepareAmountLayout,
      @NonNull View inputMeterPrepareAmountLineView,
      @NonNull TextView inputMeterPrepareAmountTitleText,
      @NonNull EditText inputMeterPrepareAmountValueEditText,
      @NonNull ConstraintLayout inputMeterPrepareMoneyLayout,
      @NonNull View inputMeterPrepareMoneyLineView,
      @NonNull TextView inputMeterPrepareMoneyTitleText,
      @NonNull EditText inputMeterPrepareMoneyValueEditText,
      @NonNull EditText inputMeterValueEditText, @NonNull ConstraintLayout inputMeterValueLayout,
      @NonNull View inputMeterValueLineView, @NonNull TextView inputMeterValueTitleText,
      @NonNull TextView lastAmountTextView4Fast1,
      @NonNull TextView lastAmountTitle2TextView4Fast1,
      @NonNull ConstraintLayout lastMeterPrepareAmountLayout,
      @NonNull View lastMeterPrepareAmountLineView,
      @NonNull TextView lastMeterPrepareAmountTextView4Fast1,
      @NonNull TextView lastMeterPrepareAmountTitle2TextView4Fast1,
      @NonNull ConstraintLayout lastMeterPrepareMoneyLayout,
      @NonNull View lastMeterPrepareMoneyLineView,
      @NonNull TextView lastMeterPrepareMoneyTextView4Fast1,
      @NonNull TextView lastMeterPrepareMoneyTitle2TextView4Fast1,
      @NonNull ConstraintLayout lastMeterValueLayout, @NonNull View lastMeterValueLineView,
      @NonNull TextView lastMeterValueTextView4Fast1,
      @NonNull TextView lastMeterValueTitle2TextView4Fast1,
      @NonNull TextView lastPrepareUseAmountTextView4Fast1,
      @NonNull TextView lastPrepareUseAmountTitle2TextView4Fast1,
      @NonNull TextView lastPrepareUseMoneyTextView4Fast1,
      @NonNull TextView lastPrepareUseMoneyTitle2TextView4Fast1,
      @NonNull TextView lastReadDateTitleTextView4Fast1,
      @NonNull TextView lastReadDateValueTextView4Fast1,
      @NonNull TableRow lastReadRecordTableRow,
      @NonNull TextView meterChangeInfoTextView4Fast,
      @NonNull TextView meterLocationTextView4Fast1,
      @NonNull TextView meterLossRatioTextView4Fast1,
      @NonNull TextView meterLossRatioTitileTextView4Fast1,
      @NonNull ImageView meterPreparePay4FastReadImageView,
      @NonNull TextView meterReadIndexText1, @NonNull TextView nowAmountTextView4Fast1,
      @NonNull TextView nowAmountTitileTextView4Fast1, @NonNull TextView nowDateTitleTextView4Fast1,
      @NonNull TextView nowDateValueTextView4Fast1,
      @NonNull TextView nowPrepareMoneyTitleTextView4Fast1,
      @NonNull TextView nowPrepareUseAmountTextView4Fast1,
      @NonNull TextView nowPrepareUseMoneyTextView4Fast1,
      @NonNull TextView nowRealAmountTextView4Fast1,
      @NonNull TextView nowRealAmountTitileTextView4Fast1,
      @NonNull ImageView photoStatusIconFast,
      @NonNull TextView prepareAmountUseTitleTextView4Fast1,
      @NonNull MaterialButton saveMaterValueButton1,
      @NonNull TextView showLastReadRecordTextView4Fast1,
      @NonNull ImageView signInStatusIconFast, @NonNull TableLayout tableLayout4FastRead1,
      @NonNull ImageButton toReadRecordHistory4FastReadImageButton1,
      @NonNull TextView userNumberTextView1, @NonNull ConstraintLayout view1) {
    // Plain assignments in parameter order. With 59 parameters, most of them the same type, adding
    // or removing a view means changing the field list, this signature, these assignments and the
    // call in bind together. Otherwise two views of the same type could land in each other's
    // fields without any compile error.
    this.rootView = rootView;
    this.hidenLastReadRecordTextView4Fast1 = hidenLastReadRecordTextView4Fast1;
    this.inputMeterPrepareAmountLayout = inputMeterPrepareAmountLayout;
    this.inputMeterPrepareAmountLineView = inputMeterPrepareAmountLineView;
    this.inputMeterPrepareAmountTitleText = inputMeterPrepareAmountTitleText;
    this.inputMeterPrepareAmountValueEditText = inputMeterPrepareAmountValueEditText;
    this.inputMeterPrepareMoneyLayout = inputMeterPrepareMoneyLayout;
    this.inputMeterPrepareMoneyLineView = inputMeterPrepareMoneyLineView;
    this.inputMeterPrepareMoneyTitleText = inputMeterPrepareMoneyTitleText;
    this.inputMeterPrepareMoneyValueEditText = inputMeterPrepareMoneyValueEditText;
    this.inputMeterValueEditText = inputMeterValueEditText;
    this.inputMeterValueLayout = inputMeterValueLayout;
    this.inputMeterValueLineView = inputMeterValueLineView;
    this.inputMeterValueTitleText = inputMeterValueTitleText;
    this.lastAmountTextView4Fast1 = lastAmountTextView4Fast1;
    this.lastAmountTitle2TextView4Fast1 = lastAmountTitle2TextView4Fast1;
    this.lastMeterPrepareAmountLayout = lastMeterPrepareAmountLayout;
    this.lastMeterPrepareAmountLineView = lastMeterPrepareAmountLineView;
    this.lastMeterPrepareAmountTextView4Fast1 = lastMeterPrepareAmountTextView4Fast1;
    this.lastMeterPrepareAmountTitle2TextView4Fast1 = lastMeterPrepareAmountTitle2TextView4Fast1;
    this.lastMeterPrepareMoneyLayout = lastMeterPrepareMoneyLayout;
    this.lastMeterPrepareMoneyLineView = lastMeterPrepareMoneyLineView;
    this.lastMeterPrepareMoneyTextView4Fast1 = lastMeterPrepareMoneyTextView4Fast1;
    this.lastMeterPrepareMoneyTitle2TextView4Fast1 = lastMeterPrepareMoneyTitle2TextView4Fast1;
    this.lastMeterValueLayout = lastMeterValueLayout;
    this.lastMeterValueLineView = lastMeterValueLineView;
    this.lastMeterValueTextView4Fast1 = lastMeterValueTextView4Fast1;
    this.lastMeterValueTitle2TextView4Fast1 = lastMeterValueTitle2TextView4Fast1;
    this.lastPrepareUseAmountTextView4Fast1 = lastPrepareUseAmountTextView4Fast1;
    this.lastPrepareUseAmountTitle2TextView4Fast1 = lastPrepareUseAmountTitle2TextView4Fast1;
    this.lastPrepareUseMoneyTextView4Fast1 = lastPrepareUseMoneyTextView4Fast1;
    this.lastPrepareUseMoneyTitle2TextView4Fast1 = lastPrepareUseMoneyTitle2TextView4Fast1;
    this.lastReadDateTitleTextView4Fast1 = lastReadDateTitleTextView4Fast1;
    this.lastReadDateValueTextView4Fast1 = lastReadDateValueTextView4Fast1;
    this.lastReadRecordTableRow = lastReadRecordTableRow;
    this.meterChangeInfoTextView4Fast = meterChangeInfoTextView4Fast;
    this.meterLocationTextView4Fast1 = meterLocationTextView4Fast1;
    this.meterLossRatioTextView4Fast1 = meterLossRatioTextView4Fast1;
    this.meterLossRatioTitileTextView4Fast1 = meterLossRatioTitileTextView4Fast1;
    this.meterPreparePay4FastReadImageView = meterPreparePay4FastReadImageView;
    this.meterReadIndexText1 = meterReadIndexText1;
    this.nowAmountTextView4Fast1 = nowAmountTextView4Fast1;
    this.nowAmountTitileTextView4Fast1 = nowAmountTitileTextView4Fast1;
    this.nowDateTitleTextView4Fast1 = nowDateTitleTextView4Fast1;
    this.nowDateValueTextView4Fast1 = nowDateValueTextView4Fast1;
    this.nowPrepareMoneyTitleTextView4Fast1 = nowPrepareMoneyTitleTextView4Fast1;
    this.nowPrepareUseAmountTextView4Fast1 = nowPrepareUseAmountTextView4Fast1;
    this.nowPrepareUseMoneyTextView4Fast1 = nowPrepareUseMoneyTextView4Fast1;
    this.nowRealAmountTextView4Fast1 = nowRealAmountTextView4Fast1;
    this.nowRealAmountTitileTextView4Fast1 = nowRealAmountTitileTextView4Fast1;
    this.photoStatusIconFast = photoStatusIconFast;
    this.prepareAmountUseTitleTextView4Fast1 = prepareAmountUseTitleTextView4Fast1;
    this.saveMaterValueButton1 = saveMaterValueButton1;
    this.showLastReadRecordTextView4Fast1 = showLastReadRecordTextView4Fast1;
    this.signInStatusIconFast = signInStatusIconFast;
    this.tableLayout4FastRead1 = tableLayout4FastRead1;
    this.toReadRecordHistory4FastReadImageButton1 = toReadRecordHistory4FastReadImageButton1;
    this.userNumberTextView1 = userNumberTextView1;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object that was passed to bind or produced by inflate, already cast to
    // LinearLayout, and never null.
    return rootView;
  }

  @NonNull
  public static ActivityUserDataFastBlock1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater has nothing to build LayoutParams from, and the root's
    // layout_* attributes are not applied. They only take effect once a container later supplies
    // its own params.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch calls
   * parent.addView unconditionally.
   */
  @NonNull
  public static ActivityUserDataFastBlock1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. With true, LayoutInflater would
    // return the parent instead of the inflated root, and bind needs the root itself. A non-null
    // parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_user_data_fast_block1, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child. This happens before bind, so if a
      // required view is missing, the root stays attached to the parent even though the call then
      // throws.
      parent.addView(root);
    }
    // Both inflate overloads end here, so they share bind's checks and its exception.
    return bind(root);
  }

  /**
   * Inflates nothing; it only searches below rootView. It can therefore wrap a hierarchy built
   * elsewhere, provided all 58 ids are present beneath the root and the root itself is a
   * LinearLayout. Each call returns a new binding object that wraps the same views.
   */
  @NonNull
  public static ActivityUserDataFastBlock1Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // The labeled block lets any failed lookup jump with break past the constructor call, straight
    // to the error path after the block. This avoids 58 nested ifs. The return at the end is the
    // block's only normal exit.
    missingId: {
      // Lookups run in sequence and stop at the first null, so when several ids are absent only
      // the earliest in this order is reported. For example, if both this id and view1 are
      // missing, the message names hidenLastReadRecordTextView4Fast1.
      id = R.id.hidenLastReadRecordTextView4Fast1;
      // findChildViewById searches the descendants of rootView and skips rootView itself. If
      // rootView is not a ViewGroup, it finds nothing, so this first lookup already breaks out.
      // Its generic result is cast to the declared local type on assignment, so a view of the
      // wrong class under this id throws ClassCastException here instead of breaking.
      TextView hidenLastReadRecordTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (hidenLastReadRecordTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.inputMeterPrepareAmountLayout;
      // From here on, each lookup repeats the same three steps. It records the id for error
      // reporting, looks the view up, and breaks out on null. A new view added to the layout needs
      // the same three steps inserted at its sorted position.
      ConstraintLayout inputMeterPrepareAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputMeterPrepareAmountLayout == null) {
        break missingId;
      }

      id = R.id.inputMeterPrepareAmountLineView;
      View inputMeterPrepareAmountLineView = ViewBindings.findChildViewById(rootView, id);
      if (inputMeterPrepareAmountLineView == null) {
        break missingId;
      }

      id = R.id.inputMeterPrepareAmountTitleText;
      TextView inputMeterPrepareAmountTitleText = ViewBindings.findChildViewById(rootView, id);
      if (inputMeterPrepareAmountTitleText == null) {
        break missingId;
      }

      id = R.id.inputMeterPrepareAmountValueEditText;
      EditText inputMeterPrepareAmountValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputMeterPrepareAmountValueEditText == null) {
        break missingId;
      }

      id = R.id.inputMeterPrepareMoneyLayout;
      ConstraintLayout inputMeterPrepareMoneyLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputMeterPrepareMoneyLayout == null) {
        break missingId;
      }

      id = R.id.inputMeterPrepareMoneyLineView;
      View inputMeterPrepareMoneyLineView = ViewBindings.findChildViewById(rootView, id);
      if (inputMeterPrepareMoneyLineView == null) {
        break missingId;
      }

      id = R.id.inputMeterPrepareMoneyTitleText;
      TextView inputMeterPrepareMoneyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (inputMeterPrepareMoneyTitleText == null) {
        break missingId;
      }

      id = R.id.inputMeterPrepareMoneyValueEditText;
      EditText inputMeterPrepareMoneyValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputMeterPrepareMoneyValueEditText == null) {
        break missingId;
      }

      id = R.id.inputMeterValueEditText;
      EditText inputMeterValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputMeterValueEditText == null) {
        break missingId;
      }

      id = R.id.inputMeterValueLayout;
      ConstraintLayout inputMeterValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputMeterValueLayout == null) {
        break missingId;
      }

      id = R.id.inputMeterValueLineView;
      View inputMeterValueLineView = ViewBindings.findChildViewById(rootView, id);
      if (inputMeterValueLineView == null) {
        break missingId;
      }

      id = R.id.inputMeterValueTitleText;
      TextView inputMeterValueTitleText = ViewBindings.findChildViewById(rootView, id);
      if (inputMeterValueTitleText == null) {
        break missingId;
      }

      id = R.id.lastAmountTextView4Fast1;
      TextView lastAmountTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (lastAmountTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.lastAmountTitle2TextView4Fast1;
      TextView lastAmountTitle2TextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (lastAmountTitle2TextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.lastMeterPrepareAmountLayout;
      ConstraintLayout lastMeterPrepareAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastMeterPrepareAmountLayout == null) {
        break missingId;
      }

      id = R.id.lastMeterPrepareAmountLineView;
      View lastMeterPrepareAmountLineView = ViewBindings.findChildViewById(rootView, id);
      if (lastMeterPrepareAmountLineView == null) {
        break missingId;
      }

      id = R.id.lastMeterPrepareAmountTextView4Fast1;
      TextView lastMeterPrepareAmountTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (lastMeterPrepareAmountTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.lastMeterPrepareAmountTitle2TextView4Fast1;
      TextView lastMeterPrepareAmountTitle2TextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (lastMeterPrepareAmountTitle2TextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.lastMeterPrepareMoneyLayout;
      ConstraintLayout lastMeterPrepareMoneyLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastMeterPrepareMoneyLayout == null) {
        break missingId;
      }

      id = R.id.lastMeterPrepareMoneyLineView;
      View lastMeterPrepareMoneyLineView = ViewBindings.findChildViewById(rootView, id);
      if (lastMeterPrepareMoneyLineView == null) {
        break missingId;
      }

      id = R.id.lastMeterPrepareMoneyTextView4Fast1;
      TextView lastMeterPrepareMoneyTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (lastMeterPrepareMoneyTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.lastMeterPrepareMoneyTitle2TextView4Fast1;
      TextView lastMeterPrepareMoneyTitle2TextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (lastMeterPrepareMoneyTitle2TextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.lastMeterValueLayout;
      ConstraintLayout lastMeterValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastMeterValueLayout == null) {
        break missingId;
      }

      id = R.id.lastMeterValueLineView;
      View lastMeterValueLineView = ViewBindings.findChildViewById(rootView, id);
      if (lastMeterValueLineView == null) {
        break missingId;
      }

      id = R.id.lastMeterValueTextView4Fast1;
      TextView lastMeterValueTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (lastMeterValueTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.lastMeterValueTitle2TextView4Fast1;
      TextView lastMeterValueTitle2TextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (lastMeterValueTitle2TextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.lastPrepareUseAmountTextView4Fast1;
      TextView lastPrepareUseAmountTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (lastPrepareUseAmountTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.lastPrepareUseAmountTitle2TextView4Fast1;
      TextView lastPrepareUseAmountTitle2TextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (lastPrepareUseAmountTitle2TextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.lastPrepareUseMoneyTextView4Fast1;
      TextView lastPrepareUseMoneyTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (lastPrepareUseMoneyTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.lastPrepareUseMoneyTitle2TextView4Fast1;
      TextView lastPrepareUseMoneyTitle2TextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (lastPrepareUseMoneyTitle2TextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.lastReadDateTitleTextView4Fast1;
      TextView lastReadDateTitleTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (lastReadDateTitleTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.lastReadDateValueTextView4Fast1;
      TextView lastReadDateValueTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (lastReadDateValueTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.lastReadRecordTableRow;
      // One of the few lookups whose declared type is not TextView. The assignment cast here
      // checks for TableRow, so a plain LinearLayout under this id would be rejected.
      TableRow lastReadRecordTableRow = ViewBindings.findChildViewById(rootView, id);
      if (lastReadRecordTableRow == null) {
        break missingId;
      }

      id = R.id.meterChangeInfoTextView4Fast;
      TextView meterChangeInfoTextView4Fast = ViewBindings.findChildViewById(rootView, id);
      if (meterChangeInfoTextView4Fast == null) {
        break missingId;
      }

      id = R.id.meterLocationTextView4Fast1;
      TextView meterLocationTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (meterLocationTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.meterLossRatioTextView4Fast1;
      TextView meterLossRatioTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (meterLossRatioTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.meterLossRatioTitileTextView4Fast1;
      TextView meterLossRatioTitileTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (meterLossRatioTitileTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.meterPreparePay4FastReadImageView;
      ImageView meterPreparePay4FastReadImageView = ViewBindings.findChildViewById(rootView, id);
      if (meterPreparePay4FastReadImageView == null) {
        break missingId;
      }

      id = R.id.meterReadIndexText1;
      TextView meterReadIndexText1 = ViewBindings.findChildViewById(rootView, id);
      if (meterReadIndexText1 == null) {
        break missingId;
      }

      id = R.id.nowAmountTextView4Fast1;
      TextView nowAmountTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (nowAmountTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.nowAmountTitileTextView4Fast1;
      TextView nowAmountTitileTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (nowAmountTitileTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.nowDateTitleTextView4Fast1;
      TextView nowDateTitleTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (nowDateTitleTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.nowDateValueTextView4Fast1;
      TextView nowDateValueTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (nowDateValueTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.nowPrepareMoneyTitleTextView4Fast1;
      TextView nowPrepareMoneyTitleTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (nowPrepareMoneyTitleTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.nowPrepareUseAmountTextView4Fast1;
      TextView nowPrepareUseAmountTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (nowPrepareUseAmountTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.nowPrepareUseMoneyTextView4Fast1;
      TextView nowPrepareUseMoneyTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (nowPrepareUseMoneyTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.nowRealAmountTextView4Fast1;
      TextView nowRealAmountTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (nowRealAmountTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.nowRealAmountTitileTextView4Fast1;
      TextView nowRealAmountTitileTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (nowRealAmountTitileTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.photoStatusIconFast;
      ImageView photoStatusIconFast = ViewBindings.findChildViewById(rootView, id);
      if (photoStatusIconFast == null) {
        break missingId;
      }

      id = R.id.prepareAmountUseTitleTextView4Fast1;
      TextView prepareAmountUseTitleTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (prepareAmountUseTitleTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.saveMaterValueButton1;
      // The assignment here checks for MaterialButton. A stock Button under this id fails with
      // ClassCastException rather than the missing-view error.
      MaterialButton saveMaterValueButton1 = ViewBindings.findChildViewById(rootView, id);
      if (saveMaterValueButton1 == null) {
        break missingId;
      }

      id = R.id.showLastReadRecordTextView4Fast1;
      TextView showLastReadRecordTextView4Fast1 = ViewBindings.findChildViewById(rootView, id);
      if (showLastReadRecordTextView4Fast1 == null) {
        break missingId;
      }

      id = R.id.signInStatusIconFast;
      ImageView signInStatusIconFast = ViewBindings.findChildViewById(rootView, id);
      if (signInStatusIconFast == null) {
        break missingId;
      }

      id = R.id.tableLayout4FastRead1;
      TableLayout tableLayout4FastRead1 = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout4FastRead1 == null) {
        break missingId;
      }

      id = R.id.toReadRecordHistory4FastReadImageButton1;
      ImageButton toReadRecordHistory4FastReadImageButton1 = ViewBindings.findChildViewById(rootView, id);
      if (toReadRecordHistory4FastReadImageButton1 == null) {
        break missingId;
      }

      id = R.id.userNumberTextView1;
      TextView userNumberTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (userNumberTextView1 == null) {
        break missingId;
      }

      id = R.id.view1;
      // Final lookup. Getting past this check means all 58 views were found, so the constructor
      // below receives no null arguments.
      ConstraintLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup succeeds. A root of the wrong
      // class that holds all the ids therefore ends in ClassCastException, not in the missing-view
      // error. The arguments follow the constructor's parameter order exactly.
      return new ActivityUserDataFastBlock1Binding((LinearLayout) rootView,
          hidenLastReadRecordTextView4Fast1, inputMeterPrepareAmountLayout,
          inputMeterPrepareAmountLineView, inputMeterPrepareAmountTitleText,
          inputMeterPrepareAmountValueEditText, inputMeterPrepareMoneyLayout,
          inputMeterPrepareMoneyLineView, inputMeterPrepareMoneyTitleText,
          inputMeterPrepareMoneyValueEditText, inputMeterValueEditText, inputMeterValueLayout,
          inputMeterValueLineView, inputMeterValueTitleText, lastAmountTextView4Fast1,
          lastAmountTitle2TextView4Fast1, lastMeterPrepareAmountLayout,
          lastMeterPrepareAmountLineView, lastMeterPrepareAmountTextView4Fast1,
          lastMeterPrepareAmountTitle2TextView4Fast1, lastMeterPrepareMoneyLayout,
          lastMeterPrepareMoneyLineView, lastMeterPrepareMoneyTextView4Fast1,
          lastMeterPrepareMoneyTitle2TextView4Fast1, lastMeterValueLayout, lastMeterValueLineView,
          lastMeterValueTextView4Fast1, lastMeterValueTitle2TextView4Fast1,
          lastPrepareUseAmountTextView4Fast1, lastPrepareUseAmountTitle2TextView4Fast1,
          lastPrepareUseMoneyTextView4Fast1, lastPrepareUseMoneyTitle2TextView4Fast1,
          lastReadDateTitleTextView4Fast1, lastReadDateValueTextView4Fast1, lastReadRecordTableRow,
          meterChangeInfoTextView4Fast, meterLocationTextView4Fast1, meterLossRatioTextView4Fast1,
          meterLossRatioTitileTextView4Fast1, meterPreparePay4FastReadImageView,
          meterReadIndexText1, nowAmountTextView4Fast1, nowAmountTitileTextView4Fast1,
          nowDateTitleTextView4Fast1, nowDateValueTextView4Fast1,
          nowPrepareMoneyTitleTextView4Fast1, nowPrepareUseAmountTextView4Fast1,
          nowPrepareUseMoneyTextView4Fast1, nowRealAmountTextView4Fast1,
          nowRealAmountTitileTextView4Fast1, photoStatusIconFast,
          prepareAmountUseTitleTextView4Fast1, saveMaterValueButton1,
          showLastReadRecordTextView4Fast1, signInStatusIconFast, tableLayout4FastRead1,
          toReadRecordHistory4FastReadImageButton1, userNumberTextView1, view1);
    }
    // id always holds an R.id constant from this class, so the name lookup resolves in the app's
    // own resources. The result has the form package:type/entry, e.g.
    // "com.cyrevik.tapwater.manager:id/view1" when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned or partly built on this path. For example, if inputMeterValueEditText
    // is the first to fail, the message reads "Missing required view with ID:
    // com.cyrevik.tapwater.manager:id/inputMeterValueEditText".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
