/*
 * Wraps the view tree of the new_main_fragment_charge layout in one object whose public final
 * fields give typed access to 40 child views by id, plus the root LinearLayout. Callers either
 * call inflate, which builds the layout and then runs bind, or call bind directly on a view tree
 * that already exists. bind looks up each required id below the root and builds the object only
 * when all of them are found. If one is missing, it throws before any object is built. No state is
 * shared between instances, and nothing changes after construction.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrevik.tapwater.manager.R;

/**
 * Instances come only from the static bind method, because the constructor is private. Each field
 * is final and set exactly once, so a binding always refers to the same views for its whole life.
 * It holds references to views that live in the layout; it does not create them or detach them.
 */
public final class NewMainFragmentChargeBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is the same view object that was passed to bind,
   * cast to LinearLayout there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The seven charge-prefixed fields that start here, through chargeToolbar, are found by bind in
   * declaration order. Each one is declared with the exact widget class it is cast to during
   * lookup, so code using them needs no casts of its own.
   */
  @NonNull
  public final TextView chargeDataListTipTextView;

  @NonNull
  public final RecyclerView chargeDataRecyclerView;

  @NonNull
  public final ConstraintLayout chargeRecordLayout;

  @NonNull
  public final TextInputEditText chargeSearchEditText;

  @NonNull
  public final TextInputLayout chargeSearchLayout;

  @NonNull
  public final LinearLayout chargeStatCard;

  @NonNull
  public final MaterialToolbar chargeToolbar;

  /**
   * Three pairs of views follow, one pair each for All, NoPay and Pay. In each pair the CircleView
   * field is typed as a plain View and the other as a MaterialCardView. Because of the plain View
   * type, the circle ids may point at any widget class without breaking bind.
   */
  @NonNull
  public final View householdCycleBillListAllCircleView4Nmf;

  @NonNull
  public final MaterialCardView householdCycleBillListAllView4Nmf;

  @NonNull
  public final View householdCycleBillListNoPayCircleView4Nmf;

  @NonNull
  public final MaterialCardView householdCycleBillListNoPayView4Nmf;

  @NonNull
  public final View householdCycleBillListPayCircleView4Nmf;

  @NonNull
  public final MaterialCardView householdCycleBillListPayView4Nmf;

  /**
   * Two noCharge-prefixed views, a TextView and a ConstraintLayout, that are looked up in bind
   * like every other field.
   */
  @NonNull
  public final TextView noChargeCycleRecordTip;

  @NonNull
  public final ConstraintLayout noChargeRecordLayout;

  /**
   * First of three groups of eight stat fields with the same shape, for NoPay, Pay and Total. Each
   * group has a household LinearLayout with a value TextView and a unit TextView, an
   * ApproximatelyIcon TextView, a money LinearLayout with a value TextView and a unit TextView,
   * and a title TextView.
   */
  @NonNull
  public final LinearLayout statNoPayHouseholdLayout;

  @NonNull
  public final TextView statNoPayHouseholdTextView;

  @NonNull
  public final TextView statNoPayHouseholdUnitTextView;

  @NonNull
  public final TextView statNoPayMoneyApproximatelyIcon;

  @NonNull
  public final LinearLayout statNoPayMoneyLayout;

  @NonNull
  public final TextView statNoPayMoneyTextView;

  @NonNull
  public final TextView statNoPayMoneyUnitTextView;

  @NonNull
  public final TextView statNoPayTitleTextView;

  /**
   * Pay group: the same eight-field shape as the NoPay group above, in the same order.
   */
  @NonNull
  public final LinearLayout statPayHouseholdLayout;

  @NonNull
  public final TextView statPayHouseholdTextView;

  @NonNull
  public final TextView statPayHouseholdUnitTextView;

  @NonNull
  public final TextView statPayMoneyApproximatelyIcon;

  @NonNull
  public final LinearLayout statPayMoneyLayout;

  @NonNull
  public final TextView statPayMoneyTextView;

  @NonNull
  public final TextView statPayMoneyUnitTextView;

  @NonNull
  public final TextView statPayTitleTextView;

  /**
   * Total group: the same eight-field shape again, also in the same order.
   */
  @NonNull
  public final LinearLayout statTotalHouseholdLayout;

  @NonNull
  public final TextView statTotalHouseholdTextView;

  @NonNull
  public final TextView statTotalHouseholdUnitTextView;

  @NonNull
  public final TextView statTotalMoneyApproximatelyIcon;

  @NonNull
  public final LinearLayout statTotalMoneyLayout;

  @NonNull
  public final TextView statTotalMoneyTextView;

  @NonNull
  public final TextView statTotalMoneyUnitTextView;

  @NonNull
  public final TextView statTotalTitleTextView;

  /**
   * The last field. It is also the last id bind looks up, so it is reported as missing only when
   * every other view is present.
   */
  @NonNull
  public final MaterialButton toMeterReadingButton;

  /**
   * Takes 41 arguments by position: the root first, then the 40 child views in field declaration
   * order. The single call in bind must pass them in exactly this order. Many parameters share a
   * type, TextView above all, so swapping two of them still compiles but silently wires the wrong
   * widget to a field.
   */
  private NewMainFragmentChargeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chargeDataListTipTextView, @NonNull RecyclerView chargeDataRecyclerView,
      @NonNull ConstraintLayout chargeRecordLayout, @NonNull TextInputEditText chargeSearchEditText,
      @NonNull TextInputLayout chargeSearchLayout, @NonNull LinearLayout chargeStatCard,
      @NonNull MaterialToolbar chargeToolbar,
      @NonNull View householdCycleBillListAllCircleView4Nmf,
      @NonNull MaterialCardView householdCycleBillListAllView4Nmf,
      @NonNull View householdCycleBillListNoPayCircleView4Nmf,
      @NonNull MaterialCardView householdCycleBillListNoPayView4Nmf,
      @NonNull View householdCycleBillListPayCircleView4Nmf,
      @NonNull MaterialCardView householdCycleBillListPayView4Nmf,
      @NonNull TextView noChargeCycleRecordTip,
      @NonNull ConstraintLayout noChargeRecordLayout, @NonNull LinearLayout statNoPayHouseholdLayout,
      @NonNull TextView statNoPayHouseholdTextView,
      @NonNull TextView statNoPayHouseholdUnitTextView,
      @NonNull TextView statNoPayMoneyApproximatelyIcon,
      @NonNull LinearLayout statNoPayMoneyLayout, @NonNull TextView statNoPayMoneyTextView,
      @NonNull TextView statNoPayMoneyUnitTextView, @NonNull TextView statNoPayTitleTextView,
      @NonNull LinearLayout statPayHouseholdLayout, @NonNull TextView statPayHouseholdTextView,
      @NonNull TextView statPayHouseholdUnitTextView,
      @NonNull TextView statPayMoneyApproximatelyIcon, @NonNull LinearLayout statPayMoneyLayout,
      @NonNull TextView statPayMoneyTextView, @NonNull TextView statPayMoneyUnitTextView,
      @NonNull TextView statPayTitleTextView, @NonNull LinearLayout statTotalHouseholdLayout,
      @NonNull TextView statTotalHouseholdTextView,
      @NonNull TextView statTotalHouseholdUnitTextView,
      @NonNull TextView statTotalMoneyApproximatelyIcon, @NonNull LinearLayout statTotalMoneyLayout,
      @NonNull TextView statTotalMoneyTextView, @NonNull TextView statTotalMoneyUnitTextView,
      @NonNull TextView statTotalTitleTextView, @NonNull MaterialButton toMeterReadingButton) {
    // Plain assignments with no checks. @NonNull is only an annotation and is not enforced at
    // runtime here, so non-null values are guaranteed only by the null checks that bind performs
    // before calling this constructor.
    this.rootView = rootView;
    this.chargeDataListTipTextView = chargeDataListTipTextView;
    this.chargeDataRecyclerView = chargeDataRecyclerView;
    this.chargeRecordLayout = chargeRecordLayout;
    this.chargeSearchEditText = chargeSearchEditText;
    this.chargeSearchLayout = chargeSearchLayout;
    this.chargeStatCard = chargeStatCard;
    this.chargeToolbar = chargeToolbar;
    this.householdCycleBillListAllCircleView4Nmf = householdCycleBillListAllCircleView4Nmf;
    this.householdCycleBillListAllView4Nmf = householdCycleBillListAllView4Nmf;
    this.householdCycleBillListNoPayCircleView4Nmf = householdCycleBillListNoPayCircleView4Nmf;
    this.householdCycleBillListNoPayView4Nmf = householdCycleBillListNoPayView4Nmf;
    this.householdCycleBillListPayCircleView4Nmf = householdCycleBillListPayCircleView4Nmf;
    this.householdCycleBillListPayView4Nmf = householdCycleBillListPayView4Nmf;
    this.noChargeCycleRecordTip = noChargeCycleRecordTip;
    this.noChargeRecordLayout = noChargeRecordLayout;
    this.statNoPayHouseholdLayout = statNoPayHouseholdLayout;
    this.statNoPayHouseholdTextView = statNoPayHouseholdTextView;
    this.statNoPayHouseholdUnitTextView = statNoPayHouseholdUnitTextView;
    this.statNoPayMoneyApproximatelyIcon = statNoPayMoneyApproximatelyIcon;
    this.statNoPayMoneyLayout = statNoPayMoneyLayout;
    this.statNoPayMoneyTextView = statNoPayMoneyTextView;
    this.statNoPayMoneyUnitTextView = statNoPayMoneyUnitTextView;
    this.statNoPayTitleTextView = statNoPayTitleTextView;
    this.statPayHouseholdLayout = statPayHouseholdLayout;
    this.statPayHouseholdTextView = statPayHouseholdTextView;
    this.statPayHouseholdUnitTextView = statPayHouseholdUnitTextView;
    this.statPayMoneyApproximatelyIcon = statPayMoneyApproximatelyIcon;
    this.statPayMoneyLayout = statPayMoneyLayout;
    this.statPayMoneyTextView = statPayMoneyTextView;
    this.statPayMoneyUnitTextView = statPayMoneyUnitTextView;
    this.statPayTitleTextView = statPayTitleTextView;
    this.statTotalHouseholdLayout = statTotalHouseholdLayout;
    this.statTotalHouseholdTextView = statTotalHouseholdTextView;
    this.statTotalHouseholdUnitTextView = statTotalHouseholdUnitTextView;
    this.statTotalMoneyApproximatelyIcon = statTotalMoneyApproximatelyIcon;
    this.statTotalMoneyLayout = statTotalMoneyLayout;
    this.statTotalMoneyTextView = statTotalMoneyTextView;
    this.statTotalMoneyUnitTextView = statTotalMoneyUnitTextView;
    this.statTotalTitleTextView = statTotalTitleTextView;
    this.toMeterReadingButton = toMeterReadingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMainFragmentChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. With a null parent, LayoutInflater does not
    // create LayoutParams for the layout's root element, so its XML width and height settings take
    // effect only after the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  /**
   * Use this overload when the root should get LayoutParams from a known container. If
   * attachToParent is true, parent must be non-null, or the addView call below throws a
   * NullPointerException.
   */
  @NonNull
  public static NewMainFragmentChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is wanted. LayoutInflater
    // returns the parent instead of the new view when it attaches, and bind needs the layout's own
    // root. Passing parent still lets it create the root's LayoutParams.
    View root = inflater.inflate(R.layout.new_main_fragment_charge, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the same result as LayoutInflater attaching it,
      // while keeping the layout root for bind. This runs before bind, so a layout with a missing
      // id is already added to parent when bind throws.
      parent.addView(root);
    }
    // Returns the binding, or throws from bind, for the freshly inflated root.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout and whose descendants contain all 40 ids.
   * It also works for views inflated elsewhere, such as a fragment's own view. It returns a fully
   * populated binding or throws; it never returns null or a partly filled object.
   */
  @NonNull
  public static NewMainFragmentChargeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block
    // with its id set for the error message.
    int id;
    missingId: {
      // The id is assigned before each lookup so that a break carries the id that failed. When
      // several ids are missing, the error names the first one in this sequence. For example, if
      // chargeToolbar and toMeterReadingButton are both absent, the message names chargeToolbar,
      // because that lookup comes first and ends the block.
      id = R.id.chargeDataListTipTextView;
      // findChildViewById is generic, and the result is cast to the declared local type at this
      // assignment. A view with this id but a different class throws a ClassCastException here
      // instead of taking the missing-id path.
      TextView chargeDataListTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (chargeDataListTipTextView == null) {
        break missingId;
      }

      id = R.id.chargeDataRecyclerView;
      RecyclerView chargeDataRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chargeDataRecyclerView == null) {
        break missingId;
      }

      id = R.id.chargeRecordLayout;
      ConstraintLayout chargeRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (chargeRecordLayout == null) {
        break missingId;
      }

      id = R.id.chargeSearchEditText;
      TextInputEditText chargeSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (chargeSearchEditText == null) {
        break missingId;
      }

      id = R.id.chargeSearchLayout;
      TextInputLayout chargeSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (chargeSearchLayout == null) {
        break missingId;
      }

      id = R.id.chargeStatCard;
      LinearLayout chargeStatCard = ViewBindings.findChildViewById(rootView, id);
      if (chargeStatCard == null) {
        break missingId;
      }

      id = R.id.chargeToolbar;
      MaterialToolbar chargeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chargeToolbar == null) {
        break missingId;
      }

      id = R.id.householdCycleBillListAllCircleView4Nmf;
      // Assigned to a plain View, so any widget class is accepted for this id. Only its absence
      // stops the binding.
      View householdCycleBillListAllCircleView4Nmf = ViewBindings.findChildViewById(rootView, id);
      if (householdCycleBillListAllCircleView4Nmf == null) {
        break missingId;
      }

      id = R.id.householdCycleBillListAllView4Nmf;
      MaterialCardView householdCycleBillListAllView4Nmf = ViewBindings.findChildViewById(rootView, id);
      if (householdCycleBillListAllView4Nmf == null) {
        break missingId;
      }

      id = R.id.householdCycleBillListNoPayCircleView4Nmf;
      View householdCycleBillListNoPayCircleView4Nmf = ViewBindings.findChildViewById(rootView, id);
      if (householdCycleBillListNoPayCircleView4Nmf == null) {
        break missingId;
      }

      id = R.id.householdCycleBillListNoPayView4Nmf;
      MaterialCardView householdCycleBillListNoPayView4Nmf = ViewBindings.findChildViewById(rootView, id);
      if (householdCycleBillListNoPayView4Nmf == null) {
        break missingId;
      }

      id = R.id.householdCycleBillListPayCircleView4Nmf;
      View householdCycleBillListPayCircleView4Nmf = ViewBindings.findChildViewById(rootView, id);
      if (householdCycleBillListPayCircleView4Nmf == null) {
        break missingId;
      }

      id = R.id.householdCycleBillListPayView4Nmf;
      MaterialCardView householdCycleBillListPayView4Nmf = ViewBindings.findChildViewById(rootView, id);
      if (householdCycleBillListPayView4Nmf == null) {
        break missingId;
      }

      id = R.id.noChargeCycleRecordTip;
      TextView noChargeCycleRecordTip = ViewBindings.findChildViewById(rootView, id);
      if (noChargeCycleRecordTip == null) {
        break missingId;
      }

      id = R.id.noChargeRecordLayout;
      ConstraintLayout noChargeRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (noChargeRecordLayout == null) {
        break missingId;
      }

      id = R.id.statNoPayHouseholdLayout;
      LinearLayout statNoPayHouseholdLayout = ViewBindings.findChildViewById(rootView, id);
      if (statNoPayHouseholdLayout == null) {
        break missingId;
      }

      id = R.id.statNoPayHouseholdTextView;
      TextView statNoPayHouseholdTextView = ViewBindings.findChildViewById(rootView, id);
      if (statNoPayHouseholdTextView == null) {
        break missingId;
      }

      id = R.id.statNoPayHouseholdUnitTextView;
      TextView statNoPayHouseholdUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (statNoPayHouseholdUnitTextView == null) {
        break missingId;
      }

      id = R.id.statNoPayMoneyApproximatelyIcon;
      TextView statNoPayMoneyApproximatelyIcon = ViewBindings.findChildViewById(rootView, id);
      if (statNoPayMoneyApproximatelyIcon == null) {
        break missingId;
      }

      id = R.id.statNoPayMoneyLayout;
      LinearLayout statNoPayMoneyLayout = ViewBindings.findChildViewById(rootView, id);
      if (statNoPayMoneyLayout == null) {
        break missingId;
      }

      id = R.id.statNoPayMoneyTextView;
      TextView statNoPayMoneyTextView = ViewBindings.findChildViewById(rootView, id);
      if (statNoPayMoneyTextView == null) {
        break missingId;
      }

      id = R.id.statNoPayMoneyUnitTextView;
      TextView statNoPayMoneyUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (statNoPayMoneyUnitTextView == null) {
        break missingId;
      }

      id = R.id.statNoPayTitleTextView;
      TextView statNoPayTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (statNoPayTitleTextView == null) {
        break missingId;
      }

      id = R.id.statPayHouseholdLayout;
      LinearLayout statPayHouseholdLayout = ViewBindings.findChildViewById(rootView, id);
      if (statPayHouseholdLayout == null) {
        break missingId;
      }

      id = R.id.statPayHouseholdTextView;
      TextView statPayHouseholdTextView = ViewBindings.findChildViewById(rootView, id);
      if (statPayHouseholdTextView == null) {
        break missingId;
      }

      id = R.id.statPayHouseholdUnitTextView;
      TextView statPayHouseholdUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (statPayHouseholdUnitTextView == null) {
        break missingId;
      }

      id = R.id.statPayMoneyApproximatelyIcon;
      TextView statPayMoneyApproximatelyIcon = ViewBindings.findChildViewById(rootView, id);
      if (statPayMoneyApproximatelyIcon == null) {
        break missingId;
      }

      id = R.id.statPayMoneyLayout;
      LinearLayout statPayMoneyLayout = ViewBindings.findChildViewById(rootView, id);
      if (statPayMoneyLayout == null) {
        break missingId;
      }

      id = R.id.statPayMoneyTextView;
      TextView statPayMoneyTextView = ViewBindings.findChildViewById(rootView, id);
      if (statPayMoneyTextView == null) {
        break missingId;
      }

      id = R.id.statPayMoneyUnitTextView;
      TextView statPayMoneyUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (statPayMoneyUnitTextView == null) {
        break missingId;
      }

      id = R.id.statPayTitleTextView;
      TextView statPayTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (statPayTitleTextView == null) {
        break missingId;
      }

      id = R.id.statTotalHouseholdLayout;
      LinearLayout statTotalHouseholdLayout = ViewBindings.findChildViewById(rootView, id);
      if (statTotalHouseholdLayout == null) {
        break missingId;
      }

      id = R.id.statTotalHouseholdTextView;
      TextView statTotalHouseholdTextView = ViewBindings.findChildViewById(rootView, id);
      if (statTotalHouseholdTextView == null) {
        break missingId;
      }

      id = R.id.statTotalHouseholdUnitTextView;
      TextView statTotalHouseholdUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (statTotalHouseholdUnitTextView == null) {
        break missingId;
      }

      id = R.id.statTotalMoneyApproximatelyIcon;
      TextView statTotalMoneyApproximatelyIcon = ViewBindings.findChildViewById(rootView, id);
      if (statTotalMoneyApproximatelyIcon == null) {
        break missingId;
      }

      id = R.id.statTotalMoneyLayout;
      LinearLayout statTotalMoneyLayout = ViewBindings.findChildViewById(rootView, id);
      if (statTotalMoneyLayout == null) {
        break missingId;
      }

      id = R.id.statTotalMoneyTextView;
      TextView statTotalMoneyTextView = ViewBindings.findChildViewById(rootView, id);
      if (statTotalMoneyTextView == null) {
        break missingId;
      }

      id = R.id.statTotalMoneyUnitTextView;
      TextView statTotalMoneyUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (statTotalMoneyUnitTextView == null) {
        break missingId;
      }

      id = R.id.statTotalTitleTextView;
      TextView statTotalTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (statTotalTitleTextView == null) {
        break missingId;
      }

      // The last of the 40 lookups. Getting past this check means every required view was found,
      // so the return below is the only way out of the block without an error.
      id = R.id.toMeterReadingButton;
      MaterialButton toMeterReadingButton = ViewBindings.findChildViewById(rootView, id);
      if (toMeterReadingButton == null) {
        break missingId;
      }

      // Casts the root to LinearLayout. A root of any other class throws a ClassCastException, but
      // only after all 40 child lookups have succeeded. The argument list must follow the
      // constructor's parameter order exactly.
      return new NewMainFragmentChargeBinding((LinearLayout) rootView, chargeDataListTipTextView,
          chargeDataRecyclerView, chargeRecordLayout, chargeSearchEditText, chargeSearchLayout,
          chargeStatCard, chargeToolbar, householdCycleBillListAllCircleView4Nmf,
          householdCycleBillListAllView4Nmf, householdCycleBillListNoPayCircleView4Nmf,
          householdCycleBillListNoPayView4Nmf, householdCycleBillListPayCircleView4Nmf,
          householdCycleBillListPayView4Nmf, noChargeCycleRecordTip, noChargeRecordLayout,
          statNoPayHouseholdLayout, statNoPayHouseholdTextView, statNoPayHouseholdUnitTextView,
          statNoPayMoneyApproximatelyIcon, statNoPayMoneyLayout, statNoPayMoneyTextView,
          statNoPayMoneyUnitTextView, statNoPayTitleTextView, statPayHouseholdLayout,
          statPayHouseholdTextView, statPayHouseholdUnitTextView,
          statPayMoneyApproximatelyIcon, statPayMoneyLayout, statPayMoneyTextView,
          statPayMoneyUnitTextView, statPayTitleTextView, statTotalHouseholdLayout,
          statTotalHouseholdTextView, statTotalHouseholdUnitTextView,
          statTotalMoneyApproximatelyIcon, statTotalMoneyLayout, statTotalMoneyTextView,
          statTotalMoneyUnitTextView, statTotalTitleTextView, toMeterReadingButton);
    }
    // Reached only through a break from the labeled block, with id holding the first missing
    // resource id. getResourceName turns that number into a readable package:type/entry name, so
    // the message can name the missing view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with a NullPointerException instead of returning a partial binding. A layout that
    // lacks one required id is therefore caught the first time bind runs, not later when a field
    // is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
