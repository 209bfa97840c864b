/*
 * Turns the activity_meter_cycle_read_input_data layout into one object whose final, typed fields
 * point at its views, so callers need no lookups of their own. Control enters through either
 * inflate overload or through bind. Both inflate paths end in bind, which looks up every required
 * id under the given root and casts each view to its field type. Only after every lookup succeeds
 * does it call the private constructor, so an instance never exists with a field left null. If an
 * id is absent, bind throws and names the first absent id in the order it checks them, and getRoot
 * later hands back the top FrameLayout that holds the rest.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.R;

/**
 * Implements ViewBinding, so code that takes any binding can reach the root through getRoot. Every
 * field is final and assigned once in the constructor, so a binding never changes which view a
 * field points at after bind returns.
 */
public final class ActivityMeterCycleReadInputDataBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It is typed FrameLayout because bind casts the root
   * to that type, so a layout whose root is some other view class fails in that cast with a
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * button0 through button9 are bound from the ids button_0 through button_9. The field names drop
   * the underscore, so search the layout by the id form, not by the field name.
   */
  @NonNull
  public final Button button0;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  @NonNull
  public final Button button7;

  @NonNull
  public final Button button8;

  @NonNull
  public final Button button9;

  /**
   * buttonDel is typed MaterialButton while buttonPoint and the digit buttons are plain Button. A
   * change to an element's class in the layout must stay assignable to its field type here, or
   * bind fails on the cast.
   */
  @NonNull
  public final MaterialButton buttonDel;

  @NonNull
  public final Button buttonPoint;

  /**
   * closeInputDialogButton is an ImageButton while closeKeyboardButton is a plain Button. The two
   * close controls differ in view class, so their listeners and styling calls differ too.
   */
  @NonNull
  public final ImageButton closeInputDialogButton;

  @NonNull
  public final Button closeKeyboardButton;

  @NonNull
  public final MaterialButton flashlightButton;

  /**
   * The h… and v… Guideline fields hold ConstraintLayout helpers that position other views and
   * draw nothing themselves. They are still checked like any other view, so removing one from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline h3205guideline;

  @NonNull
  public final Guideline h320guideline;

  @NonNull
  public final Guideline h340guideline;

  @NonNull
  public final Guideline h341guideline;

  @NonNull
  public final Guideline h360guideline;

  @NonNull
  public final Guideline h3615guideline;

  @NonNull
  public final Guideline h380guideline;

  @NonNull
  public final Guideline h382guideline;

  @NonNull
  public final ImageView householdImageView;

  @NonNull
  public final TextView inputNowDataLKHTextView;

  @NonNull
  public final TextView inputNowDataRKHTextView;

  @NonNull
  public final TextView inputNowDataTextView;

  @NonNull
  public final TextView inputNowDataTitleTextView;

  /**
   * Bound from the ids iud_userNameTextView and iud_userNumberTextView. The underscore is dropped
   * and the following letter capitalized, which is why the field names differ from the ids.
   */
  @NonNull
  public final TextView iudUserNameTextView;

  @NonNull
  public final TextView iudUserNumberTextView;

  /**
   * A FrameLayout bound separately from the root FrameLayout. Both must stay FrameLayout in the
   * layout, the root for the cast at the end of bind and this one for its own lookup.
   */
  @NonNull
  public final FrameLayout keyboardLockOverlay;

  @NonNull
  public final ConstraintLayout keyboardView;

  @NonNull
  public final TextView lastReadDataTextView;

  @NonNull
  public final TextView lastReadDataTitleLKLTextView;

  @NonNull
  public final TextView lastReadDataTitleRKLTextView;

  @NonNull
  public final TextView lastReadDataTitleTextView;

  @NonNull
  public final TextView lastReadTitleTextView;

  @NonNull
  public final TextView meterChangeInfoTextView4Input;

  @NonNull
  public final ImageButton meterHistoryRecord4InputDialogButton;

  @NonNull
  public final TextView minAmountText;

  @NonNull
  public final ConstraintLayout minAmountView;

  @NonNull
  public final MaterialButton nextConsumerButton;

  @NonNull
  public final ConstraintLayout nowDataContainer;

  /**
   * The only field typed EditText. It is therefore the only bound view whose text is editable
   * through this binding's field types.
   */
  @NonNull
  public final EditText nowDataEditText;

  @NonNull
  public final TextView nowUseDataTextView;

  @NonNull
  public final TextView nowUseDataUnitTextView;

  @NonNull
  public final ConstraintLayout nowUseDataView;

  @NonNull
  public final TextView nowUseTitleTextView;

  @NonNull
  public final TextView payCostTextView;

  @NonNull
  public final TextView payCostUnitTextView;

  @NonNull
  public final TextView payTitleTextView;

  @NonNull
  public final ImageButton photoCaptureButton;

  @NonNull
  public final TextView readCycleDate4InputTipTextView;

  @NonNull
  public final Button saveMeterDataButton;

  @NonNull
  public final Button toHouseholdPayButton;

  @NonNull
  public final MaterialButton unlockKeyboardButton;

  @NonNull
  public final MaterialButton upConsumerButton;

  @NonNull
  public final Guideline v325guideline;

  @NonNull
  public final Guideline v3266guideline;

  @NonNull
  public final Guideline v350guideline;

  @NonNull
  public final Guideline v3532guideline;

  @NonNull
  public final Guideline v375guideline;

  @NonNull
  public final Guideline v3798guideline;

  /**
   * The one vertical guideline whose id has an underscore, v50_guideline, so its field name ends
   * in a capital G unlike the other guideline fields.
   */
  @NonNull
  public final Guideline v50Guideline;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * checked for null. Many parameters share a type, such as TextView or Guideline, so a swapped
   * pair here or in bind's call would still compile yet bind the wrong view.
   */
  private ActivityMeterCycleReadInputDataBinding(@NonNull FrameLayout rootView,
      @NonNull Button button0, @NonNull Button button1, @NonNull Button button2,
      @NonNull Button button3, @NonNull Button button4, @NonNull Button button5,
      @NonNull Button button6, @NonNull Button button7, @NonNull Button button8,
      @NonNull Button button9, @NonNull MaterialButton buttonDel, @NonNull Button buttonPoint,
      @NonNull ImageButton closeInputDialogButton, @NonNull Button closeKeyboardButton,
      @NonNull MaterialButton flashlightButton, @NonNull Guideline h3205guideline,
      @NonNull Guideline h320guideline, @NonNull Guideline h340guideline,
      @NonNull Guideline h341guideline, @NonNull Guideline h360guideline,
      @NonNull Guideline h3615guideline, @NonNull Guideline h380guideline,
      @NonNull Guideline h382guideline, @NonNull ImageView householdImageView,
      @NonNull TextView inputNowDataLKHTextView, @NonNull TextView inputNowDataRKHTextView,
      @NonNull TextView inputNowDataTextView, @NonNull TextView inputNowDataTitleTextView,
      @NonNull TextView iudUserNameTextView, @NonNull TextView iudUserNumberTextView,
      @NonNull FrameLayout keyboardLockOverlay, @NonNull ConstraintLayout keyboardView,
      @NonNull TextView lastReadDataTextView, @NonNull TextView lastReadDataTitleLKLTextView,
      @NonNull TextView lastReadDataTitleRKLTextView, @NonNull TextView lastReadDataTitleTextView,
      @NonNull TextView lastReadTitleTextView, @NonNull TextView meterChangeInfoTextView4Input,
      @NonNull ImageButton meterHistoryRecord4InputDialogButton, @NonNull TextView minAmountText,
      @NonNull ConstraintLayout minAmountView, @NonNull MaterialButton nextConsumerButton,
      @NonNull ConstraintLayout nowDataContainer, @NonNull EditText nowDataEditText,
      @NonNull TextView nowUseDataTextView, @NonNull TextView nowUseDataUnitTextView,
      @NonNull ConstraintLayout nowUseDataView, @NonNull TextView nowUseTitleTextView,
      @NonNull TextView payCostTextView, @NonNull TextView payCostUnitTextView,
      @NonNull TextView payTitleTextView, @NonNull ImageButton photoCaptureButton,
      @NonNull TextView readCycleDate4InputTipTextView, @NonNull Button saveMeterDataButton,
      @NonNull Button toHouseholdPayButton, @NonNull MaterialButton unlockKeyboardButton,
      @NonNull MaterialButton upConsumerButton, @NonNull Guideline v325guideline,
      @NonNull Guideline v3266guideline, @NonNull Guideline v350guideline,
      @NonNull Guideline v3532guideline, @NonNull Guideline v375guideline,
      @NonNull Guideline v3798guideline, @NonNull Guideline v50Guideline) {
    // Each final field must be assigned exactly once in this constructor or the class does not
    // compile. The order of these assignments carries no meaning beyond matching each parameter to
    // its field of the same name.
    this.rootView = rootView;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.buttonDel = buttonDel;
    this.buttonPoint = buttonPoint;
    this.closeInputDialogButton = closeInputDialogButton;
    this.closeKeyboardButton = closeKeyboardButton;
    this.flashlightButton = flashlightButton;
    this.h3205guideline = h3205guideline;
    this.h320guideline = h320guideline;
    this.h340guideline = h340guideline;
    this.h341guideline = h341guideline;
    this.h360guideline = h360guideline;
    this.h3615guideline = h3615guideline;
    this.h380guideline = h380guideline;
    this.h382guideline = h382guideline;
    this.householdImageView = householdImageView;
    this.inputNowDataLKHTextView = inputNowDataLKHTextView;
    this.inputNowDataRKHTextView = inputNowDataRKHTextView;
    this.inputNowDataTextView = inputNowDataTextView;
    this.inputNowDataTitleTextView = inputNowDataTitleTextView;
    this.iudUserNameTextView = iudUserNameTextView;
    this.iudUserNumberTextView = iudUserNumberTextView;
    this.keyboardLockOverlay = keyboardLockOverlay;
    this.keyboardView = keyboardView;
    this.lastReadDataTextView = lastReadDataTextView;
    this.lastReadDataTitleLKLTextView = lastReadDataTitleLKLTextView;
    this.lastReadDataTitleRKLTextView = lastReadDataTitleRKLTextView;
    this.lastReadDataTitleTextView = lastReadDataTitleTextView;
    this.lastReadTitleTextView = lastReadTitleTextView;
    this.meterChangeInfoTextView4Input = meterChangeInfoTextView4Input;
    this.meterHistoryRecord4InputDialogButton = meterHistoryRecord4InputDialogButton;
    this.minAmountText = minAmountText;
    this.minAmountView = minAmountView;
    this.nextConsumerButton = nextConsumerButton;
    this.nowDataContainer = nowDataContainer;
    this.nowDataEditText = nowDataEditText;
    this.nowUseDataTextView = nowUseDataTextView;
    this.nowUseDataUnitTextView = nowUseDataUnitTextView;
    this.nowUseDataView = nowUseDataView;
    this.nowUseTitleTextView = nowUseTitleTextView;
    this.payCostTextView = payCostTextView;
    this.payCostUnitTextView = payCostUnitTextView;
    this.payTitleTextView = payTitleTextView;
    this.photoCaptureButton = photoCaptureButton;
    this.readCycleDate4InputTipTextView = readCycleDate4InputTipTextView;
    this.saveMeterDataButton = saveMeterDataButton;
    this.toHouseholdPayButton = toHouseholdPayButton;
    this.unlockKeyboardButton = unlockKeyboardButton;
    this.upConsumerButton = upConsumerButton;
    this.v325guideline = v325guideline;
    this.v3266guideline = v3266guideline;
    this.v350guideline = v350guideline;
    this.v3532guideline = v3532guideline;
    this.v375guideline = v375guideline;
    this.v3798guideline = v3798guideline;
    this.v50Guideline = v50Guideline;
  }

  /**
   * Returns the same FrameLayout passed to bind on every call. The covariant return narrows the
   * interface's View to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterCycleReadInputDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is inflated detached. With no parent,
    // LayoutInflater does not turn the root's XML layout attributes into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterCycleReadInputDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams suited to it, but attachToRoot
    // is always false here. If it were true, LayoutInflater would return the parent instead of the
    // layout's own root, and bind would look for the ids under the wrong view.
    View root = inflater.inflate(R.layout.activity_meter_cycle_read_input_data, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent the addView call
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // In the attach case bind runs after addView, so if a required view is missing, the exception
    // is thrown after the root is already in the parent.
    return bind(root);
  }

  /**
   * Inflates nothing; it works on any view tree whose root is a FrameLayout holding all the ids
   * below. Each call builds a new instance, so two calls on the same root give two bindings that
   * point at the same views.
   */
  @NonNull
  public static ActivityMeterCycleReadInputDataBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed. For
      // example, if button_0 and button_1 are present but button_2 is absent, control leaves the
      // block with id equal to R.id.button_2.
      id = R.id.button_0;
      // findChildViewById returns null for an id it cannot find. The result is cast to the
      // declared type, so a view of the wrong class throws a ClassCastException here instead of
      // breaking out with a missing-id message.
      Button button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button_1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button_4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button_5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button_6;
      Button button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button_7;
      Button button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button_8;
      Button button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button_9;
      Button button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      // Looked up as MaterialButton, unlike the plain Button lookups just before it. The layout
      // element for button_del must therefore be a MaterialButton or a subclass.
      id = R.id.button_del;
      MaterialButton buttonDel = ViewBindings.findChildViewById(rootView, id);
      if (buttonDel == null) {
        break missingId;
      }

      id = R.id.button_point;
      Button buttonPoint = ViewBindings.findChildViewById(rootView, id);
      if (buttonPoint == null) {
        break missingId;
      }

      id = R.id.closeInputDialogButton;
      ImageButton closeInputDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (closeInputDialogButton == null) {
        break missingId;
      }

      id = R.id.closeKeyboardButton;
      Button closeKeyboardButton = ViewBindings.findChildViewById(rootView, id);
      if (closeKeyboardButton == null) {
        break missingId;
      }

      id = R.id.flashlightButton;
      MaterialButton flashlightButton = ViewBindings.findChildViewById(rootView, id);
      if (flashlightButton == null) {
        break missingId;
      }

      // The first of the eight h… guideline lookups. Each is required, and the order of the checks
      // only decides which id is reported when several are missing.
      id = R.id.h3205guideline;
      Guideline h3205guideline = ViewBindings.findChildViewById(rootView, id);
      if (h3205guideline == null) {
        break missingId;
      }

      id = R.id.h320guideline;
      Guideline h320guideline = ViewBindings.findChildViewById(rootView, id);
      if (h320guideline == null) {
        break missingId;
      }

      id = R.id.h340guideline;
      Guideline h340guideline = ViewBindings.findChildViewById(rootView, id);
      if (h340guideline == null) {
        break missingId;
      }

      id = R.id.h341guideline;
      Guideline h341guideline = ViewBindings.findChildViewById(rootView, id);
      if (h341guideline == null) {
        break missingId;
      }

      id = R.id.h360guideline;
      Guideline h360guideline = ViewBindings.findChildViewById(rootView, id);
      if (h360guideline == null) {
        break missingId;
      }

      id = R.id.h3615guideline;
      Guideline h3615guideline = ViewBindings.findChildViewById(rootView, id);
      if (h3615guideline == null) {
        break missingId;
      }

      id = R.id.h380guideline;
      Guideline h380guideline = ViewBindings.findChildViewById(rootView, id);
      if (h380guideline == null) {
        break missingId;
      }

      id = R.id.h382guideline;
      Guideline h382guideline = ViewBindings.findChildViewById(rootView, id);
      if (h382guideline == null) {
        break missingId;
      }

      id = R.id.householdImageView;
      ImageView householdImageView = ViewBindings.findChildViewById(rootView, id);
      if (householdImageView == null) {
        break missingId;
      }

      id = R.id.inputNowDataLKHTextView;
      TextView inputNowDataLKHTextView = ViewBindings.findChildViewById(rootView, id);
      if (inputNowDataLKHTextView == null) {
        break missingId;
      }

      id = R.id.inputNowDataRKHTextView;
      TextView inputNowDataRKHTextView = ViewBindings.findChildViewById(rootView, id);
      if (inputNowDataRKHTextView == null) {
        break missingId;
      }

      id = R.id.inputNowDataTextView;
      TextView inputNowDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (inputNowDataTextView == null) {
        break missingId;
      }

      id = R.id.inputNowDataTitleTextView;
      TextView inputNowDataTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (inputNowDataTitleTextView == null) {
        break missingId;
      }

      // The id here keeps its underscore, iud_userNameTextView, while the local variable and field
      // use the camel-case form.
      id = R.id.iud_userNameTextView;
      TextView iudUserNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (iudUserNameTextView == null) {
        break missingId;
      }

      id = R.id.iud_userNumberTextView;
      TextView iudUserNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (iudUserNumberTextView == null) {
        break missingId;
      }

      // Looked up as FrameLayout. It is a different view from the root, which bind casts
      // separately at the end.
      id = R.id.keyboardLockOverlay;
      FrameLayout keyboardLockOverlay = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLockOverlay == null) {
        break missingId;
      }

      // keyboardView is looked up as a ConstraintLayout. Changing its container class in the
      // layout must be matched by the field and constructor types, or this cast fails.
      id = R.id.keyboardView;
      ConstraintLayout keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.lastReadDataTextView;
      TextView lastReadDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastReadDataTextView == null) {
        break missingId;
      }

      id = R.id.lastReadDataTitleLKLTextView;
      TextView lastReadDataTitleLKLTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastReadDataTitleLKLTextView == null) {
        break missingId;
      }

      id = R.id.lastReadDataTitleRKLTextView;
      TextView lastReadDataTitleRKLTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastReadDataTitleRKLTextView == null) {
        break missingId;
      }

      id = R.id.lastReadDataTitleTextView;
      TextView lastReadDataTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastReadDataTitleTextView == null) {
        break missingId;
      }

      id = R.id.lastReadTitleTextView;
      TextView lastReadTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastReadTitleTextView == null) {
        break missingId;
      }

      id = R.id.meterChangeInfoTextView4Input;
      TextView meterChangeInfoTextView4Input = ViewBindings.findChildViewById(rootView, id);
      if (meterChangeInfoTextView4Input == null) {
        break missingId;
      }

      id = R.id.meterHistoryRecord4InputDialogButton;
      ImageButton meterHistoryRecord4InputDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (meterHistoryRecord4InputDialogButton == null) {
        break missingId;
      }

      id = R.id.minAmountText;
      TextView minAmountText = ViewBindings.findChildViewById(rootView, id);
      if (minAmountText == null) {
        break missingId;
      }

      id = R.id.minAmountView;
      ConstraintLayout minAmountView = ViewBindings.findChildViewById(rootView, id);
      if (minAmountView == null) {
        break missingId;
      }

      id = R.id.nextConsumerButton;
      MaterialButton nextConsumerButton = ViewBindings.findChildViewById(rootView, id);
      if (nextConsumerButton == null) {
        break missingId;
      }

      id = R.id.nowDataContainer;
      ConstraintLayout nowDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (nowDataContainer == null) {
        break missingId;
      }

      // Looked up as EditText. A plain TextView at this id would fail the cast, even though
      // EditText itself extends TextView.
      id = R.id.nowDataEditText;
      EditText nowDataEditText = ViewBindings.findChildViewById(rootView, id);
      if (nowDataEditText == null) {
        break missingId;
      }

      id = R.id.nowUseDataTextView;
      TextView nowUseDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (nowUseDataTextView == null) {
        break missingId;
      }

      id = R.id.nowUseDataUnitTextView;
      TextView nowUseDataUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (nowUseDataUnitTextView == null) {
        break missingId;
      }

      id = R.id.nowUseDataView;
      ConstraintLayout nowUseDataView = ViewBindings.findChildViewById(rootView, id);
      if (nowUseDataView == null) {
        break missingId;
      }

      id = R.id.nowUseTitleTextView;
      TextView nowUseTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (nowUseTitleTextView == null) {
        break missingId;
      }

      id = R.id.payCostTextView;
      TextView payCostTextView = ViewBindings.findChildViewById(rootView, id);
      if (payCostTextView == null) {
        break missingId;
      }

      id = R.id.payCostUnitTextView;
      TextView payCostUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (payCostUnitTextView == null) {
        break missingId;
      }

      id = R.id.payTitleTextView;
      TextView payTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (payTitleTextView == null) {
        break missingId;
      }

      id = R.id.photoCaptureButton;
      ImageButton photoCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (photoCaptureButton == null) {
        break missingId;
      }

      id = R.id.readCycleDate4InputTipTextView;
      TextView readCycleDate4InputTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (readCycleDate4InputTipTextView == null) {
        break missingId;
      }

      id = R.id.saveMeterDataButton;
      Button saveMeterDataButton = ViewBindings.findChildViewById(rootView, id);
      if (saveMeterDataButton == null) {
        break missingId;
      }

      id = R.id.toHouseholdPayButton;
      Button toHouseholdPayButton = ViewBindings.findChildViewById(rootView, id);
      if (toHouseholdPayButton == null) {
        break missingId;
      }

      // unlockKeyboardButton and upConsumerButton are MaterialButton lookups, as are
      // nextConsumerButton, flashlightButton and buttonDel.
      id = R.id.unlockKeyboardButton;
      MaterialButton unlockKeyboardButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockKeyboardButton == null) {
        break missingId;
      }

      id = R.id.upConsumerButton;
      MaterialButton upConsumerButton = ViewBindings.findChildViewById(rootView, id);
      if (upConsumerButton == null) {
        break missingId;
      }

      id = R.id.v325guideline;
      Guideline v325guideline = ViewBindings.findChildViewById(rootView, id);
      if (v325guideline == null) {
        break missingId;
      }

      id = R.id.v3266guideline;
      Guideline v3266guideline = ViewBindings.findChildViewById(rootView, id);
      if (v3266guideline == null) {
        break missingId;
      }

      id = R.id.v350guideline;
      Guideline v350guideline = ViewBindings.findChildViewById(rootView, id);
      if (v350guideline == null) {
        break missingId;
      }

      id = R.id.v3532guideline;
      Guideline v3532guideline = ViewBindings.findChildViewById(rootView, id);
      if (v3532guideline == null) {
        break missingId;
      }

      id = R.id.v375guideline;
      Guideline v375guideline = ViewBindings.findChildViewById(rootView, id);
      if (v375guideline == null) {
        break missingId;
      }

      id = R.id.v3798guideline;
      Guideline v3798guideline = ViewBindings.findChildViewById(rootView, id);
      if (v3798guideline == null) {
        break missingId;
      }

      // The last lookup. Once it passes, every field's view has been found and type-checked.
      id = R.id.v50_guideline;
      Guideline v50Guideline = ViewBindings.findChildViewById(rootView, id);
      if (v50Guideline == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The arguments must follow the
      // constructor's parameter order exactly. The FrameLayout cast of rootView happens here,
      // after all lookups, so a root of the wrong class with every id present fails here with a
      // ClassCastException rather than with the missing-id error.
      return new ActivityMeterCycleReadInputDataBinding((FrameLayout) rootView, button0, button1,
          button2, button3, button4, button5, button6, button7, button8, button9, buttonDel,
          buttonPoint, closeInputDialogButton, closeKeyboardButton, flashlightButton,
          h3205guideline, h320guideline, h340guideline, h341guideline, h360guideline,
          h3615guideline, h380guideline, h382guideline, householdImageView, inputNowDataLKHTextView,
          inputNowDataRKHTextView, inputNowDataTextView, inputNowDataTitleTextView,
          iudUserNameTextView, iudUserNumberTextView, keyboardLockOverlay, keyboardView,
          lastReadDataTextView, lastReadDataTitleLKLTextView, lastReadDataTitleRKLTextView,
          lastReadDataTitleTextView, lastReadTitleTextView, meterChangeInfoTextView4Input,
          meterHistoryRecord4InputDialogButton, minAmountText, minAmountView, nextConsumerButton,
          nowDataContainer, nowDataEditText, nowUseDataTextView, nowUseDataUnitTextView,
          nowUseDataView, nowUseTitleTextView, payCostTextView, payCostUnitTextView,
          payTitleTextView, photoCaptureButton, readCycleDate4InputTipTextView, saveMeterDataButton,
          toHouseholdPayButton, unlockKeyboardButton, upConsumerButton, v325guideline,
          v3266guideline, v350guideline, v3532guideline, v375guideline, v3798guideline,
          v50Guideline);
    }
    // Reached only by a break, with id holding the first absent view's id. getResourceName turns
    // that int into its full resource name, in the package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A caller of bind or either inflate overload gets a complete binding or this exception, never
    // a partial result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
