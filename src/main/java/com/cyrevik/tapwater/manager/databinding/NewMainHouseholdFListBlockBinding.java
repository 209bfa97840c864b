/*
 * Wraps one inflated list-block layout and exposes its twelve named views as final fields, so
 * callers can fill and wire them without repeated lookups. Either inflate overload inflates the
 * layout and passes the root to bind. bind then looks up each required child by id and either
 * returns a fully populated binding or throws, naming the first id it could not find. The root
 * must be a MaterialCardView because bind casts it, and every field is set once in the private
 * constructor and never reassigned.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

public final class NewMainHouseholdFListBlockBinding implements ViewBinding {
  /**
   * The root card is returned by getRoot and is also stored as mainHouseholdListBlockLinearLayout,
   * so both references point at the same view.
   */
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  @NonNull
  public final TextView householdBalanceTextView4HouseholdFragment;

  @NonNull
  public final MaterialButton householdDetailButton4HouseholdFragment;

  @NonNull
  public final MaterialButton householdEditButton4HouseholdFragment;

  @NonNull
  public final TextView householdIdxTextView4HouseholdFragment;

  @NonNull
  public final TextView householdLocationTextView4HouseholdFragment;

  @NonNull
  public final TextView householdNameTextView4HouseholdFragment;

  @NonNull
  public final TextView householdNumberTextView4HouseholdFragment;

  @NonNull
  public final ImageView householdOperateButton4HouseholdFragment;

  @NonNull
  public final TextView householdStatusTextView4HouseholdFragment;

  /**
   * This is not a separate child: bind assigns the root itself here, so changing this card also
   * changes the view returned by getRoot.
   */
  @NonNull
  public final com.google.android.material.card.MaterialCardView mainHouseholdListBlockLinearLayout;

  /**
   * No adapter or layout manager is set on this nested list here, so the caller must supply both
   * before it can show rows.
   */
  @NonNull
  public final RecyclerView meterValueRecyclerViewHouseholdFragment;

  @NonNull
  public final TextView noMeter4HouseholdFragment;

  /**
   * The constructor is private, so an instance can only come from bind, which has already checked
   * every argument for null.
   */
  private NewMainHouseholdFListBlockBinding(
      @NonNull com.google.android.material.card.MaterialCardView rootView,
      @NonNull TextView householdBalanceTextView4HouseholdFragment,
      @NonNull MaterialButton householdDetailButton4HouseholdFragment,
      @NonNull MaterialButton householdEditButton4HouseholdFragment,
      @NonNull TextView householdIdxTextView4HouseholdFragment,
      @NonNull TextView householdLocationTextView4HouseholdFragment,
      @NonNull TextView householdNameTextView4HouseholdFragment,
      @NonNull TextView householdNumberTextView4HouseholdFragment,
      @NonNull ImageView householdOperateButton4HouseholdFragment,
      @NonNull TextView householdStatusTextView4HouseholdFragment,
      @NonNull com.google.android.material.card.MaterialCardView mainHouseholdListBlockLinearLayout,
      @NonNull RecyclerView meterValueRecyclerViewHouseholdFragment,
      @NonNull TextView noMeter4HouseholdFragment) {
    this.rootView = rootView;
    this.householdBalanceTextView4HouseholdFragment = householdBalanceTextView4HouseholdFragment;
    this.householdDetailButton4HouseholdFragment = householdDetailButton4HouseholdFragment;
    this.householdEditButton4HouseholdFragment = householdEditButton4HouseholdFragment;
    this.householdIdxTextView4HouseholdFragment = householdIdxTextView4HouseholdFragment;
    this.householdLocationTextView4HouseholdFragment = householdLocationTextView4HouseholdFragment;
    this.householdNameTextView4HouseholdFragment = householdNameTextView4HouseholdFragment;
    this.householdNumberTextView4HouseholdFragment = householdNumberTextView4HouseholdFragment;
    this.householdOperateButton4HouseholdFragment = householdOperateButton4HouseholdFragment;
    this.householdStatusTextView4HouseholdFragment = householdStatusTextView4HouseholdFragment;
    this.mainHouseholdListBlockLinearLayout = mainHouseholdListBlockLinearLayout;
    this.meterValueRecyclerViewHouseholdFragment = meterValueRecyclerViewHouseholdFragment;
    this.noMeter4HouseholdFragment = noMeter4HouseholdFragment;
  }

  /**
   * Returns the card that was passed to bind, which is the view a caller attaches or hands on as
   * the block's top-level view.
   */
  @Override
  @NonNull
  public com.google.android.material.card.MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to resolve the root's layout attributes against, so
   * those attributes are dropped until the caller attaches the view itself.
   */
  @NonNull
  public static NewMainHouseholdFListBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static NewMainHouseholdFListBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the parent's type while
    // leaving attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.new_main_household_f_list_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing child still throws even though the view has
    // already been added to parent.
    return bind(root);
  }

  /**
   * This works on any already-inflated view, not only ones from inflate, and checks the required
   * ids in field order.
   */
  @NonNull
  public static NewMainHouseholdFListBlockBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break out of this labelled block skips the return and falls through to the error path with
    // id still holding the failed lookup. For example, if both the balance text and the no-meter
    // text are absent, the message names householdBalanceTextView4HouseholdFragment, because it is
    // checked first.
    missingId: {
      id = R.id.householdBalanceTextView4HouseholdFragment;
      TextView householdBalanceTextView4HouseholdFragment = ViewBindings.findChildViewById(rootView, id);
      if (householdBalanceTextView4HouseholdFragment == null) {
        break missingId;
      }

      id = R.id.householdDetailButton4HouseholdFragment;
      MaterialButton householdDetailButton4HouseholdFragment = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailButton4HouseholdFragment == null) {
        break missingId;
      }

      id = R.id.householdEditButton4HouseholdFragment;
      MaterialButton householdEditButton4HouseholdFragment = ViewBindings.findChildViewById(rootView, id);
      if (householdEditButton4HouseholdFragment == null) {
        break missingId;
      }

      id = R.id.householdIdxTextView4HouseholdFragment;
      TextView householdIdxTextView4HouseholdFragment = ViewBindings.findChildViewById(rootView, id);
      if (householdIdxTextView4HouseholdFragment == null) {
        break missingId;
      }

      id = R.id.householdLocationTextView4HouseholdFragment;
      TextView householdLocationTextView4HouseholdFragment = ViewBindings.findChildViewById(rootView, id);
      if (householdLocationTextView4HouseholdFragment == null) {
        break missingId;
      }

      id = R.id.householdNameTextView4HouseholdFragment;
      TextView householdNameTextView4HouseholdFragment = ViewBindings.findChildViewById(rootView, id);
      if (householdNameTextView4HouseholdFragment == null) {
        break missingId;
      }

      id = R.id.householdNumberTextView4HouseholdFragment;
      TextView householdNumberTextView4HouseholdFragment = ViewBindings.findChildViewById(rootView, id);
      if (householdNumberTextView4HouseholdFragment == null) {
        break missingId;
      }

      id = R.id.householdOperateButton4HouseholdFragment;
      ImageView householdOperateButton4HouseholdFragment = ViewBindings.findChildViewById(rootView, id);
      if (householdOperateButton4HouseholdFragment == null) {
        break missingId;
      }

      id = R.id.householdStatusTextView4HouseholdFragment;
      TextView householdStatusTextView4HouseholdFragment = ViewBindings.findChildViewById(rootView, id);
      if (householdStatusTextView4HouseholdFragment == null) {
        break missingId;
      }

      // The root is itself this card, so it is cast rather than searched for. A root of any other
      // type throws ClassCastException here, after the earlier lookups have succeeded.
      com.google.android.material.card.MaterialCardView mainHouseholdListBlockLinearLayout = (com.google.android.material.card.MaterialCardView) rootView;

      id = R.id.meterValueRecyclerViewHouseholdFragment;
      RecyclerView meterValueRecyclerViewHouseholdFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterValueRecyclerViewHouseholdFragment == null) {
        break missingId;
      }

      id = R.id.noMeter4HouseholdFragment;
      TextView noMeter4HouseholdFragment = ViewBindings.findChildViewById(rootView, id);
      if (noMeter4HouseholdFragment == null) {
        break missingId;
      }

      // This is reached only when every lookup above returned non-null, so all constructor
      // arguments meet their @NonNull markings.
      return new NewMainHouseholdFListBlockBinding((com.google.android.material.card.MaterialCardView) rootView,
          householdBalanceTextView4HouseholdFragment, householdDetailButton4HouseholdFragment,
          householdEditButton4HouseholdFragment, householdIdxTextView4HouseholdFragment,
          householdLocationTextView4HouseholdFragment, householdNameTextView4HouseholdFragment,
          householdNumberTextView4HouseholdFragment, householdOperateButton4HouseholdFragment,
          householdStatusTextView4HouseholdFragment, mainHouseholdListBlockLinearLayout,
          meterValueRecyclerViewHouseholdFragment, noMeter4HouseholdFragment);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
