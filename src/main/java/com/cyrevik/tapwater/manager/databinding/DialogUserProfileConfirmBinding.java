/*
 * Holds typed references to the views in the dialog_user_profile_confirm layout that this binding
 * requires, so callers reach those views through fields instead of repeated findViewById calls.
 * Control enters through one of the two inflate methods, which build the view tree from the layout
 * resource and pass its root to bind, or through bind directly when a tree already exists. bind
 * looks up each required id in turn and throws on the first one it cannot find. Only when every
 * lookup succeeds does it call the private constructor, which stores the root and each found view
 * in final fields. getRoot then hands the caller the top LinearLayout to place in a window or
 * container, and the binding stays tied to that one tree for its whole life.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

/**
 * ViewBinding class for dialog_user_profile_confirm.xml
 */
public final class DialogUserProfileConfirmBinding implements ViewBinding {
    /**
     * The top view of the bound tree. bind casts its argument to LinearLayout before it is stored
     * here, so a layout whose root element is some other view type fails with ClassCastException
     * instead of yielding a binding. The field is private and is read only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound to R.id.btn_cancel_upc. Like every public field below, it is final and set once by the
     * constructor, so it always points at the same view object for the life of the binding, while
     * that view's own state, such as its text, enabled flag or visibility, can still be changed
     * through it.
     */
    @NonNull
    public final MaterialButton btnCancelUpc;

    /**
     * Bound to R.id.btn_close_upc and typed as a plain ImageButton, unlike the MaterialButton
     * fields around it. The view found under that id must be an ImageButton or a subclass of it,
     * or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ImageButton btnCloseUpc;

    /**
     * Bound to R.id.btn_confirm_upc. A listener set on this field reaches the exact view instance
     * that sits under getRoot(), because bind takes it straight from that same tree rather than
     * creating a new view.
     */
    @NonNull
    public final MaterialButton btnConfirmUpc;

    /**
     * Bound to R.id.btn_next_upc. It is paired by name with btnPreviousUpc, but nothing in the
     * binding links the two, so any enabling, disabling or hiding of one relative to the other is
     * up to the code that uses the binding.
     */
    @NonNull
    public final MaterialButton btnNextUpc;

    /**
     * Bound to R.id.btn_previous_upc and typed as MaterialButton, so methods specific to
     * MaterialButton can be called on it without a cast.
     */
    @NonNull
    public final MaterialButton btnPreviousUpc;

    /**
     * Bound to R.id.btn_skip_upc. If the layout lacked a view with this id, bind would stop with a
     * NullPointerException naming it, and no lookup that comes later in bind would run.
     */
    @NonNull
    public final MaterialButton btnSkipUpc;

    /**
     * Bound to R.id.btn_view_detail_upc and typed as android.widget.Button, the widest button type
     * among these fields. A MaterialButton under this id would still pass, since MaterialButton
     * extends Button.
     */
    @NonNull
    public final Button btnViewDetailUpc;

    /**
     * Bound to R.id.card_basic_info, the first of four MaterialCardView fields. The other three
     * follow the same pattern for the electricity, gas and water card ids.
     */
    @NonNull
    public final MaterialCardView cardBasicInfo;

    /**
     * Bound to R.id.card_electricity_info. MaterialCardView descends from FrameLayout, so the
     * field can be handed to any code that expects a ViewGroup.
     */
    @NonNull
    public final MaterialCardView cardElectricityInfo;

    /**
     * Bound to R.id.card_gas_info. Its lookup uses the same check as every other field, so the
     * reference is non-null whenever a binding exists.
     */
    @NonNull
    public final MaterialCardView cardGasInfo;

    /**
     * Bound to R.id.card_water_info, the last of the four card references.
     */
    @NonNull
    public final MaterialCardView cardWaterInfo;

    /**
     * Bound to R.id.householdNameOneTextView4UserProfile. This id and the next one are already
     * camelCase, so the field names match the ids exactly, whereas snake_case ids such as
     * btn_cancel_upc appear here as camelCase fields.
     */
    @NonNull
    public final TextView householdNameOneTextView4UserProfile;

    /**
     * Bound to R.id.householdNumberOneTextView4UserProfile. A search for either the id or the
     * field name finds the same spelling.
     */
    @NonNull
    public final TextView householdNumberOneTextView4UserProfile;

    /**
     * Bound to R.id.layout_deleted_electricity, the first of the three layout_deleted_*
     * containers, one for each of the electricity, gas and water id groups.
     */
    @NonNull
    public final LinearLayout layoutDeletedElectricity;

    /**
     * Bound to R.id.layout_deleted_gas, the gas counterpart of layoutDeletedElectricity.
     */
    @NonNull
    public final LinearLayout layoutDeletedGas;

    /**
     * Bound to R.id.layout_deleted_water, the water counterpart of layoutDeletedElectricity.
     */
    @NonNull
    public final LinearLayout layoutDeletedWater;

    /**
     * Bound to R.id.layout_electricity_charge_type. The electricity, gas and water groups each use
     * the same eight suffixes, charge_type, cycle_month, location, loss_ratio, meter_value,
     * prepare_amount, prepare_money and read_index, once as a LinearLayout here and once as a
     * TextView among the tv_* fields. Code written for one utility can therefore follow the same
     * shape for the other two.
     */
    @NonNull
    public final LinearLayout layoutElectricityChargeType;

    /**
     * Bound to R.id.layout_electricity_cycle_month, whose text counterpart by suffix is
     * tvElectricityCycleMonth.
     */
    @NonNull
    public final LinearLayout layoutElectricityCycleMonth;

    /**
     * Bound to R.id.layout_electricity_location, whose text counterpart by suffix is
     * tvElectricityLocation.
     */
    @NonNull
    public final LinearLayout layoutElectricityLocation;

    /**
     * Bound to R.id.layout_electricity_loss_ratio, whose text counterpart by suffix is
     * tvElectricityLossRatio.
     */
    @NonNull
    public final LinearLayout layoutElectricityLossRatio;

