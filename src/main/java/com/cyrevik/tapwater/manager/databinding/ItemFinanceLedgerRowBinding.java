/*
 * Wraps the item_finance_ledger_row layout: a LinearLayout root, an AppCompatTextView for the
 * amount, and TextViews for name, sub line, tag and time. Both inflate paths end in bind, which
 * finds all five views under the root or throws.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ItemFinanceLedgerRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView ledgerAmount;

  @NonNull
  public final TextView ledgerName;

  @NonNull
  public final TextView ledgerSub;

  @NonNull
  public final TextView ledgerTag;

  @NonNull
  public final TextView ledgerTime;

  private ItemFinanceLedgerRowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView ledgerAmount, @NonNull TextView ledgerName,
      @NonNull TextView ledgerSub, @NonNull TextView ledgerTag, @NonNull TextView ledgerTime) {
    this.rootView = rootView;
    this.ledgerAmount = ledgerAmount;
    this.ledgerName = ledgerName;
    this.ledgerSub = ledgerSub;
    this.ledgerTag = ledgerTag;
    this.ledgerTime = ledgerTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinanceLedgerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, leaving the row detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinanceLedgerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.item_finance_ledger_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinanceLedgerRowBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each search, so a break leaves id at the first missing view. For
    // example, with ledgerTag absent, three views are found, id holds R.id.ledgerTag, and
    // ledgerTime is never checked.
    missingId: {
      id = R.id.ledgerAmount;
      AppCompatTextView ledgerAmount = ViewBindings.findChildViewById(rootView, id);
      if (ledgerAmount == null) {
        break missingId;
      }

      id = R.id.ledgerName;
      TextView ledgerName = ViewBindings.findChildViewById(rootView, id);
      if (ledgerName == null) {
        break missingId;
      }

      id = R.id.ledgerSub;
      TextView ledgerSub = ViewBindings.findChildViewById(rootView, id);
      if (ledgerSub == null) {
        break missingId;
      }

      id = R.id.ledgerTag;
      TextView ledgerTag = ViewBindings.findChildViewById(rootView, id);
      if (ledgerTag == null) {
        break missingId;
      }

      id = R.id.ledgerTime;
      TextView ledgerTime = ViewBindings.findChildViewById(rootView, id);
      if (ledgerTime == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; the cast requires a LinearLayout root.
      return new ItemFinanceLedgerRowBinding((LinearLayout) rootView, ledgerAmount, ledgerName,
          ledgerSub, ledgerTag, ledgerTime);
    }
    // Resolves the failed id to its resource name so the thrown message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
