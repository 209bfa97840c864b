/*
 * Holds the views of the balance deduction dialog layout as typed final fields, so callers need no
 * repeated id lookups. inflate builds the view tree from the layout resource and passes it to
 * bind. bind can also take a tree the caller inflated. bind finds each required child by id under
 * the root and only then calls the private constructor, so a returned binding holds no null view.
 * getRoot hands back the top ConstraintLayout, which the caller shows or adds to a parent.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.R;

public final class ActivityHouseholdBalancesDeductionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText amount4BalanceDeductionDialog;

  @NonNull
  public final ImageButton back2BalanceDeductionButton;

  @NonNull
  public final MaterialButton closeDeductionDialogButton;

  @NonNull
  public final EditText remark4BalanceDeductionDialog;

  @NonNull
  public final Button submitDeductionButton;

  @NonNull
  public final TextView title4balanceDeductionDialogTextView;

  @NonNull
  public final ConstraintLayout top4balanceDeductionDialogView;

  /**
   * Private so that bind is the only way to create an instance, and it does so only after every
   * view has passed its null check.
   */
  private ActivityHouseholdBalancesDeductionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText amount4BalanceDeductionDialog,
      @NonNull ImageButton back2BalanceDeductionButton,
      @NonNull MaterialButton closeDeductionDialogButton,
      @NonNull EditText remark4BalanceDeductionDialog, @NonNull Button submitDeductionButton,
      @NonNull TextView title4balanceDeductionDialogTextView,
      @NonNull ConstraintLayout top4balanceDeductionDialogView) {
    this.rootView = rootView;
    this.amount4BalanceDeductionDialog = amount4BalanceDeductionDialog;
    this.back2BalanceDeductionButton = back2BalanceDeductionButton;
    this.closeDeductionDialogButton = closeDeductionDialogButton;
    this.remark4BalanceDeductionDialog = remark4BalanceDeductionDialog;
    this.submitDeductionButton = submitDeductionButton;
    this.title4balanceDeductionDialogTextView = title4balanceDeductionDialogTextView;
    this.top4balanceDeductionDialogView = top4balanceDeductionDialogView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHouseholdBalancesDeductionDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root element have nothing to resolve
    // against, and the root is not attached, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseholdBalancesDeductionDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and addView
    // below does the attaching. When attachToParent is true, parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_household_balances_deduction_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseholdBalancesDeductionDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it naming the first view not found. For
    // example, if the amount, back and close views exist but the remark field does not, the block
    // exits with id equal to R.id.remark4BalanceDeductionDialog, and the later lookups never run.
    missingId: {
      id = R.id.amount4BalanceDeductionDialog;
      EditText amount4BalanceDeductionDialog = ViewBindings.findChildViewById(rootView, id);
      if (amount4BalanceDeductionDialog == null) {
        break missingId;
      }

      id = R.id.back2BalanceDeductionButton;
      ImageButton back2BalanceDeductionButton = ViewBindings.findChildViewById(rootView, id);
      if (back2BalanceDeductionButton == null) {
        break missingId;
      }

      id = R.id.closeDeductionDialogButton;
      MaterialButton closeDeductionDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (closeDeductionDialogButton == null) {
        break missingId;
      }

      id = R.id.remark4BalanceDeductionDialog;
      EditText remark4BalanceDeductionDialog = ViewBindings.findChildViewById(rootView, id);
      if (remark4BalanceDeductionDialog == null) {
        break missingId;
      }

      id = R.id.submitDeductionButton;
      Button submitDeductionButton = ViewBindings.findChildViewById(rootView, id);
      if (submitDeductionButton == null) {
        break missingId;
      }

      id = R.id.title4balanceDeductionDialogTextView;
      TextView title4balanceDeductionDialogTextView = ViewBindings.findChildViewById(rootView, id);
      if (title4balanceDeductionDialogTextView == null) {
        break missingId;
      }

      id = R.id.top4balanceDeductionDialogView;
      ConstraintLayout top4balanceDeductionDialogView = ViewBindings.findChildViewById(rootView, id);
      if (top4balanceDeductionDialogView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, and any other root type fails
      // here with a ClassCastException rather than the missing-view error.
      return new ActivityHouseholdBalancesDeductionDialogBinding((ConstraintLayout) rootView,
          amount4BalanceDeductionDialog, back2BalanceDeductionButton, closeDeductionDialogButton,
          remark4BalanceDeductionDialog, submitDeductionButton, title4balanceDeductionDialogTextView,
          top4balanceDeductionDialogView);
    }
    // Turns the numeric id into its full resource name, so the error message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