    /**
     * Bound to R.id.layout_electricity_meter_value, whose text counterpart by suffix is
     * tvElectricityMeterValue.
     */
    @NonNull
    public final LinearLayout layoutElectricityMeterValue;

    /**
     * Bound to R.id.layout_electricity_prepare_amount. It is a separate view from
     * layoutElectricityPrepareMoney, and each has its own lookup that must succeed.
     */
    @NonNull
    public final LinearLayout layoutElectricityPrepareAmount;

    @NonNull
    public final LinearLayout layoutElectricityPrepareMoney;

    /**
     * Bound to R.id.layout_electricity_read_index, the last container in the electricity group.
     */
    @NonNull
    public final LinearLayout layoutElectricityReadIndex;

    /**
     * Bound to R.id.layout_gas_charge_type, the first container of the gas group, which mirrors
     * the electricity group suffix for suffix.
     */
    @NonNull
    public final LinearLayout layoutGasChargeType;

    @NonNull
    public final LinearLayout layoutGasCycleMonth;

    @NonNull
    public final LinearLayout layoutGasLocation;

    @NonNull
    public final LinearLayout layoutGasLossRatio;

    @NonNull
    public final LinearLayout layoutGasMeterValue;

    @NonNull
    public final LinearLayout layoutGasPrepareAmount;

    @NonNull
    public final LinearLayout layoutGasPrepareMoney;

    /**
     * Bound to R.id.layout_gas_read_index, the last container in the gas group.
     */
    @NonNull
    public final LinearLayout layoutGasReadIndex;

    /**
     * Bound to R.id.layout_household_address. The five layout_household_* fields, address,
     * balances, name, number and phone, each have a tv_household_* text view with the same suffix.
     */
    @NonNull
    public final LinearLayout layoutHouseholdAddress;

    @NonNull
    public final LinearLayout layoutHouseholdBalances;

    @NonNull
    public final LinearLayout layoutHouseholdName;

    @NonNull
    public final LinearLayout layoutHouseholdNumber;

    @NonNull
    public final LinearLayout layoutHouseholdPhone;

    /**
     * Bound to R.id.layout_user_status_upc. No tv_* field shares its suffix; the text view whose
     * name is closest is tvStatusCreatedUpc.
     */
    @NonNull
    public final LinearLayout layoutUserStatusUpc;

    /**
     * Bound to R.id.layout_water_charge_type, the first container of the water group, which
     * mirrors the electricity and gas groups suffix for suffix.
     */
    @NonNull
    public final LinearLayout layoutWaterChargeType;

    @NonNull
    public final LinearLayout layoutWaterCycleMonth;

    @NonNull
    public final LinearLayout layoutWaterLocation;

    @NonNull
    public final LinearLayout layoutWaterLossRatio;

    @NonNull
    public final LinearLayout layoutWaterMeterValue;

    @NonNull
    public final LinearLayout layoutWaterPrepareAmount;

    @NonNull
    public final LinearLayout layoutWaterPrepareMoney;

    @NonNull
    public final LinearLayout layoutWaterReadIndex;

    /**
     * Bound to R.id.ll_first_row_upc. This id and ll_second_row_upc are the only ones here with
     * the ll_ prefix rather than layout_.
     */
    @NonNull
    public final LinearLayout llFirstRowUpc;

    @NonNull
    public final LinearLayout llSecondRowUpc;

    /**
     * Bound to R.id.textview_btn_delete_electricity. It is typed as TextView, not as a button, so
     * click handling goes through View.setOnClickListener, which every view supports.
     */
    @NonNull
    public final TextView textviewBtnDeleteElectricity;

    @NonNull
    public final TextView textviewBtnDeleteGas;

    @NonNull
    public final TextView textviewBtnDeleteWater;

    /**
     * Bound to R.id.textview_btn_restore_electricity. Each of the three utilities has one delete
     * and one restore text view of this form.
     */
    @NonNull
    public final TextView textviewBtnRestoreElectricity;

    @NonNull
    public final TextView textviewBtnRestoreGas;

    /**
     * Bound to R.id.textview_btn_restore_type_4electricity, which is a different id from
     * textview_btn_restore_electricity. Both views must be present, because each has its own
     * required lookup.
     */
    @NonNull
    public final TextView textviewBtnRestoreType4electricity;

    @NonNull
    public final TextView textviewBtnRestoreType4gas;

    @NonNull
    public final TextView textviewBtnRestoreType4water;

    @NonNull
    public final TextView textviewBtnRestoreWater;

    /**
     * Bound to R.id.tipText4DialogUserConfirm, another camelCase id whose field name matches it
     * exactly.
     */
    @NonNull
    public final TextView tipText4DialogUserConfirm;

    /**
     * Bound to R.id.titleText4DialogUserConfirm, the camelCase companion of
     * tipText4DialogUserConfirm.
     */
    @NonNull
    public final TextView titleText4DialogUserConfirm;

    /**
     * Bound to R.id.tv_electricity_charge_type, the first of the eight electricity text views that
     * share their suffixes with the layout_electricity_* containers.
     */
    @NonNull
    public final TextView tvElectricityChargeType;

    @NonNull
    public final TextView tvElectricityCycleMonth;

    @NonNull
    public final TextView tvElectricityLocation;

    @NonNull
    public final TextView tvElectricityLossRatio;

    @NonNull
    public final TextView tvElectricityMeterValue;

    @NonNull
    public final TextView tvElectricityPrepareAmount;

    @NonNull
    public final TextView tvElectricityPrepareMoney;

    @NonNull
    public final TextView tvElectricityReadIndex;

    @NonNull
    public final TextView tvGasChargeType;

    @NonNull
    public final TextView tvGasCycleMonth;

    @NonNull
    public final TextView tvGasLocation;

    @NonNull
    public final TextView tvGasLossRatio;

    @NonNull
    public final TextView tvGasMeterValue;

    @NonNull
    public final TextView tvGasPrepareAmount;

    @NonNull
    public final TextView tvGasPrepareMoney;

    @NonNull
    public final TextView tvGasReadIndex;

