/*
 * Holds typed references to the 48 child views of the new_main_meter_reading_f_new_cycle layout,
 * plus its ConstraintLayout root, so callers reach each widget through a field instead of repeated
 * ID lookups. Control runs from inflate, which builds the view tree from the layout resource, into
 * bind, which looks up every child ID under the root and only then calls the private constructor
 * to store the results. Because bind refuses to build an instance when any lookup fails, every
 * public field is non-null for the life of the object. All fields are final and written once in
 * the constructor, and no other state is kept.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.cyrevik.tapwater.manager.ui.utils.SafeNestedScrollView;

/**
 * Implements ViewBinding, whose contract is getRoot. Because the constructor is private, instances
 * come only from the static inflate and bind factories below.
 */
public final class NewMainMeterReadingFNewCycleBinding implements ViewBinding {

    /**
     * Root of the inflated tree, kept private and exposed through getRoot. bind casts it to
     * ConstraintLayout, so a layout whose root is another class fails with ClassCastException when
     * the object is built.
     */
    private final ConstraintLayout rootView;
    @NonNull
    public final MaterialButton close4NewCycleDialog;
    @NonNull
    public final View configTitleDivider;
    @NonNull
    public final MaterialButton confirm4NewCycleDialog;
    @NonNull
    public final TextView cycleDate4NewCycleDialog;
    /**
     * The duration fields are an EditText and a TextView plus the two TableRows around them.
     * Holding the rows as well as the widgets inside lets a caller act on a whole row, such as its
     * visibility, through a single reference.
     */
    @NonNull
    public final EditText durationMonthsEdit4AddMeterReading;
    @NonNull
    public final TableRow durationMonthsTableRow1;
    @NonNull
    public final TableRow durationMonthsTableRow2;
    @NonNull
    public final TextView durationMonthsTextView4AddMeterReading;
    /**
     * Electricity fields form two sets of five, one named MonthMinCost and one named MonthMin.
     * Each set is an EditText, Row1 and Row2, a title TextView and a total-hint TextView. The gas
     * and water fields below repeat this ten-member shape and naming.
     */
    @NonNull
    public final EditText meterElectricityMonthMinCostEditText;
    @NonNull
    public final TableRow meterElectricityMonthMinCostRow1;
    @NonNull
    public final TableRow meterElectricityMonthMinCostRow2;
    @NonNull
    public final TextView meterElectricityMonthMinCostTitleView;
    @NonNull
    public final TextView meterElectricityMonthMinCostTotalHintView;
    @NonNull
    public final EditText meterElectricityMonthMinEditText;
    @NonNull
    public final TableRow meterElectricityMonthMinRow1;
    @NonNull
    public final TableRow meterElectricityMonthMinRow2;
    @NonNull
    public final TextView meterElectricityMonthMinTitleView;
    @NonNull
    public final TextView meterElectricityMonthMinTotalHintView;
    /**
     * Gas set, in the same shape and order as electricity: the five MonthMinCost members first,
     * then the five MonthMin members.
     */
    @NonNull
    public final EditText meterGasMonthMinCostEditText;
    @NonNull
    public final TableRow meterGasMonthMinCostRow1;
    @NonNull
    public final TableRow meterGasMonthMinCostRow2;
    @NonNull
    public final TextView meterGasMonthMinCostTitleView;
    @NonNull
    public final TextView meterGasMonthMinCostTotalHintView;
    @NonNull
    public final EditText meterGasMonthMinEditText;
    @NonNull
    public final TableRow meterGasMonthMinRow1;
    @NonNull
    public final TableRow meterGasMonthMinRow2;
    @NonNull
    public final TextView meterGasMonthMinTitleView;
    @NonNull
    public final TextView meterGasMonthMinTotalHintView;
    /**
     * Water set, the third copy of the ten-member pattern used for electricity and gas.
     */
    @NonNull
    public final EditText meterWaterMonthMinCostEditText;
    @NonNull
    public final TableRow meterWaterMonthMinCostRow1;
    @NonNull
    public final TableRow meterWaterMonthMinCostRow2;
    @NonNull
    public final TextView meterWaterMonthMinCostTitleView;
    @NonNull
    public final TextView meterWaterMonthMinCostTotalHintView;
    @NonNull
    public final EditText meterWaterMonthMinEditText;
    @NonNull
    public final TableRow meterWaterMonthMinRow1;
    @NonNull
    public final TableRow meterWaterMonthMinRow2;
    @NonNull
    public final TextView meterWaterMonthMinTitleView;
    @NonNull
    public final TextView meterWaterMonthMinTotalHintView;
    /**
     * The remaining ten fields are single widgets rather than grouped sets. Their declared classes
     * matter, because bind assigns each lookup result straight into a variable of that class.
     */
    @NonNull
    public final ImageButton newCycleDateSelectImageButton;
    @NonNull
    public final TextView newCycleDisplayByAlternativeMonth4NewCycleDialog;
    @NonNull
    public final TextView newCycleDisplayByMonth4NewCycleDialog;
    @NonNull
    public final TextView newCycleDisplayByQuater4NewCycleDialog;
    @NonNull
    public final EditText newCycleDisplayNameEditText;
    @NonNull
    public final TextView newCycleDisplayNameTitleView;
    /**
     * Declared as the project's SafeNestedScrollView, so the layout must place a view of that
     * class, or a subclass, under this ID for bind to succeed.
     */
    @NonNull
    public final SafeNestedScrollView newCycleEnterpriseBillView;
    @NonNull
    public final TextView quarterTitle4NewCycleDialog;
    @NonNull
    public final TableLayout tableLayout4NewCycleDialog;
    @NonNull
    public final TextView title4NewCycleDialog;

