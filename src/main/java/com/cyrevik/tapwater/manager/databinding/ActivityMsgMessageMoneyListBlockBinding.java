/*
 * Binds one block layout with a LinearLayout root containing paired title and value text views for
 * amount, balance, channel, household and time, plus create-time and title text and a
 * ConstraintLayout, each exposed as a typed field. Either inflate overload inflates the layout and
 * passes the root to bind, or callers bind an existing root directly. bind resolves the thirteen
 * children in a fixed order and throws on the first one absent, so every field of a built instance
 * is non-null and belongs to the one tree passed in.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMsgMessageMoneyListBlockBinding implements ViewBinding {
  /**
   * The same object getRoot returns, set from the view given to bind after a cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msgMessageMoneyBlockAmountTextView;

  @NonNull
  public final TextView msgMessageMoneyBlockAmountTitleTextView;

  @NonNull
  public final TextView msgMessageMoneyBlockBalanceTextView;

  @NonNull
  public final TextView msgMessageMoneyBlockBalanceTitleTextView;

  @NonNull
  public final TextView msgMessageMoneyBlockChannelTextView;

  @NonNull
  public final TextView msgMessageMoneyBlockChannelTitleTextView;

  @NonNull
  public final TextView msgMessageMoneyBlockCreateTimeTextView;

  @NonNull
  public final TextView msgMessageMoneyBlockHouseholdTextView;

  @NonNull
  public final TextView msgMessageMoneyBlockHouseholdTitleTextView;

  @NonNull
  public final TextView msgMessageMoneyBlockTimeTextView;

  @NonNull
  public final TextView msgMessageMoneyBlockTimeTitleTextView;

  @NonNull
  public final TextView msgMessageMoneyBlockTitleTextView;

  @NonNull
  public final ConstraintLayout msgMessageMoneyBlockView;

  /**
   * Private, so instances come only from bind; the twelve TextView references and one
   * ConstraintLayout reference are stored as given.
   */
  private ActivityMsgMessageMoneyListBlockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView msgMessageMoneyBlockAmountTextView,
      @NonNull TextView msgMessageMoneyBlockAmountTitleTextView,
      @NonNull TextView msgMessageMoneyBlockBalanceTextView,
      @NonNull TextView msgMessageMoneyBlockBalanceTitleTextView,
      @NonNull TextView msgMessageMoneyBlockChannelTextView,
      @NonNull TextView msgMessageMoneyBlockChannelTitleTextView,
      @NonNull TextView msgMessageMoneyBlockCreateTimeTextView,
      @NonNull TextView msgMessageMoneyBlockHouseholdTextView,
      @NonNull TextView msgMessageMoneyBlockHouseholdTitleTextView,
      @NonNull TextView msgMessageMoneyBlockTimeTextView,
      @NonNull TextView msgMessageMoneyBlockTimeTitleTextView,
      @NonNull TextView msgMessageMoneyBlockTitleTextView,
      @NonNull ConstraintLayout msgMessageMoneyBlockView) {
    this.rootView = rootView;
    this.msgMessageMoneyBlockAmountTextView = msgMessageMoneyBlockAmountTextView;
    this.msgMessageMoneyBlockAmountTitleTextView = msgMessageMoneyBlockAmountTitleTextView;
    this.msgMessageMoneyBlockBalanceTextView = msgMessageMoneyBlockBalanceTextView;
    this.msgMessageMoneyBlockBalanceTitleTextView = msgMessageMoneyBlockBalanceTitleTextView;
    this.msgMessageMoneyBlockChannelTextView = msgMessageMoneyBlockChannelTextView;
    this.msgMessageMoneyBlockChannelTitleTextView = msgMessageMoneyBlockChannelTitleTextView;
    this.msgMessageMoneyBlockCreateTimeTextView = msgMessageMoneyBlockCreateTimeTextView;
    this.msgMessageMoneyBlockHouseholdTextView = msgMessageMoneyBlockHouseholdTextView;
    this.msgMessageMoneyBlockHouseholdTitleTextView = msgMessageMoneyBlockHouseholdTitleTextView;
    this.msgMessageMoneyBlockTimeTextView = msgMessageMoneyBlockTimeTextView;
    this.msgMessageMoneyBlockTimeTitleTextView = msgMessageMoneyBlockTimeTitleTextView;
    this.msgMessageMoneyBlockTitleTextView = msgMessageMoneyBlockTitleTextView;
    this.msgMessageMoneyBlockView = msgMessageMoneyBlockView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the layout_* attributes on the root are not turned into layout
   * params and the caller must attach the view itself.
   */
  @NonNull
  public static ActivityMsgMessageMoneyListBlockBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only to build layout params, with attachment always false; the
   * view is added afterwards by addView when attachToParent is true, so parent must not be null
   * then.
   */
  @NonNull
  public static ActivityMsgMessageMoneyListBlockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_msg_message_money_list_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws only once the root is already in the
    // parent.
    return bind(root);
  }

  /**
   * Resolves each child by id under rootView and returns a binding, or throws NullPointerException
   * naming the first missing id in check order.
   */
  @NonNull
  public static ActivityMsgMessageMoneyListBlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a null lookup the code breaks out of this labeled block with id holding the id just
    // tried; falling through to the return means every lookup succeeded.
    missingId: {
      id = R.id.msgMessageMoneyBlockAmountTextView;
      // findChildViewById searches only below rootView, so the root's own id never matches here; a
      // view with this id but another type fails with ClassCastException at this assignment, not
      // with the missing-id message.
      TextView msgMessageMoneyBlockAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageMoneyBlockAmountTextView == null) {
        break missingId;
      }

      id = R.id.msgMessageMoneyBlockAmountTitleTextView;
      TextView msgMessageMoneyBlockAmountTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageMoneyBlockAmountTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgMessageMoneyBlockBalanceTextView;
      TextView msgMessageMoneyBlockBalanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageMoneyBlockBalanceTextView == null) {
        break missingId;
      }

      id = R.id.msgMessageMoneyBlockBalanceTitleTextView;
      TextView msgMessageMoneyBlockBalanceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageMoneyBlockBalanceTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgMessageMoneyBlockChannelTextView;
      TextView msgMessageMoneyBlockChannelTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageMoneyBlockChannelTextView == null) {
        break missingId;
      }

      id = R.id.msgMessageMoneyBlockChannelTitleTextView;
      TextView msgMessageMoneyBlockChannelTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageMoneyBlockChannelTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgMessageMoneyBlockCreateTimeTextView;
      TextView msgMessageMoneyBlockCreateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageMoneyBlockCreateTimeTextView == null) {
        break missingId;
      }

      id = R.id.msgMessageMoneyBlockHouseholdTextView;
      TextView msgMessageMoneyBlockHouseholdTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageMoneyBlockHouseholdTextView == null) {
        break missingId;
      }

      id = R.id.msgMessageMoneyBlockHouseholdTitleTextView;
      TextView msgMessageMoneyBlockHouseholdTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageMoneyBlockHouseholdTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgMessageMoneyBlockTimeTextView;
      TextView msgMessageMoneyBlockTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageMoneyBlockTimeTextView == null) {
        break missingId;
      }

      id = R.id.msgMessageMoneyBlockTimeTitleTextView;
      TextView msgMessageMoneyBlockTimeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageMoneyBlockTimeTitleTextView == null) {
        break missingId;
      }

      // Checks run in declaration order, so with several views absent the earliest is reported:
      // missing both the amount and title views names msgMessageMoneyBlockAmountTextView.
      id = R.id.msgMessageMoneyBlockTitleTextView;
      TextView msgMessageMoneyBlockTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageMoneyBlockTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgMessageMoneyBlockView;
      ConstraintLayout msgMessageMoneyBlockView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageMoneyBlockView == null) {
        break missingId;
      }

      // Twelve of the thirteen child arguments are TextView, so this order must match the
      // constructor exactly; a swap still compiles but puts text in the wrong view.
      return new ActivityMsgMessageMoneyListBlockBinding((LinearLayout) rootView,
          msgMessageMoneyBlockAmountTextView, msgMessageMoneyBlockAmountTitleTextView,
          msgMessageMoneyBlockBalanceTextView, msgMessageMoneyBlockBalanceTitleTextView,
          msgMessageMoneyBlockChannelTextView, msgMessageMoneyBlockChannelTitleTextView,
          msgMessageMoneyBlockCreateTimeTextView, msgMessageMoneyBlockHouseholdTextView,
          msgMessageMoneyBlockHouseholdTitleTextView, msgMessageMoneyBlockTimeTextView,
          msgMessageMoneyBlockTimeTitleTextView, msgMessageMoneyBlockTitleTextView,
          msgMessageMoneyBlockView);
    }
    // getResourceName gives the package:type/entry form of the last id tried, e.g. ending in
    // id/msgMessageMoneyBlockView when that view is absent; an id unknown to these resources would
    // throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