    /**
     * Bound to R.id.tv_household_address, the first of the five household text views matching the
     * layout_household_* containers by suffix.
     */
    @NonNull
    public final TextView tvHouseholdAddress;

    /**
     * Bound to R.id.tv_household_balances. As a plain TextView it shows whatever text it is given,
     * and no formatting is applied by the binding.
     */
    @NonNull
    public final TextView tvHouseholdBalances;

    @NonNull
    public final TextView tvHouseholdName;

    @NonNull
    public final TextView tvHouseholdNumber;

    @NonNull
    public final TextView tvHouseholdPhone;

    /**
     * Bound to R.id.tv_position. No layout_* container or card id shares its suffix.
     */
    @NonNull
    public final TextView tvPosition;

    /**
     * Bound to R.id.tv_status_created_upc, whose name is closest to the layout_user_status_upc
     * container.
     */
    @NonNull
    public final TextView tvStatusCreatedUpc;

    /**
     * Bound to R.id.tv_water_charge_type, the first of the eight water text views that share their
     * suffixes with the layout_water_* containers.
     */
    @NonNull
    public final TextView tvWaterChargeType;

    @NonNull
    public final TextView tvWaterCycleMonth;

    @NonNull
    public final TextView tvWaterLocation;

    @NonNull
    public final TextView tvWaterLossRatio;

    @NonNull
    public final TextView tvWaterMeterValue;

    @NonNull
    public final TextView tvWaterPrepareAmount;

    @NonNull
    public final TextView tvWaterPrepareMoney;

    @NonNull
    public final TextView tvWaterReadIndex;

