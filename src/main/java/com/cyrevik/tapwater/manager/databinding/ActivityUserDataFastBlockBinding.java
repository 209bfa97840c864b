/*
 * Gives typed access to the views of the activity_user_data_fast_block layout, whose root is a
 * LinearLayout. inflate builds the layout without attaching it, adds it to parent by hand only
 * when asked, and passes the root to bind. bind finds eighteen views by id in a fixed sequence and
 * calls the private constructor once all of them are present. The first absent id ends the
 * sequence and becomes a NullPointerException that names it. The resulting instance is immutable:
 * it holds only final references assigned once.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Through the ViewBinding interface only getRoot is visible; the individual views are reached
 * through the public fields.
 */
public final class ActivityUserDataFastBlockBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts its argument to that class, which throws
   * ClassCastException when the layout's root is some other view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field holds the view found under the R.id constant of the same name, and none is
   * null in a constructed instance because bind checks each before construction.
   */
  @NonNull
  public final EditText inputMeterValueEditText;

  /**
   * A Guideline is a ConstraintLayout positioning helper, yet it is looked up and required like
   * any visible view, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline inputMeterValueGuideline;

  @NonNull
  public final TextView lastAmountTextView4Fast;

  @NonNull
  public final TextView lastAmountTitle2TextView4Fast;

  @NonNull
  public final TextView lastAmountTitleTextView4Fast;

  @NonNull
  public final Guideline lastMeterValueGuideline;

  @NonNull
  public final TextView lastMeterValueTextView4Fast;

  @NonNull
  public final TextView lastMeterValueTitle2TextView4Fast;

  @NonNull
  public final TextView lastMeterValueTitleTextView4Fast;

  @NonNull
  public final TextView nowAmountTextView4Fast;

  @NonNull
  public final TextView nowAmountTitleTextView4Fast;

  @NonNull
  public final TextView nowMeterValue2TextView4Fast;

  @NonNull
  public final TextView nowMeterValueTextView4Fast;

  @NonNull
  public final Button saveMaterValueButton;

  @NonNull
  public final TableLayout tableLayout4FastRead;

  @NonNull
  public final ImageButton toReadRecordHistory4FastReadImageButton;

  @NonNull
  public final TextView userNumberTextView;

  /**
   * Refers to the ConstraintLayout found under R.id.view; it cannot be the root, because the
   * lookup searches only the views below rootView.
   */
  @NonNull
  public final ConstraintLayout view;

  /**
   * Reachable only through bind, so every argument has already been found and type-checked; the
   * body just stores them.
   */
  private ActivityUserDataFastBlockBinding(@NonNull LinearLayout rootView,
      @NonNull EditText inputMeterValueEditText, @NonNull Guideline inputMeterValueGuideline,
      @NonNull TextView lastAmountTextView4Fast,
      @NonNull TextView lastAmountTitle2TextView4Fast,
      @NonNull TextView lastAmountTitleTextView4Fast, @NonNull Guideline lastMeterValueGuideline,
      @NonNull TextView lastMeterValueTextView4Fast,
      @NonNull TextView lastMeterValueTitle2TextView4Fast,
      @NonNull TextView lastMeterValueTitleTextView4Fast,
      @NonNull TextView nowAmountTextView4Fast, @NonNull TextView nowAmountTitleTextView4Fast,
      @NonNull TextView nowMeterValue2TextView4Fast, @NonNull TextView nowMeterValueTextView4Fast,
      @NonNull Button saveMaterValueButton, @NonNull TableLayout tableLayout4FastRead,
      @NonNull ImageButton toReadRecordHistory4FastReadImageButton,
      @NonNull TextView userNumberTextView, @NonNull ConstraintLayout view) {
    this.rootView = rootView;
    this.inputMeterValueEditText = inputMeterValueEditText;
    this.inputMeterValueGuideline = inputMeterValueGuideline;
    this.lastAmountTextView4Fast = lastAmountTextView4Fast;
    this.lastAmountTitle2TextView4Fast = lastAmountTitle2TextView4Fast;
    this.lastAmountTitleTextView4Fast = lastAmountTitleTextView4Fast;
    this.lastMeterValueGuideline = lastMeterValueGuideline;
    this.lastMeterValueTextView4Fast = lastMeterValueTextView4Fast;
    this.lastMeterValueTitle2TextView4Fast = lastMeterValueTitle2TextView4Fast;
    this.lastMeterValueTitleTextView4Fast = lastMeterValueTitleTextView4Fast;
    this.nowAmountTextView4Fast = nowAmountTextView4Fast;
    this.nowAmountTitleTextView4Fast = nowAmountTitleTextView4Fast;
    this.nowMeterValue2TextView4Fast = nowMeterValue2TextView4Fast;
    this.nowMeterValueTextView4Fast = nowMeterValueTextView4Fast;
    this.saveMaterValueButton = saveMaterValueButton;
    this.tableLayout4FastRead = tableLayout4FastRead;
    this.toReadRecordHistory4FastReadImageButton = toReadRecordHistory4FastReadImageButton;
    this.userNumberTextView = userNumberTextView;
    this.view = view;
  }

  /**
   * Returns the exact LinearLayout that was given to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attachment, the root gets no parent-derived layout params until the
   * caller adds it somewhere.
   */
  @NonNull
  public static ActivityUserDataFastBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true with a null parent is not allowed, since parent.addView is then
   * called unguarded.
   */
  @NonNull
  public static ActivityUserDataFastBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false but a real parent keeps the parent's layout params on the root
    // while returning the root itself, which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_user_data_fast_block, parent, false);
    // Added only after inflation, so the root in the binding and the child added to parent are the
    // same object.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException for the first absent view and with ClassCastException when a
   * found view, or rootView itself, has a class other than the one declared.
   */
  @NonNull
  public static ActivityUserDataFastBlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this labeled block skips the constructor and goes straight to building the
    // error message from id.
    missingId: {
      // id is updated before every lookup; if this lookup fails, id keeps this value for the
      // message.
      id = R.id.inputMeterValueEditText;
      // The lookup covers only the views below rootView; a null result means the layout has no
      // view with this id.
      EditText inputMeterValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputMeterValueEditText == null) {
        break missingId;
      }

      id = R.id.inputMeterValueGuideline;
      Guideline inputMeterValueGuideline = ViewBindings.findChildViewById(rootView, id);
      if (inputMeterValueGuideline == null) {
        break missingId;
      }

      id = R.id.lastAmountTextView4Fast;
      TextView lastAmountTextView4Fast = ViewBindings.findChildViewById(rootView, id);
      if (lastAmountTextView4Fast == null) {
        break missingId;
      }

      id = R.id.lastAmountTitle2TextView4Fast;
      TextView lastAmountTitle2TextView4Fast = ViewBindings.findChildViewById(rootView, id);
      if (lastAmountTitle2TextView4Fast == null) {
        break missingId;
      }

      id = R.id.lastAmountTitleTextView4Fast;
      TextView lastAmountTitleTextView4Fast = ViewBindings.findChildViewById(rootView, id);
      if (lastAmountTitleTextView4Fast == null) {
        break missingId;
      }

      id = R.id.lastMeterValueGuideline;
      Guideline lastMeterValueGuideline = ViewBindings.findChildViewById(rootView, id);
      if (lastMeterValueGuideline == null) {
        break missingId;
      }

      id = R.id.lastMeterValueTextView4Fast;
      TextView lastMeterValueTextView4Fast = ViewBindings.findChildViewById(rootView, id);
      if (lastMeterValueTextView4Fast == null) {
        break missingId;
      }

      id = R.id.lastMeterValueTitle2TextView4Fast;
      TextView lastMeterValueTitle2TextView4Fast = ViewBindings.findChildViewById(rootView, id);
      if (lastMeterValueTitle2TextView4Fast == null) {
        break missingId;
      }

      id = R.id.lastMeterValueTitleTextView4Fast;
      TextView lastMeterValueTitleTextView4Fast = ViewBindings.findChildViewById(rootView, id);
      if (lastMeterValueTitleTextView4Fast == null) {
        break missingId;
      }

      id = R.id.nowAmountTextView4Fast;
      TextView nowAmountTextView4Fast = ViewBindings.findChildViewById(rootView, id);
      if (nowAmountTextView4Fast == null) {
        break missingId;
      }

      id = R.id.nowAmountTitleTextView4Fast;
      TextView nowAmountTitleTextView4Fast = ViewBindings.findChildViewById(rootView, id);
      if (nowAmountTitleTextView4Fast == null) {
        break missingId;
      }

      id = R.id.nowMeterValue2TextView4Fast;
      TextView nowMeterValue2TextView4Fast = ViewBindings.findChildViewById(rootView, id);
      if (nowMeterValue2TextView4Fast == null) {
        break missingId;
      }

      id = R.id.nowMeterValueTextView4Fast;
      TextView nowMeterValueTextView4Fast = ViewBindings.findChildViewById(rootView, id);
      if (nowMeterValueTextView4Fast == null) {
        break missingId;
      }

      id = R.id.saveMaterValueButton;
      Button saveMaterValueButton = ViewBindings.findChildViewById(rootView, id);
      if (saveMaterValueButton == null) {
        break missingId;
      }

      id = R.id.tableLayout4FastRead;
      TableLayout tableLayout4FastRead = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout4FastRead == null) {
        break missingId;
      }

      id = R.id.toReadRecordHistory4FastReadImageButton;
      ImageButton toReadRecordHistory4FastReadImageButton = ViewBindings.findChildViewById(rootView, id);
      if (toReadRecordHistory4FastReadImageButton == null) {
        break missingId;
      }

      id = R.id.userNumberTextView;
      TextView userNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNumberTextView == null) {
        break missingId;
      }

      // An id named view is still checked like all the others, and it is the last lookup, so it is
      // reported only when every earlier view exists.
      id = R.id.view;
      ConstraintLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root cast happens only here, after all eighteen children are found.
      return new ActivityUserDataFastBlockBinding((LinearLayout) rootView, inputMeterValueEditText,
          inputMeterValueGuideline, lastAmountTextView4Fast, lastAmountTitle2TextView4Fast,
          lastAmountTitleTextView4Fast, lastMeterValueGuideline, lastMeterValueTextView4Fast,
          lastMeterValueTitle2TextView4Fast, lastMeterValueTitleTextView4Fast,
          nowAmountTextView4Fast, nowAmountTitleTextView4Fast, nowMeterValue2TextView4Fast,
          nowMeterValueTextView4Fast, saveMaterValueButton, tableLayout4FastRead,
          toReadRecordHistory4FastReadImageButton, userNumberTextView, view);
    }
    // Converts the failed numeric id into its resource name so the exception text says which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