    /**
     * Private, so bind is the only caller, and the non-null promise of each field rests on bind's
     * checks. Parameters follow the same alphabetical order as the fields. Many share a class
     * (EditText, TableRow, TextView), so two arguments of the same class swapped at the call site
     * would still compile but wire the wrong widget into a field.
     */
    private NewMainMeterReadingFNewCycleBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton close4NewCycleDialog, @NonNull View configTitleDivider,
            @NonNull MaterialButton confirm4NewCycleDialog, @NonNull TextView cycleDate4NewCycleDialog,
            @NonNull EditText durationMonthsEdit4AddMeterReading,
            @NonNull TableRow durationMonthsTableRow1, @NonNull TableRow durationMonthsTableRow2,
            @NonNull TextView durationMonthsTextView4AddMeterReading,
            @NonNull EditText meterElectricityMonthMinCostEditText,
            @NonNull TableRow meterElectricityMonthMinCostRow1,
            @NonNull TableRow meterElectricityMonthMinCostRow2,
            @NonNull TextView meterElectricityMonthMinCostTitleView,
            @NonNull TextView meterElectricityMonthMinCostTotalHintView,
            @NonNull EditText meterElectricityMonthMinEditText,
            @NonNull TableRow meterElectricityMonthMinRow1,
            @NonNull TableRow meterElectricityMonthMinRow2,
            @NonNull TextView meterElectricityMonthMinTitleView,
            @NonNull TextView meterElectricityMonthMinTotalHintView,
            @NonNull EditText meterGasMonthMinCostEditText, @NonNull TableRow meterGasMonthMinCostRow1,
            @NonNull TableRow meterGasMonthMinCostRow2,
            @NonNull TextView meterGasMonthMinCostTitleView,
            @NonNull TextView meterGasMonthMinCostTotalHintView,
            @NonNull EditText meterGasMonthMinEditText, @NonNull TableRow meterGasMonthMinRow1,
            @NonNull TableRow meterGasMonthMinRow2, @NonNull TextView meterGasMonthMinTitleView,
            @NonNull TextView meterGasMonthMinTotalHintView,
            @NonNull EditText meterWaterMonthMinCostEditText,
            @NonNull TableRow meterWaterMonthMinCostRow1, @NonNull TableRow meterWaterMonthMinCostRow2,
            @NonNull TextView meterWaterMonthMinCostTitleView,
            @NonNull TextView meterWaterMonthMinCostTotalHintView,
            @NonNull EditText meterWaterMonthMinEditText, @NonNull TableRow meterWaterMonthMinRow1,
            @NonNull TableRow meterWaterMonthMinRow2, @NonNull TextView meterWaterMonthMinTitleView,
            @NonNull TextView meterWaterMonthMinTotalHintView,
            @NonNull ImageButton newCycleDateSelectImageButton,
            @NonNull TextView newCycleDisplayByAlternativeMonth4NewCycleDialog,
            @NonNull TextView newCycleDisplayByMonth4NewCycleDialog,
            @NonNull TextView newCycleDisplayByQuater4NewCycleDialog,
            @NonNull EditText newCycleDisplayNameEditText,
            @NonNull TextView newCycleDisplayNameTitleView,
            @NonNull SafeNestedScrollView newCycleEnterpriseBillView,
            @NonNull TextView quarterTitle4NewCycleDialog,
            @NonNull TableLayout tableLayout4NewCycleDialog, @NonNull TextView title4NewCycleDialog) {
        // Plain assignment of each reference with nothing copied and no listeners added. The
        // object therefore only mirrors views that live in the tree owned by rootView.
        this.rootView = rootView;
        this.close4NewCycleDialog = close4NewCycleDialog;
        this.configTitleDivider = configTitleDivider;
        this.confirm4NewCycleDialog = confirm4NewCycleDialog;
        this.cycleDate4NewCycleDialog = cycleDate4NewCycleDialog;
        this.durationMonthsEdit4AddMeterReading = durationMonthsEdit4AddMeterReading;
        this.durationMonthsTableRow1 = durationMonthsTableRow1;
        this.durationMonthsTableRow2 = durationMonthsTableRow2;
        this.durationMonthsTextView4AddMeterReading = durationMonthsTextView4AddMeterReading;
        this.meterElectricityMonthMinCostEditText = meterElectricityMonthMinCostEditText;
        this.meterElectricityMonthMinCostRow1 = meterElectricityMonthMinCostRow1;
        this.meterElectricityMonthMinCostRow2 = meterElectricityMonthMinCostRow2;
        this.meterElectricityMonthMinCostTitleView = meterElectricityMonthMinCostTitleView;
        this.meterElectricityMonthMinCostTotalHintView = meterElectricityMonthMinCostTotalHintView;
        this.meterElectricityMonthMinEditText = meterElectricityMonthMinEditText;
        this.meterElectricityMonthMinRow1 = meterElectricityMonthMinRow1;
        this.meterElectricityMonthMinRow2 = meterElectricityMonthMinRow2;
        this.meterElectricityMonthMinTitleView = meterElectricityMonthMinTitleView;
        this.meterElectricityMonthMinTotalHintView = meterElectricityMonthMinTotalHintView;
        this.meterGasMonthMinCostEditText = meterGasMonthMinCostEditText;
        this.meterGasMonthMinCostRow1 = meterGasMonthMinCostRow1;
        this.meterGasMonthMinCostRow2 = meterGasMonthMinCostRow2;
        this.meterGasMonthMinCostTitleView = meterGasMonthMinCostTitleView;
        this.meterGasMonthMinCostTotalHintView = meterGasMonthMinCostTotalHintView;
        this.meterGasMonthMinEditText = meterGasMonthMinEditText;
        this.meterGasMonthMinRow1 = meterGasMonthMinRow1;
        this.meterGasMonthMinRow2 = meterGasMonthMinRow2;
        this.meterGasMonthMinTitleView = meterGasMonthMinTitleView;
        this.meterGasMonthMinTotalHintView = meterGasMonthMinTotalHintView;
        this.meterWaterMonthMinCostEditText = meterWaterMonthMinCostEditText;
        this.meterWaterMonthMinCostRow1 = meterWaterMonthMinCostRow1;
        this.meterWaterMonthMinCostRow2 = meterWaterMonthMinCostRow2;
        this.meterWaterMonthMinCostTitleView = meterWaterMonthMinCostTitleView;
        this.meterWaterMonthMinCostTotalHintView = meterWaterMonthMinCostTotalHintView;
        this.meterWaterMonthMinEditText = meterWaterMonthMinEditText;
        this.meterWaterMonthMinRow1 = meterWaterMonthMinRow1;
        this.meterWaterMonthMinRow2 = meterWaterMonthMinRow2;
        this.meterWaterMonthMinTitleView = meterWaterMonthMinTitleView;
        this.meterWaterMonthMinTotalHintView = meterWaterMonthMinTotalHintView;
        this.newCycleDateSelectImageButton = newCycleDateSelectImageButton;
        this.newCycleDisplayByAlternativeMonth4NewCycleDialog = newCycleDisplayByAlternativeMonth4NewCycleDialog;
        this.newCycleDisplayByMonth4NewCycleDialog = newCycleDisplayByMonth4NewCycleDialog;
        this.newCycleDisplayByQuater4NewCycleDialog = newCycleDisplayByQuater4NewCycleDialog;
        this.newCycleDisplayNameEditText = newCycleDisplayNameEditText;
        this.newCycleDisplayNameTitleView = newCycleDisplayNameTitleView;
        this.newCycleEnterpriseBillView = newCycleEnterpriseBillView;
        this.quarterTitle4NewCycleDialog = quarterTitle4NewCycleDialog;
        this.tableLayout4NewCycleDialog = tableLayout4NewCycleDialog;
        this.title4NewCycleDialog = title4NewCycleDialog;
    }

    /**
     * Returns the ConstraintLayout root itself. When inflate is called with attachToParent true,
     * this is the child just added, not the parent that was passed in.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the tree is built detached. With no parent, the inflater
     * has no container to create LayoutParams from, and the root's layout_ attributes are not
     * applied at this point.
     */
    @NonNull
    public static NewMainMeterReadingFNewCycleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when the caller asks to attach. That way
     * inflater.inflate returns the layout's own root rather than parent, while a non-null parent
     * still supplies LayoutParams built from the root's layout_ attributes.
     */
    @NonNull
    public static NewMainMeterReadingFNewCycleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.new_main_meter_reading_f_new_cycle, parent, false);
        // Attaching by hand after inflation keeps root pointing at the new view. attachToParent
        // true requires a non-null parent; with a null parent, parent.addView throws
        // NullPointerException before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a required child is missing, the exception is thrown
        // while root is already attached to parent.
        return bind(root);
    }

    /**
     * Accepts any already-inflated view, provided its tree holds all 48 required IDs and its root
     * is a ConstraintLayout. Lookups go through ViewBindings.findChildViewById, which searches the
     * children of rootView and their descendants rather than matching rootView itself.
     */
    @NonNull
    public static NewMainMeterReadingFNewCycleBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends the search.
        int id;
        // The labeled block lets any failed lookup jump past the return with break missingId,
        // landing on the exception code after the block. The return inside is reached only when
        // all 48 lookups succeed. id is declared outside the block, so it still holds the ID of
        // the failed lookup once control leaves it.
        missingId: {
            // Each step stores the ID in id before the lookup, so after a break, id names exactly
            // the view that was not found. findChildViewById is generic and its result class is
            // fixed by the assignment, so a view with this ID but an incompatible class throws
            // ClassCastException here instead of yielding null.
            id = R.id.close4NewCycleDialog;
            MaterialButton close4NewCycleDialog = ViewBindings.findChildViewById(rootView, id);
            if (close4NewCycleDialog == null) {
                break missingId;
            }

            // Lookups run in alphabetical order of the field names, so when several views are
            // missing, only the first in this order is reported. For example, with
            // close4NewCycleDialog found and configTitleDivider absent, id is
            // R.id.configTitleDivider when the break fires, and the exception message names that
            // ID.
            id = R.id.configTitleDivider;
            View configTitleDivider = ViewBindings.findChildViewById(rootView, id);
            if (configTitleDivider == null) {
                break missingId;
            }

            id = R.id.confirm4NewCycleDialog;
            MaterialButton confirm4NewCycleDialog = ViewBindings.findChildViewById(rootView, id);
            if (confirm4NewCycleDialog == null) {
                break missingId;
            }

            id = R.id.cycleDate4NewCycleDialog;
            TextView cycleDate4NewCycleDialog = ViewBindings.findChildViewById(rootView, id);
            if (cycleDate4NewCycleDialog == null) {
                break missingId;
            }

            // The duration EditText, both TableRows and the TextView are each looked up
            // separately. A layout that drops just one of the two rows still fails the whole bind.
            id = R.id.durationMonthsEdit4AddMeterReading;
            EditText durationMonthsEdit4AddMeterReading = ViewBindings.findChildViewById(rootView, id);
            if (durationMonthsEdit4AddMeterReading == null) {
                break missingId;
            }

            id = R.id.durationMonthsTableRow1;
            TableRow durationMonthsTableRow1 = ViewBindings.findChildViewById(rootView, id);
            if (durationMonthsTableRow1 == null) {
                break missingId;
            }

            id = R.id.durationMonthsTableRow2;
            TableRow durationMonthsTableRow2 = ViewBindings.findChildViewById(rootView, id);
            if (durationMonthsTableRow2 == null) {
                break missingId;
            }

            id = R.id.durationMonthsTextView4AddMeterReading;
            TextView durationMonthsTextView4AddMeterReading = ViewBindings.findChildViewById(rootView, id);
            if (durationMonthsTextView4AddMeterReading == null) {
                break missingId;
            }

            // Electricity set, ten lookups in all. The cost members come before the min members
            // because MonthMinCost sorts before MonthMinEditText. A field added to this set needs
            // a lookup here and a constructor parameter in the matching position.
            id = R.id.meterElectricityMonthMinCostEditText;
            EditText meterElectricityMonthMinCostEditText = ViewBindings.findChildViewById(rootView, id);
            if (meterElectricityMonthMinCostEditText == null) {
                break missingId;
            }

            id = R.id.meterElectricityMonthMinCostRow1;
            TableRow meterElectricityMonthMinCostRow1 = ViewBindings.findChildViewById(rootView, id);
            if (meterElectricityMonthMinCostRow1 == null) {
                break missingId;
            }

            id = R.id.meterElectricityMonthMinCostRow2;
            TableRow meterElectricityMonthMinCostRow2 = ViewBindings.findChildViewById(rootView, id);
            if (meterElectricityMonthMinCostRow2 == null) {
                break missingId;
            }

            id = R.id.meterElectricityMonthMinCostTitleView;
            TextView meterElectricityMonthMinCostTitleView = ViewBindings.findChildViewById(rootView, id);
            if (meterElectricityMonthMinCostTitleView == null) {
                break missingId;
            }

            id = R.id.meterElectricityMonthMinCostTotalHintView;
            TextView meterElectricityMonthMinCostTotalHintView = ViewBindings.findChildViewById(rootView, id);
            if (meterElectricityMonthMinCostTotalHintView == null) {
                break missingId;
            }

            id = R.id.meterElectricityMonthMinEditText;
            EditText meterElectricityMonthMinEditText = ViewBindings.findChildViewById(rootView, id);
            if (meterElectricityMonthMinEditText == null) {
                break missingId;
            }

            id = R.id.meterElectricityMonthMinRow1;
            TableRow meterElectricityMonthMinRow1 = ViewBindings.findChildViewById(rootView, id);
            if (meterElectricityMonthMinRow1 == null) {
                break missingId;
            }

            id = R.id.meterElectricityMonthMinRow2;
            TableRow meterElectricityMonthMinRow2 = ViewBindings.findChildViewById(rootView, id);
            if (meterElectricityMonthMinRow2 == null) {
                break missingId;
            }

            id = R.id.meterElectricityMonthMinTitleView;
            TextView meterElectricityMonthMinTitleView = ViewBindings.findChildViewById(rootView, id);
            if (meterElectricityMonthMinTitleView == null) {
                break missingId;
            }

            id = R.id.meterElectricityMonthMinTotalHintView;
            TextView meterElectricityMonthMinTotalHintView = ViewBindings.findChildViewById(rootView, id);
            if (meterElectricityMonthMinTotalHintView == null) {
                break missingId;
            }

            // Gas set, following the electricity pattern. A missing gas view stops the search
            // before any water ID is tried, so a missing water view in the same layout stays
            // unreported until the gas view is restored.
            id = R.id.meterGasMonthMinCostEditText;
            EditText meterGasMonthMinCostEditText = ViewBindings.findChildViewById(rootView, id);
            if (meterGasMonthMinCostEditText == null) {
                break missingId;
            }

            id = R.id.meterGasMonthMinCostRow1;
            TableRow meterGasMonthMinCostRow1 = ViewBindings.findChildViewById(rootView, id);
            if (meterGasMonthMinCostRow1 == null) {
                break missingId;
            }

            id = R.id.meterGasMonthMinCostRow2;
            TableRow meterGasMonthMinCostRow2 = ViewBindings.findChildViewById(rootView, id);
            if (meterGasMonthMinCostRow2 == null) {
                break missingId;
            }

            id = R.id.meterGasMonthMinCostTitleView;
            TextView meterGasMonthMinCostTitleView = ViewBindings.findChildViewById(rootView, id);
            if (meterGasMonthMinCostTitleView == null) {
                break missingId;
            }

            id = R.id.meterGasMonthMinCostTotalHintView;
            TextView meterGasMonthMinCostTotalHintView = ViewBindings.findChildViewById(rootView, id);
            if (meterGasMonthMinCostTotalHintView == null) {
                break missingId;
            }

            id = R.id.meterGasMonthMinEditText;
            EditText meterGasMonthMinEditText = ViewBindings.findChildViewById(rootView, id);
            if (meterGasMonthMinEditText == null) {
                break missingId;
            }

            id = R.id.meterGasMonthMinRow1;
            TableRow meterGasMonthMinRow1 = ViewBindings.findChildViewById(rootView, id);
            if (meterGasMonthMinRow1 == null) {
                break missingId;
            }

            id = R.id.meterGasMonthMinRow2;
            TableRow meterGasMonthMinRow2 = ViewBindings.findChildViewById(rootView, id);
            if (meterGasMonthMinRow2 == null) {
                break missingId;
            }

            id = R.id.meterGasMonthMinTitleView;
            TextView meterGasMonthMinTitleView = ViewBindings.findChildViewById(rootView, id);
            if (meterGasMonthMinTitleView == null) {
                break missingId;
            }

            id = R.id.meterGasMonthMinTotalHintView;
            TextView meterGasMonthMinTotalHintView = ViewBindings.findChildViewById(rootView, id);
            if (meterGasMonthMinTotalHintView == null) {
                break missingId;
            }

            // Water set, the last of the three utility groups. Its ten lookups mirror the gas and
            // electricity blocks member for member.
            id = R.id.meterWaterMonthMinCostEditText;
            EditText meterWaterMonthMinCostEditText = ViewBindings.findChildViewById(rootView, id);
            if (meterWaterMonthMinCostEditText == null) {
                break missingId;
            }

            id = R.id.meterWaterMonthMinCostRow1;
            TableRow meterWaterMonthMinCostRow1 = ViewBindings.findChildViewById(rootView, id);
            if (meterWaterMonthMinCostRow1 == null) {
                break missingId;
            }

            id = R.id.meterWaterMonthMinCostRow2;
            TableRow meterWaterMonthMinCostRow2 = ViewBindings.findChildViewById(rootView, id);
            if (meterWaterMonthMinCostRow2 == null) {
                break missingId;
            }

            id = R.id.meterWaterMonthMinCostTitleView;
            TextView meterWaterMonthMinCostTitleView = ViewBindings.findChildViewById(rootView, id);
            if (meterWaterMonthMinCostTitleView == null) {
                break missingId;
            }

            id = R.id.meterWaterMonthMinCostTotalHintView;
            TextView meterWaterMonthMinCostTotalHintView = ViewBindings.findChildViewById(rootView, id);
            if (meterWaterMonthMinCostTotalHintView == null) {
                break missingId;
            }

            id = R.id.meterWaterMonthMinEditText;
            EditText meterWaterMonthMinEditText = ViewBindings.findChildViewById(rootView, id);
            if (meterWaterMonthMinEditText == null) {
                break missingId;
            }

            id = R.id.meterWaterMonthMinRow1;
            TableRow meterWaterMonthMinRow1 = ViewBindings.findChildViewById(rootView, id);
            if (meterWaterMonthMinRow1 == null) {
                break missingId;
            }

            id = R.id.meterWaterMonthMinRow2;
            TableRow meterWaterMonthMinRow2 = ViewBindings.findChildViewById(rootView, id);
            if (meterWaterMonthMinRow2 == null) {
                break missingId;
            }

            id = R.id.meterWaterMonthMinTitleView;
            TextView meterWaterMonthMinTitleView = ViewBindings.findChildViewById(rootView, id);
            if (meterWaterMonthMinTitleView == null) {
                break missingId;
            }

            id = R.id.meterWaterMonthMinTotalHintView;
            TextView meterWaterMonthMinTotalHintView = ViewBindings.findChildViewById(rootView, id);
            if (meterWaterMonthMinTotalHintView == null) {
                break missingId;
            }

            // This ID must hold an ImageButton or a subclass of it. That is a different class from
            // the MaterialButton used for the close and confirm fields, so swapping widget classes
            // in the layout surfaces here as a ClassCastException.
            id = R.id.newCycleDateSelectImageButton;
            ImageButton newCycleDateSelectImageButton = ViewBindings.findChildViewById(rootView, id);
            if (newCycleDateSelectImageButton == null) {
                break missingId;
            }

            id = R.id.newCycleDisplayByAlternativeMonth4NewCycleDialog;
            TextView newCycleDisplayByAlternativeMonth4NewCycleDialog = ViewBindings.findChildViewById(rootView, id);
            if (newCycleDisplayByAlternativeMonth4NewCycleDialog == null) {
                break missingId;
            }

            id = R.id.newCycleDisplayByMonth4NewCycleDialog;
            TextView newCycleDisplayByMonth4NewCycleDialog = ViewBindings.findChildViewById(rootView, id);
            if (newCycleDisplayByMonth4NewCycleDialog == null) {
                break missingId;
            }

            id = R.id.newCycleDisplayByQuater4NewCycleDialog;
            TextView newCycleDisplayByQuater4NewCycleDialog = ViewBindings.findChildViewById(rootView, id);
            if (newCycleDisplayByQuater4NewCycleDialog == null) {
                break missingId;
            }

            id = R.id.newCycleDisplayNameEditText;
            EditText newCycleDisplayNameEditText = ViewBindings.findChildViewById(rootView, id);
            if (newCycleDisplayNameEditText == null) {
                break missingId;
            }

            id = R.id.newCycleDisplayNameTitleView;
            TextView newCycleDisplayNameTitleView = ViewBindings.findChildViewById(rootView, id);
            if (newCycleDisplayNameTitleView == null) {
                break missingId;
            }

            // Any view under this ID whose class is not SafeNestedScrollView, or a subclass of it,
            // fails with ClassCastException at this assignment rather than at the null check.
            id = R.id.newCycleEnterpriseBillView;
            SafeNestedScrollView newCycleEnterpriseBillView = ViewBindings.findChildViewById(rootView, id);
            if (newCycleEnterpriseBillView == null) {
                break missingId;
            }

            id = R.id.quarterTitle4NewCycleDialog;
            TextView quarterTitle4NewCycleDialog = ViewBindings.findChildViewById(rootView, id);
            if (quarterTitle4NewCycleDialog == null) {
                break missingId;
            }

            // The table layout is checked under its own ID, independently of the TableRow lookups.
            // Finding the rows does not show that the table is present, and the reverse holds as
            // well.
            id = R.id.tableLayout4NewCycleDialog;
            TableLayout tableLayout4NewCycleDialog = ViewBindings.findChildViewById(rootView, id);
            if (tableLayout4NewCycleDialog == null) {
                break missingId;
            }

            // Final lookup. Passing it means every required ID resolved to a view of the expected
            // class.
            id = R.id.title4NewCycleDialog;
            TextView title4NewCycleDialog = ViewBindings.findChildViewById(rootView, id);
            if (title4NewCycleDialog == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only here, after every child was found. A
            // layout with a different root class therefore passes all 48 lookups and then fails
            // with ClassCastException instead of the missing-ID message. Arguments must match the
            // constructor's parameter order exactly.
            return new NewMainMeterReadingFNewCycleBinding((ConstraintLayout) rootView,
                    close4NewCycleDialog, configTitleDivider, confirm4NewCycleDialog,
                    cycleDate4NewCycleDialog, durationMonthsEdit4AddMeterReading,
                    durationMonthsTableRow1, durationMonthsTableRow2,
                    durationMonthsTextView4AddMeterReading, meterElectricityMonthMinCostEditText,
                    meterElectricityMonthMinCostRow1, meterElectricityMonthMinCostRow2,
                    meterElectricityMonthMinCostTitleView, meterElectricityMonthMinCostTotalHintView,
                    meterElectricityMonthMinEditText, meterElectricityMonthMinRow1,
                    meterElectricityMonthMinRow2, meterElectricityMonthMinTitleView,
                    meterElectricityMonthMinTotalHintView, meterGasMonthMinCostEditText,
                    meterGasMonthMinCostRow1, meterGasMonthMinCostRow2,
                    meterGasMonthMinCostTitleView, meterGasMonthMinCostTotalHintView,
                    meterGasMonthMinEditText, meterGasMonthMinRow1, meterGasMonthMinRow2,
                    meterGasMonthMinTitleView, meterGasMonthMinTotalHintView,
                    meterWaterMonthMinCostEditText, meterWaterMonthMinCostRow1,
                    meterWaterMonthMinCostRow2, meterWaterMonthMinCostTitleView,
                    meterWaterMonthMinCostTotalHintView, meterWaterMonthMinEditText,
                    meterWaterMonthMinRow1, meterWaterMonthMinRow2, meterWaterMonthMinTitleView,
                    meterWaterMonthMinTotalHintView, newCycleDateSelectImageButton,
                    newCycleDisplayByAlternativeMonth4NewCycleDialog,
                    newCycleDisplayByMonth4NewCycleDialog, newCycleDisplayByQuater4NewCycleDialog,
                    newCycleDisplayNameEditText, newCycleDisplayNameTitleView,
                    newCycleEnterpriseBillView, quarterTitle4NewCycleDialog, tableLayout4NewCycleDialog,
                    title4NewCycleDialog);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry form, so the message shows a readable name such as the
        // configTitleDivider entry rather than a raw number. It reads rootView's Resources, so the
        // lookup depends on that view's resources knowing the ID.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception leaves bind, and through it both inflate overloads, so callers get either
        // a fully populated binding or this error, never a partly filled object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