    /**
     * Copies each already-found view into its field and does no lookups or null checks of its own.
     * Because it is private, bind is the only place a binding is built, so every instance has
     * passed all of bind's checks. Its parameter order must match the argument list at the end of
     * bind one for one. Many neighbouring parameters share a type, so a swapped pair would still
     * compile and silently bind the wrong view to a field.
     */
    private DialogUserProfileConfirmBinding(@NonNull LinearLayout rootView,
                                            @NonNull MaterialButton btnCancelUpc,
                                            @NonNull ImageButton btnCloseUpc,
                                            @NonNull MaterialButton btnConfirmUpc,
                                            @NonNull MaterialButton btnNextUpc,
                                            @NonNull MaterialButton btnPreviousUpc,
                                            @NonNull MaterialButton btnSkipUpc,
                                            @NonNull Button btnViewDetailUpc,
                                            @NonNull MaterialCardView cardBasicInfo,
                                            @NonNull MaterialCardView cardElectricityInfo,
                                            @NonNull MaterialCardView cardGasInfo,
                                            @NonNull MaterialCardView cardWaterInfo,
                                            @NonNull TextView householdNameOneTextView4UserProfile,
                                            @NonNull TextView householdNumberOneTextView4UserProfile,
                                            @NonNull LinearLayout layoutDeletedElectricity,
                                            @NonNull LinearLayout layoutDeletedGas,
                                            @NonNull LinearLayout layoutDeletedWater,
                                            @NonNull LinearLayout layoutElectricityChargeType,
                                            @NonNull LinearLayout layoutElectricityCycleMonth,
                                            @NonNull LinearLayout layoutElectricityLocation,
                                            @NonNull LinearLayout layoutElectricityLossRatio,
                                            @NonNull LinearLayout layoutElectricityMeterValue,
                                            @NonNull LinearLayout layoutElectricityPrepareAmount,
                                            @NonNull LinearLayout layoutElectricityPrepareMoney,
                                            @NonNull LinearLayout layoutElectricityReadIndex,
                                            @NonNull LinearLayout layoutGasChargeType,
                                            @NonNull LinearLayout layoutGasCycleMonth,
                                            @NonNull LinearLayout layoutGasLocation,
                                            @NonNull LinearLayout layoutGasLossRatio,
                                            @NonNull LinearLayout layoutGasMeterValue,
                                            @NonNull LinearLayout layoutGasPrepareAmount,
                                            @NonNull LinearLayout layoutGasPrepareMoney,
                                            @NonNull LinearLayout layoutGasReadIndex,
                                            @NonNull LinearLayout layoutHouseholdAddress,
                                            @NonNull LinearLayout layoutHouseholdBalances,
                                            @NonNull LinearLayout layoutHouseholdName,
                                            @NonNull LinearLayout layoutHouseholdNumber,
                                            @NonNull LinearLayout layoutHouseholdPhone,
                                            @NonNull LinearLayout layoutUserStatusUpc,
                                            @NonNull LinearLayout layoutWaterChargeType,
                                            @NonNull LinearLayout layoutWaterCycleMonth,
                                            @NonNull LinearLayout layoutWaterLocation,
                                            @NonNull LinearLayout layoutWaterLossRatio,
                                            @NonNull LinearLayout layoutWaterMeterValue,
                                            @NonNull LinearLayout layoutWaterPrepareAmount,
                                            @NonNull LinearLayout layoutWaterPrepareMoney,
                                            @NonNull LinearLayout layoutWaterReadIndex,
                                            @NonNull LinearLayout llFirstRowUpc,
                                            @NonNull LinearLayout llSecondRowUpc,
                                            @NonNull TextView textviewBtnDeleteElectricity,
                                            @NonNull TextView textviewBtnDeleteGas,
                                            @NonNull TextView textviewBtnDeleteWater,
                                            @NonNull TextView textviewBtnRestoreElectricity,
                                            @NonNull TextView textviewBtnRestoreGas,
                                            @NonNull TextView textviewBtnRestoreType4electricity,
                                            @NonNull TextView textviewBtnRestoreType4gas,
                                            @NonNull TextView textviewBtnRestoreType4water,
                                            @NonNull TextView textviewBtnRestoreWater,
                                            @NonNull TextView tipText4DialogUserConfirm,
                                            @NonNull TextView titleText4DialogUserConfirm,
                                            @NonNull TextView tvElectricityChargeType,
                                            @NonNull TextView tvElectricityCycleMonth,
                                            @NonNull TextView tvElectricityLocation,
                                            @NonNull TextView tvElectricityLossRatio,
                                            @NonNull TextView tvElectricityMeterValue,
                                            @NonNull TextView tvElectricityPrepareAmount,
                                            @NonNull TextView tvElectricityPrepareMoney,
                                            @NonNull TextView tvElectricityReadIndex,
                                            @NonNull TextView tvGasChargeType,
                                            @NonNull TextView tvGasCycleMonth,
                                            @NonNull TextView tvGasLocation,
                                            @NonNull TextView tvGasLossRatio,
                                            @NonNull TextView tvGasMeterValue,
                                            @NonNull TextView tvGasPrepareAmount,
                                            @NonNull TextView tvGasPrepareMoney,
                                            @NonNull TextView tvGasReadIndex,
                                            @NonNull TextView tvHouseholdAddress,
                                            @NonNull TextView tvHouseholdBalances,
                                            @NonNull TextView tvHouseholdName,
                                            @NonNull TextView tvHouseholdNumber,
                                            @NonNull TextView tvHouseholdPhone,
                                            @NonNull TextView tvPosition,
                                            @NonNull TextView tvStatusCreatedUpc,
                                            @NonNull TextView tvWaterChargeType,
                                            @NonNull TextView tvWaterCycleMonth,
                                            @NonNull TextView tvWaterLocation,
                                            @NonNull TextView tvWaterLossRatio,
                                            @NonNull TextView tvWaterMeterValue,
                                            @NonNull TextView tvWaterPrepareAmount,
                                            @NonNull TextView tvWaterPrepareMoney,
                                            @NonNull TextView tvWaterReadIndex) {
        // The root arrives already cast to LinearLayout by bind, which lets getRoot return that
        // narrower type.
        this.rootView = rootView;
        this.btnCancelUpc = btnCancelUpc;
        this.btnCloseUpc = btnCloseUpc;
        this.btnConfirmUpc = btnConfirmUpc;
        this.btnNextUpc = btnNextUpc;
        this.btnPreviousUpc = btnPreviousUpc;
        this.btnSkipUpc = btnSkipUpc;
        this.btnViewDetailUpc = btnViewDetailUpc;
        this.cardBasicInfo = cardBasicInfo;
        this.cardElectricityInfo = cardElectricityInfo;
        this.cardGasInfo = cardGasInfo;
        this.cardWaterInfo = cardWaterInfo;
        this.householdNameOneTextView4UserProfile = householdNameOneTextView4UserProfile;
        this.householdNumberOneTextView4UserProfile = householdNumberOneTextView4UserProfile;
        this.layoutDeletedElectricity = layoutDeletedElectricity;
        this.layoutDeletedGas = layoutDeletedGas;
        this.layoutDeletedWater = layoutDeletedWater;
        this.layoutElectricityChargeType = layoutElectricityChargeType;
        this.layoutElectricityCycleMonth = layoutElectricityCycleMonth;
        this.layoutElectricityLocation = layoutElectricityLocation;
        this.layoutElectricityLossRatio = layoutElectricityLossRatio;
        this.layoutElectricityMeterValue = layoutElectricityMeterValue;
        this.layoutElectricityPrepareAmount = layoutElectricityPrepareAmount;
        this.layoutElectricityPrepareMoney = layoutElectricityPrepareMoney;
        this.layoutElectricityReadIndex = layoutElectricityReadIndex;
        this.layoutGasChargeType = layoutGasChargeType;
        this.layoutGasCycleMonth = layoutGasCycleMonth;
        this.layoutGasLocation = layoutGasLocation;
        this.layoutGasLossRatio = layoutGasLossRatio;
        this.layoutGasMeterValue = layoutGasMeterValue;
        this.layoutGasPrepareAmount = layoutGasPrepareAmount;
        this.layoutGasPrepareMoney = layoutGasPrepareMoney;
        this.layoutGasReadIndex = layoutGasReadIndex;
        this.layoutHouseholdAddress = layoutHouseholdAddress;
        this.layoutHouseholdBalances = layoutHouseholdBalances;
        this.layoutHouseholdName = layoutHouseholdName;
        this.layoutHouseholdNumber = layoutHouseholdNumber;
        this.layoutHouseholdPhone = layoutHouseholdPhone;
        this.layoutUserStatusUpc = layoutUserStatusUpc;
        this.layoutWaterChargeType = layoutWaterChargeType;
        this.layoutWaterCycleMonth = layoutWaterCycleMonth;
        this.layoutWaterLocation = layoutWaterLocation;
        this.layoutWaterLossRatio = layoutWaterLossRatio;
        this.layoutWaterMeterValue = layoutWaterMeterValue;
        this.layoutWaterPrepareAmount = layoutWaterPrepareAmount;
        this.layoutWaterPrepareMoney = layoutWaterPrepareMoney;
        this.layoutWaterReadIndex = layoutWaterReadIndex;
        this.llFirstRowUpc = llFirstRowUpc;
        this.llSecondRowUpc = llSecondRowUpc;
        this.textviewBtnDeleteElectricity = textviewBtnDeleteElectricity;
        this.textviewBtnDeleteGas = textviewBtnDeleteGas;
        this.textviewBtnDeleteWater = textviewBtnDeleteWater;
        this.textviewBtnRestoreElectricity = textviewBtnRestoreElectricity;
        this.textviewBtnRestoreGas = textviewBtnRestoreGas;
        this.textviewBtnRestoreType4electricity = textviewBtnRestoreType4electricity;
        this.textviewBtnRestoreType4gas = textviewBtnRestoreType4gas;
        this.textviewBtnRestoreType4water = textviewBtnRestoreType4water;
        this.textviewBtnRestoreWater = textviewBtnRestoreWater;
        this.tipText4DialogUserConfirm = tipText4DialogUserConfirm;
        this.titleText4DialogUserConfirm = titleText4DialogUserConfirm;
        this.tvElectricityChargeType = tvElectricityChargeType;
        this.tvElectricityCycleMonth = tvElectricityCycleMonth;
        this.tvElectricityLocation = tvElectricityLocation;
        this.tvElectricityLossRatio = tvElectricityLossRatio;
        this.tvElectricityMeterValue = tvElectricityMeterValue;
        this.tvElectricityPrepareAmount = tvElectricityPrepareAmount;
        this.tvElectricityPrepareMoney = tvElectricityPrepareMoney;
        this.tvElectricityReadIndex = tvElectricityReadIndex;
        this.tvGasChargeType = tvGasChargeType;
        this.tvGasCycleMonth = tvGasCycleMonth;
        this.tvGasLocation = tvGasLocation;
        this.tvGasLossRatio = tvGasLossRatio;
        this.tvGasMeterValue = tvGasMeterValue;
        this.tvGasPrepareAmount = tvGasPrepareAmount;
        this.tvGasPrepareMoney = tvGasPrepareMoney;
        this.tvGasReadIndex = tvGasReadIndex;
        this.tvHouseholdAddress = tvHouseholdAddress;
        this.tvHouseholdBalances = tvHouseholdBalances;
        this.tvHouseholdName = tvHouseholdName;
        this.tvHouseholdNumber = tvHouseholdNumber;
        this.tvHouseholdPhone = tvHouseholdPhone;
        this.tvPosition = tvPosition;
        this.tvStatusCreatedUpc = tvStatusCreatedUpc;
        this.tvWaterChargeType = tvWaterChargeType;
        this.tvWaterCycleMonth = tvWaterCycleMonth;
        this.tvWaterLocation = tvWaterLocation;
        this.tvWaterLossRatio = tvWaterLossRatio;
        this.tvWaterMeterValue = tvWaterMeterValue;
        this.tvWaterPrepareAmount = tvWaterPrepareAmount;
        this.tvWaterPrepareMoney = tvWaterPrepareMoney;
        this.tvWaterReadIndex = tvWaterReadIndex;
    }

