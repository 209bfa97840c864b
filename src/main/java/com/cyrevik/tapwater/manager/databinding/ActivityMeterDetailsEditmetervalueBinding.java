/*
 * Holds typed references to the five child views of layout activity_meter_details_editmetervalue
 * under its ConstraintLayout root: an ImageButton, a TableLayout, a TextView, an EditText and a
 * Button. Either inflate overload creates the tree and hands it to bind. bind resolves the
 * children in a fixed order and builds the instance only once all five exist. The fields are
 * public and final, so a caller reads them directly after inflate or bind and cannot reassign
 * them.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMeterDetailsEditmetervalueBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton close2MeterDetailsEditMeterValueImgButton;

  @NonNull
  public final TableLayout meterDetailsEditMeterValueTableLayout;

  @NonNull
  public final TextView meterDetailsEditMeterValueTextView;

  @NonNull
  public final EditText meterValue4EditMeterValueEditText;

  @NonNull
  public final Button saveMaterValue4EditMdeterValueButton;

  private ActivityMeterDetailsEditmetervalueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton close2MeterDetailsEditMeterValueImgButton,
      @NonNull TableLayout meterDetailsEditMeterValueTableLayout,
      @NonNull TextView meterDetailsEditMeterValueTextView,
      @NonNull EditText meterValue4EditMeterValueEditText,
      @NonNull Button saveMaterValue4EditMdeterValueButton) {
    this.rootView = rootView;
    this.close2MeterDetailsEditMeterValueImgButton = close2MeterDetailsEditMeterValueImgButton;
    this.meterDetailsEditMeterValueTableLayout = meterDetailsEditMeterValueTableLayout;
    this.meterDetailsEditMeterValueTextView = meterDetailsEditMeterValueTextView;
    this.meterValue4EditMeterValueEditText = meterValue4EditMeterValueEditText;
    this.saveMaterValue4EditMdeterValueButton = saveMaterValue4EditMdeterValueButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterDetailsEditmetervalueBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root comes back detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterDetailsEditmetervalueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not parent; attaching happens
    // below only when asked.
    View root = inflater.inflate(R.layout.activity_meter_details_editmetervalue, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the fresh root, so a layout lacking any required id fails here with the
    // NullPointerException built in bind.
    return bind(root);
  }

  @NonNull
  public static ActivityMeterDetailsEditmetervalueBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookup order decides which id is named when several are absent. If both the TableLayout
      // and the Button are missing, the message names meterDetailsEditMeterValueTableLayout, which
      // is checked second, not the Button, which is checked fifth.
      id = R.id.close2MeterDetailsEditMeterValueImgButton;
      ImageButton close2MeterDetailsEditMeterValueImgButton = ViewBindings.findChildViewById(rootView, id);
      if (close2MeterDetailsEditMeterValueImgButton == null) {
        break missingId;
      }

      id = R.id.meterDetailsEditMeterValueTableLayout;
      TableLayout meterDetailsEditMeterValueTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailsEditMeterValueTableLayout == null) {
        break missingId;
      }

      id = R.id.meterDetailsEditMeterValueTextView;
      TextView meterDetailsEditMeterValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailsEditMeterValueTextView == null) {
        break missingId;
      }

      id = R.id.meterValue4EditMeterValueEditText;
      EditText meterValue4EditMeterValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (meterValue4EditMeterValueEditText == null) {
        break missingId;
      }

      id = R.id.saveMaterValue4EditMdeterValueButton;
      Button saveMaterValue4EditMdeterValueButton = ViewBindings.findChildViewById(rootView, id);
      if (saveMaterValue4EditMdeterValueButton == null) {
        break missingId;
      }

      // The cast to ConstraintLayout holds only for this layout's root; passing another kind of
      // View throws ClassCastException after all five lookups pass.
      return new ActivityMeterDetailsEditmetervalueBinding((ConstraintLayout) rootView,
          close2MeterDetailsEditMeterValueImgButton, meterDetailsEditMeterValueTableLayout,
          meterDetailsEditMeterValueTextView, meterValue4EditMeterValueEditText,
          saveMaterValue4EditMdeterValueButton);
    }
    // Resolves the failed id to its full name, for example
    // "com.cyrevik.tapwater.manager:id/saveMaterValue4EditMdeterValueButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
