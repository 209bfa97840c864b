/*
 * Connects the item_authorize_record layout, rooted at a CardView, to eight typed fields: one
 * Button, one LinearLayout and six TextViews. Both inflate overloads build the tree and delegate
 * to bind, which checks the ids in order and either constructs the binding or throws with the
 * first missing id. Callers then read and change the views through the fields; the binding holds
 * no other state.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ItemAuthorizeRecordBinding implements ViewBinding {
  /**
   * The CardView root returned by getRoot; holding it with that type spares callers a cast.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Must be a Button or subclass in the layout; a plain TextView with this id would fail the cast
   * in bind.
   */
  @NonNull
  public final Button btnRevoke4Item;

  /**
   * Typed as LinearLayout, so bind requires this id to be on a LinearLayout and not some other
   * ViewGroup.
   */
  @NonNull
  public final LinearLayout layoutAuthorizeActions4Item;

  @NonNull
  public final TextView tvAuthorizeMerchant4Item;

  @NonNull
  public final TextView tvAuthorizePeer4Item;

  @NonNull
  public final TextView tvAuthorizeRevokeTime4Item;

  @NonNull
  public final TextView tvAuthorizeStatus4Item;

  @NonNull
  public final TextView tvAuthorizeTerminal4Item;

  @NonNull
  public final TextView tvAuthorizeTime4Item;

  /**
   * Private, so a binding exists only after bind has found all eight views.
   */
  private ItemAuthorizeRecordBinding(@NonNull CardView rootView, @NonNull Button btnRevoke4Item,
      @NonNull LinearLayout layoutAuthorizeActions4Item,
      @NonNull TextView tvAuthorizeMerchant4Item, @NonNull TextView tvAuthorizePeer4Item,
      @NonNull TextView tvAuthorizeRevokeTime4Item, @NonNull TextView tvAuthorizeStatus4Item,
      @NonNull TextView tvAuthorizeTerminal4Item, @NonNull TextView tvAuthorizeTime4Item) {
    this.rootView = rootView;
    this.btnRevoke4Item = btnRevoke4Item;
    this.layoutAuthorizeActions4Item = layoutAuthorizeActions4Item;
    this.tvAuthorizeMerchant4Item = tvAuthorizeMerchant4Item;
    this.tvAuthorizePeer4Item = tvAuthorizePeer4Item;
    this.tvAuthorizeRevokeTime4Item = tvAuthorizeRevokeTime4Item;
    this.tvAuthorizeStatus4Item = tvAuthorizeStatus4Item;
    this.tvAuthorizeTerminal4Item = tvAuthorizeTerminal4Item;
    this.tvAuthorizeTime4Item = tvAuthorizeTime4Item;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthorizeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthorizeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does that, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_authorize_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthorizeRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      // Checks begin with btnRevoke4Item; if both it and tvAuthorizeTime4Item are missing, only
      // btnRevoke4Item is named in the exception.
      id = R.id.btnRevoke4Item;
      Button btnRevoke4Item = ViewBindings.findChildViewById(rootView, id);
      if (btnRevoke4Item == null) {
        break missingId;
      }

      id = R.id.layoutAuthorizeActions4Item;
      LinearLayout layoutAuthorizeActions4Item = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuthorizeActions4Item == null) {
        break missingId;
      }

      id = R.id.tvAuthorizeMerchant4Item;
      TextView tvAuthorizeMerchant4Item = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizeMerchant4Item == null) {
        break missingId;
      }

      id = R.id.tvAuthorizePeer4Item;
      TextView tvAuthorizePeer4Item = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizePeer4Item == null) {
        break missingId;
      }

      id = R.id.tvAuthorizeRevokeTime4Item;
      TextView tvAuthorizeRevokeTime4Item = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizeRevokeTime4Item == null) {
        break missingId;
      }

      id = R.id.tvAuthorizeStatus4Item;
      TextView tvAuthorizeStatus4Item = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizeStatus4Item == null) {
        break missingId;
      }

      id = R.id.tvAuthorizeTerminal4Item;
      TextView tvAuthorizeTerminal4Item = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizeTerminal4Item == null) {
        break missingId;
      }

      id = R.id.tvAuthorizeTime4Item;
      TextView tvAuthorizeTime4Item = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizeTime4Item == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; a root of another type throws
      // ClassCastException here even when all children exist.
      return new ItemAuthorizeRecordBinding((CardView) rootView, btnRevoke4Item,
          layoutAuthorizeActions4Item, tvAuthorizeMerchant4Item, tvAuthorizePeer4Item,
          tvAuthorizeRevokeTime4Item, tvAuthorizeStatus4Item, tvAuthorizeTerminal4Item,
          tvAuthorizeTime4Item);
    }
    // The message carries the full resource name of the first missing id, e.g.
    // "com.cyrevik.tapwater.manager:id/tvAuthorizeTime4Item".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown so that a missing view fails at bind time instead of at the first use of a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
