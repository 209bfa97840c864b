/*
 * Wraps the item_household_additional_fee layout, whose root is a MaterialCardView rather than a
 * LinearLayout. The card holds one MaterialButton for an action and three TextViews for name, info
 * and exclude text. Both inflate overloads build the tree and delegate to bind, which checks for
 * all four children and builds the binding only when they exist.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

public final class ItemHouseholdAdditionalFeeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton householdAddFeeActionButton;

  @NonNull
  public final TextView householdAddFeeExcludeTextView;

  @NonNull
  public final TextView householdAddFeeInfoTextView;

  @NonNull
  public final TextView householdAddFeeNameTextView;

  private ItemHouseholdAdditionalFeeBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton householdAddFeeActionButton,
      @NonNull TextView householdAddFeeExcludeTextView,
      @NonNull TextView householdAddFeeInfoTextView,
      @NonNull TextView householdAddFeeNameTextView) {
    this.rootView = rootView;
    this.householdAddFeeActionButton = householdAddFeeActionButton;
    this.householdAddFeeExcludeTextView = householdAddFeeExcludeTextView;
    this.householdAddFeeInfoTextView = householdAddFeeInfoTextView;
    this.householdAddFeeNameTextView = householdAddFeeNameTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHouseholdAdditionalFeeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment: the card is returned detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHouseholdAdditionalFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the branch below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_household_additional_fee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHouseholdAdditionalFeeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order, and each stores its id first, so a break leaves id at the
    // first missing view. If householdAddFeeInfoTextView is absent, the button and exclude text
    // are found, id holds its id, and the name text is not searched.
    missingId: {
      id = R.id.householdAddFeeActionButton;
      // The found view is cast to MaterialButton, so the layout must use that type under this id.
      MaterialButton householdAddFeeActionButton = ViewBindings.findChildViewById(rootView, id);
      if (householdAddFeeActionButton == null) {
        break missingId;
      }

      id = R.id.householdAddFeeExcludeTextView;
      TextView householdAddFeeExcludeTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdAddFeeExcludeTextView == null) {
        break missingId;
      }

      id = R.id.householdAddFeeInfoTextView;
      TextView householdAddFeeInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdAddFeeInfoTextView == null) {
        break missingId;
      }

      id = R.id.householdAddFeeNameTextView;
      TextView householdAddFeeNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdAddFeeNameTextView == null) {
        break missingId;
      }

      // All four children are present here; a root that is not a MaterialCardView throws
      // ClassCastException.
      return new ItemHouseholdAdditionalFeeBinding((MaterialCardView) rootView,
          householdAddFeeActionButton, householdAddFeeExcludeTextView, householdAddFeeInfoTextView,
          householdAddFeeNameTextView);
    }
    // The message carries the resource name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