    /**
     * Meets ViewBinding.getRoot, whose declared return type is View, with the covariant
     * LinearLayout type, so callers can use LinearLayout methods on the result without a cast.
     * Every call returns the same instance, the one to hand to a window or add to a container.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Form for callers with no parent view. It delegates with a null parent and attachToParent
     * false, so the returned root is detached. With a null parent, LayoutInflater has no parent
     * from which to build layout parameters, so the layout_* attributes on the layout's root
     * element are not turned into layout parameters for it.
     */
    @NonNull
    public static DialogUserProfileConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, adds it to parent if asked, then binds the result. When attachToParent
     * is true, parent must be non-null, because it is used directly in parent.addView.
     */
    @NonNull
    public static DialogUserProfileConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attachment, even when the caller asked to attach. That
        // way inflate returns the layout's own root, which bind needs, rather than parent, while a
        // non-null parent still lets the inflater build matching layout parameters for the root.
        View root = inflater.inflate(R.layout.dialog_user_profile_confirm, parent, false);
        // Attaching here by hand has the same end result as inflating with attachment, with the
        // root appended as parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment. If a required view is missing, the root has already been
        // added to parent by the time the exception is thrown.
        return bind(root);
    }

    /**
     * Builds a binding for a view tree that already exists, such as one inflated elsewhere. It
     * checks the required ids one at a time in a fixed order and stops at the first one that is
     * absent, so only that one is reported even when several are missing. Lookups search beneath
     * rootView, and if an id occurs more than once there, the first match found is bound and the
     * rest are ignored.
     */
    @NonNull
    public static DialogUserProfileConfirmBinding bind(@NonNull View rootView) {
        // id is reused for every lookup and reassigned just before its find call, so each
        // exception message names the id that actually failed.
        int id;
        
        // Each block below repeats one pattern: set id, look the view up, and throw
        // NullPointerException if it is absent. The lookups run in alphabetical order of their
        // ids, so the id reported is the alphabetically first missing one. getResourceName turns
        // the integer id into its full resource name for the message, so a missing btn_cancel_upc
        // is reported by that name rather than as a raw number.
        id = R.id.btn_cancel_upc;
        // The result is assigned to a MaterialButton variable. If the view found under this id is
        // some other type, a ClassCastException is thrown at this assignment instead of the
        // NullPointerException below.
        MaterialButton btnCancelUpc = ViewBindings.findChildViewById(rootView, id);
        if (btnCancelUpc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.btn_close_upc;
        // Lookup typed as ImageButton. A view of any other class under this id fails at this
        // assignment.
        ImageButton btnCloseUpc = ViewBindings.findChildViewById(rootView, id);
        if (btnCloseUpc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.btn_confirm_upc;
        MaterialButton btnConfirmUpc = ViewBindings.findChildViewById(rootView, id);
        if (btnConfirmUpc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.btn_next_upc;
        MaterialButton btnNextUpc = ViewBindings.findChildViewById(rootView, id);
        if (btnNextUpc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.btn_previous_upc;
        MaterialButton btnPreviousUpc = ViewBindings.findChildViewById(rootView, id);
        if (btnPreviousUpc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.btn_skip_upc;
        MaterialButton btnSkipUpc = ViewBindings.findChildViewById(rootView, id);
        if (btnSkipUpc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.btn_view_detail_upc;
        // Button is the broadest target type among the button lookups, so any Button subclass
        // under this id passes.
        Button btnViewDetailUpc = ViewBindings.findChildViewById(rootView, id);
        if (btnViewDetailUpc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The card lookups are checked in alphabetical order along with every other id, so when a
        // card and a later id are both missing, only the card is reported.
        id = R.id.card_basic_info;
        MaterialCardView cardBasicInfo = ViewBindings.findChildViewById(rootView, id);
        if (cardBasicInfo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.card_electricity_info;
        MaterialCardView cardElectricityInfo = ViewBindings.findChildViewById(rootView, id);
        if (cardElectricityInfo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.card_gas_info;
        MaterialCardView cardGasInfo = ViewBindings.findChildViewById(rootView, id);
        if (cardGasInfo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.card_water_info;
        MaterialCardView cardWaterInfo = ViewBindings.findChildViewById(rootView, id);
        if (cardWaterInfo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.householdNameOneTextView4UserProfile;
        // Lookup for a camelCase id; its position in the order follows the same alphabetical rule
        // as the snake_case ids around it.
        TextView householdNameOneTextView4UserProfile = ViewBindings.findChildViewById(rootView, id);
        if (householdNameOneTextView4UserProfile == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.householdNumberOneTextView4UserProfile;
        TextView householdNumberOneTextView4UserProfile = ViewBindings.findChildViewById(rootView, id);
        if (householdNumberOneTextView4UserProfile == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The three layout_deleted_* lookups run one after another, electricity, gas, then water.
        id = R.id.layout_deleted_electricity;
        LinearLayout layoutDeletedElectricity = ViewBindings.findChildViewById(rootView, id);
        if (layoutDeletedElectricity == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_deleted_gas;
        LinearLayout layoutDeletedGas = ViewBindings.findChildViewById(rootView, id);
        if (layoutDeletedGas == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_deleted_water;
        LinearLayout layoutDeletedWater = ViewBindings.findChildViewById(rootView, id);
        if (layoutDeletedWater == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Electricity group: eight LinearLayout lookups whose suffixes recur for gas and water
        // below and again for the tv_* TextView lookups further down.
        id = R.id.layout_electricity_charge_type;
        LinearLayout layoutElectricityChargeType = ViewBindings.findChildViewById(rootView, id);
        if (layoutElectricityChargeType == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_electricity_cycle_month;
        LinearLayout layoutElectricityCycleMonth = ViewBindings.findChildViewById(rootView, id);
        if (layoutElectricityCycleMonth == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_electricity_location;
        LinearLayout layoutElectricityLocation = ViewBindings.findChildViewById(rootView, id);
        if (layoutElectricityLocation == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_electricity_loss_ratio;
        LinearLayout layoutElectricityLossRatio = ViewBindings.findChildViewById(rootView, id);
        if (layoutElectricityLossRatio == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_electricity_meter_value;
        LinearLayout layoutElectricityMeterValue = ViewBindings.findChildViewById(rootView, id);
        if (layoutElectricityMeterValue == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_electricity_prepare_amount;
        LinearLayout layoutElectricityPrepareAmount = ViewBindings.findChildViewById(rootView, id);
        if (layoutElectricityPrepareAmount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_electricity_prepare_money;
        LinearLayout layoutElectricityPrepareMoney = ViewBindings.findChildViewById(rootView, id);
        if (layoutElectricityPrepareMoney == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_electricity_read_index;
        LinearLayout layoutElectricityReadIndex = ViewBindings.findChildViewById(rootView, id);
        if (layoutElectricityReadIndex == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Gas group: the same eight suffixes as the electricity group, looked up in the same
        // order.
        id = R.id.layout_gas_charge_type;
        LinearLayout layoutGasChargeType = ViewBindings.findChildViewById(rootView, id);
        if (layoutGasChargeType == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_gas_cycle_month;
        LinearLayout layoutGasCycleMonth = ViewBindings.findChildViewById(rootView, id);
        if (layoutGasCycleMonth == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_gas_location;
        LinearLayout layoutGasLocation = ViewBindings.findChildViewById(rootView, id);
        if (layoutGasLocation == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_gas_loss_ratio;
        LinearLayout layoutGasLossRatio = ViewBindings.findChildViewById(rootView, id);
        if (layoutGasLossRatio == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_gas_meter_value;
        LinearLayout layoutGasMeterValue = ViewBindings.findChildViewById(rootView, id);
        if (layoutGasMeterValue == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_gas_prepare_amount;
        LinearLayout layoutGasPrepareAmount = ViewBindings.findChildViewById(rootView, id);
        if (layoutGasPrepareAmount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_gas_prepare_money;
        LinearLayout layoutGasPrepareMoney = ViewBindings.findChildViewById(rootView, id);
        if (layoutGasPrepareMoney == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_gas_read_index;
        LinearLayout layoutGasReadIndex = ViewBindings.findChildViewById(rootView, id);
        if (layoutGasReadIndex == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Household containers: address, balances, name, number and phone, each of which has a
        // tv_household_* lookup further down.
        id = R.id.layout_household_address;
        LinearLayout layoutHouseholdAddress = ViewBindings.findChildViewById(rootView, id);
        if (layoutHouseholdAddress == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_household_balances;
        LinearLayout layoutHouseholdBalances = ViewBindings.findChildViewById(rootView, id);
        if (layoutHouseholdBalances == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_household_name;
        LinearLayout layoutHouseholdName = ViewBindings.findChildViewById(rootView, id);
        if (layoutHouseholdName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_household_number;
        LinearLayout layoutHouseholdNumber = ViewBindings.findChildViewById(rootView, id);
        if (layoutHouseholdNumber == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_household_phone;
        LinearLayout layoutHouseholdPhone = ViewBindings.findChildViewById(rootView, id);
        if (layoutHouseholdPhone == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Lookup for layout_user_status_upc. It sorts after the household ids and before the water
        // ids, which is why it sits between those two groups.
        id = R.id.layout_user_status_upc;
        LinearLayout layoutUserStatusUpc = ViewBindings.findChildViewById(rootView, id);
        if (layoutUserStatusUpc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Water group: the same eight suffixes again, completing the three utility groups of
        // containers.
        id = R.id.layout_water_charge_type;
        LinearLayout layoutWaterChargeType = ViewBindings.findChildViewById(rootView, id);
        if (layoutWaterChargeType == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_water_cycle_month;
        LinearLayout layoutWaterCycleMonth = ViewBindings.findChildViewById(rootView, id);
        if (layoutWaterCycleMonth == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_water_location;
        LinearLayout layoutWaterLocation = ViewBindings.findChildViewById(rootView, id);
        if (layoutWaterLocation == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_water_loss_ratio;
        LinearLayout layoutWaterLossRatio = ViewBindings.findChildViewById(rootView, id);
        if (layoutWaterLossRatio == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_water_meter_value;
        LinearLayout layoutWaterMeterValue = ViewBindings.findChildViewById(rootView, id);
        if (layoutWaterMeterValue == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_water_prepare_amount;
        LinearLayout layoutWaterPrepareAmount = ViewBindings.findChildViewById(rootView, id);
        if (layoutWaterPrepareAmount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_water_prepare_money;
        LinearLayout layoutWaterPrepareMoney = ViewBindings.findChildViewById(rootView, id);
        if (layoutWaterPrepareMoney == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.layout_water_read_index;
        LinearLayout layoutWaterReadIndex = ViewBindings.findChildViewById(rootView, id);
        if (layoutWaterReadIndex == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The two ll_ row containers, which sort between the layout_* and textview_* ids.
        id = R.id.ll_first_row_upc;
        LinearLayout llFirstRowUpc = ViewBindings.findChildViewById(rootView, id);
        if (llFirstRowUpc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.ll_second_row_upc;
        LinearLayout llSecondRowUpc = ViewBindings.findChildViewById(rootView, id);
        if (llSecondRowUpc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Delete text views for electricity, gas and water, each a plain TextView lookup.
        id = R.id.textview_btn_delete_electricity;
        TextView textviewBtnDeleteElectricity = ViewBindings.findChildViewById(rootView, id);
        if (textviewBtnDeleteElectricity == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.textview_btn_delete_gas;
        TextView textviewBtnDeleteGas = ViewBindings.findChildViewById(rootView, id);
        if (textviewBtnDeleteGas == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.textview_btn_delete_water;
        TextView textviewBtnDeleteWater = ViewBindings.findChildViewById(rootView, id);
        if (textviewBtnDeleteWater == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Restore text views. Because of alphabetical order, the three restore_type_4* lookups
        // fall between restore_gas and restore_water.
        id = R.id.textview_btn_restore_electricity;
        TextView textviewBtnRestoreElectricity = ViewBindings.findChildViewById(rootView, id);
        if (textviewBtnRestoreElectricity == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.textview_btn_restore_gas;
        TextView textviewBtnRestoreGas = ViewBindings.findChildViewById(rootView, id);
        if (textviewBtnRestoreGas == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // restore_type_4electricity is a separate id from restore_electricity, and both must be
        // found.
        id = R.id.textview_btn_restore_type_4electricity;
        TextView textviewBtnRestoreType4electricity = ViewBindings.findChildViewById(rootView, id);
        if (textviewBtnRestoreType4electricity == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.textview_btn_restore_type_4gas;
        TextView textviewBtnRestoreType4gas = ViewBindings.findChildViewById(rootView, id);
        if (textviewBtnRestoreType4gas == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.textview_btn_restore_type_4water;
        TextView textviewBtnRestoreType4water = ViewBindings.findChildViewById(rootView, id);
        if (textviewBtnRestoreType4water == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.textview_btn_restore_water;
        TextView textviewBtnRestoreWater = ViewBindings.findChildViewById(rootView, id);
        if (textviewBtnRestoreWater == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The two camelCase dialog text ids, which sort after the textview_* ids and before the
        // tv_* ids.
        id = R.id.tipText4DialogUserConfirm;
        TextView tipText4DialogUserConfirm = ViewBindings.findChildViewById(rootView, id);
        if (tipText4DialogUserConfirm == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.titleText4DialogUserConfirm;
        TextView titleText4DialogUserConfirm = ViewBindings.findChildViewById(rootView, id);
        if (titleText4DialogUserConfirm == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Text views for the electricity group, matching the layout_electricity_* lookups suffix
        // for suffix.
        id = R.id.tv_electricity_charge_type;
        TextView tvElectricityChargeType = ViewBindings.findChildViewById(rootView, id);
        if (tvElectricityChargeType == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_electricity_cycle_month;
        TextView tvElectricityCycleMonth = ViewBindings.findChildViewById(rootView, id);
        if (tvElectricityCycleMonth == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_electricity_location;
        TextView tvElectricityLocation = ViewBindings.findChildViewById(rootView, id);
        if (tvElectricityLocation == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_electricity_loss_ratio;
        TextView tvElectricityLossRatio = ViewBindings.findChildViewById(rootView, id);
        if (tvElectricityLossRatio == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_electricity_meter_value;
        TextView tvElectricityMeterValue = ViewBindings.findChildViewById(rootView, id);
        if (tvElectricityMeterValue == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_electricity_prepare_amount;
        TextView tvElectricityPrepareAmount = ViewBindings.findChildViewById(rootView, id);
        if (tvElectricityPrepareAmount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_electricity_prepare_money;
        TextView tvElectricityPrepareMoney = ViewBindings.findChildViewById(rootView, id);
        if (tvElectricityPrepareMoney == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_electricity_read_index;
        TextView tvElectricityReadIndex = ViewBindings.findChildViewById(rootView, id);
        if (tvElectricityReadIndex == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Text views for the gas group, matching the layout_gas_* lookups suffix for suffix.
        id = R.id.tv_gas_charge_type;
        TextView tvGasChargeType = ViewBindings.findChildViewById(rootView, id);
        if (tvGasChargeType == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_gas_cycle_month;
        TextView tvGasCycleMonth = ViewBindings.findChildViewById(rootView, id);
        if (tvGasCycleMonth == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_gas_location;
        TextView tvGasLocation = ViewBindings.findChildViewById(rootView, id);
        if (tvGasLocation == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_gas_loss_ratio;
        TextView tvGasLossRatio = ViewBindings.findChildViewById(rootView, id);
        if (tvGasLossRatio == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_gas_meter_value;
        TextView tvGasMeterValue = ViewBindings.findChildViewById(rootView, id);
        if (tvGasMeterValue == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_gas_prepare_amount;
        TextView tvGasPrepareAmount = ViewBindings.findChildViewById(rootView, id);
        if (tvGasPrepareAmount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_gas_prepare_money;
        TextView tvGasPrepareMoney = ViewBindings.findChildViewById(rootView, id);
        if (tvGasPrepareMoney == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_gas_read_index;
        TextView tvGasReadIndex = ViewBindings.findChildViewById(rootView, id);
        if (tvGasReadIndex == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Text views for the household fields, matching the layout_household_* lookups suffix for
        // suffix.
        id = R.id.tv_household_address;
        TextView tvHouseholdAddress = ViewBindings.findChildViewById(rootView, id);
        if (tvHouseholdAddress == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_household_balances;
        TextView tvHouseholdBalances = ViewBindings.findChildViewById(rootView, id);
        if (tvHouseholdBalances == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_household_name;
        TextView tvHouseholdName = ViewBindings.findChildViewById(rootView, id);
        if (tvHouseholdName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_household_number;
        TextView tvHouseholdNumber = ViewBindings.findChildViewById(rootView, id);
        if (tvHouseholdNumber == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_household_phone;
        TextView tvHouseholdPhone = ViewBindings.findChildViewById(rootView, id);
        if (tvHouseholdPhone == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // tv_position has no container counterpart, and its lookup sorts between the household and
        // status ids.
        id = R.id.tv_position;
        TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
        if (tvPosition == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // tv_status_created_upc, which sorts before the water text views.
        id = R.id.tv_status_created_upc;
        TextView tvStatusCreatedUpc = ViewBindings.findChildViewById(rootView, id);
        if (tvStatusCreatedUpc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Text views for the water group, matching the layout_water_* lookups suffix for suffix.
        id = R.id.tv_water_charge_type;
        TextView tvWaterChargeType = ViewBindings.findChildViewById(rootView, id);
        if (tvWaterChargeType == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_water_cycle_month;
        TextView tvWaterCycleMonth = ViewBindings.findChildViewById(rootView, id);
        if (tvWaterCycleMonth == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_water_location;
        TextView tvWaterLocation = ViewBindings.findChildViewById(rootView, id);
        if (tvWaterLocation == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_water_loss_ratio;
        TextView tvWaterLossRatio = ViewBindings.findChildViewById(rootView, id);
        if (tvWaterLossRatio == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_water_meter_value;
        TextView tvWaterMeterValue = ViewBindings.findChildViewById(rootView, id);
        if (tvWaterMeterValue == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_water_prepare_amount;
        TextView tvWaterPrepareAmount = ViewBindings.findChildViewById(rootView, id);
        if (tvWaterPrepareAmount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_water_prepare_money;
        TextView tvWaterPrepareMoney = ViewBindings.findChildViewById(rootView, id);
        if (tvWaterPrepareMoney == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The last required lookup. A failure here means every earlier id was found and only this
        // one is absent.
        id = R.id.tv_water_read_index;
        TextView tvWaterReadIndex = ViewBindings.findChildViewById(rootView, id);
        if (tvWaterReadIndex == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Reached only after every lookup above has succeeded, so each argument is non-null and
        // the @NonNull annotations on the constructor hold. The cast of rootView happens here,
        // after all the lookups, so a root that is not a LinearLayout is detected only once every
        // child id has been found. The argument order must match the constructor's parameter list
        // exactly.
        return new DialogUserProfileConfirmBinding((LinearLayout) rootView,
                btnCancelUpc,
                btnCloseUpc,
                btnConfirmUpc,
                btnNextUpc,
                btnPreviousUpc,
                btnSkipUpc,
                btnViewDetailUpc,
                cardBasicInfo,
                cardElectricityInfo,
                cardGasInfo,
                cardWaterInfo,
                householdNameOneTextView4UserProfile,
                householdNumberOneTextView4UserProfile,
                layoutDeletedElectricity,
                layoutDeletedGas,
                layoutDeletedWater,
                layoutElectricityChargeType,
                layoutElectricityCycleMonth,
                layoutElectricityLocation,
                layoutElectricityLossRatio,
                layoutElectricityMeterValue,
                layoutElectricityPrepareAmount,
                layoutElectricityPrepareMoney,
                layoutElectricityReadIndex,
                layoutGasChargeType,
                layoutGasCycleMonth,
                layoutGasLocation,
                layoutGasLossRatio,
                layoutGasMeterValue,
                layoutGasPrepareAmount,
                layoutGasPrepareMoney,
                layoutGasReadIndex,
                layoutHouseholdAddress,
                layoutHouseholdBalances,
                layoutHouseholdName,
                layoutHouseholdNumber,
                layoutHouseholdPhone,
                layoutUserStatusUpc,
                layoutWaterChargeType,
                layoutWaterCycleMonth,
                layoutWaterLocation,
                layoutWaterLossRatio,
                layoutWaterMeterValue,
                layoutWaterPrepareAmount,
                layoutWaterPrepareMoney,
                layoutWaterReadIndex,
                llFirstRowUpc,
                llSecondRowUpc,
                textviewBtnDeleteElectricity,
                textviewBtnDeleteGas,
                textviewBtnDeleteWater,
                textviewBtnRestoreElectricity,
                textviewBtnRestoreGas,
                textviewBtnRestoreType4electricity,
                textviewBtnRestoreType4gas,
                textviewBtnRestoreType4water,
                textviewBtnRestoreWater,
                tipText4DialogUserConfirm,
                titleText4DialogUserConfirm,
                tvElectricityChargeType,
                tvElectricityCycleMonth,
                tvElectricityLocation,
                tvElectricityLossRatio,
                tvElectricityMeterValue,
                tvElectricityPrepareAmount,
                tvElectricityPrepareMoney,
                tvElectricityReadIndex,
                tvGasChargeType,
                tvGasCycleMonth,
                tvGasLocation,
                tvGasLossRatio,
                tvGasMeterValue,
                tvGasPrepareAmount,
                tvGasPrepareMoney,
                tvGasReadIndex,
                tvHouseholdAddress,
                tvHouseholdBalances,
                tvHouseholdName,
                tvHouseholdNumber,
                tvHouseholdPhone,
                tvPosition,
                tvStatusCreatedUpc,
                tvWaterChargeType,
                tvWaterCycleMonth,
                tvWaterLocation,
                tvWaterLossRatio,
                tvWaterMeterValue,
                tvWaterPrepareAmount,
                tvWaterPrepareMoney,
                tvWaterReadIndex);
    }
}
