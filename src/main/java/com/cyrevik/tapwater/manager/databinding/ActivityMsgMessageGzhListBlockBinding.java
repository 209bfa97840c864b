/*
 * Wraps one inflated block layout and exposes its title, household, operate, time, tip and
 * details-button views as typed fields, so callers skip repeated lookups. Callers get an instance
 * from either inflate overload, which inflates the layout and passes the root to bind, or by
 * calling bind on a root view they already hold. bind resolves the children by id in a fixed order
 * and throws on the first one absent, so a built instance holds only non-null references. The
 * instance keeps no state beyond these references, all tied to the one view tree given to bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMsgMessageGzhListBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msgMessageGzhBlockCreateTimeTextView;

  @NonNull
  public final Button msgMessageGzhBlockDetailsButton;

  @NonNull
  public final TextView msgMessageGzhBlockHouseholdTextView;

  @NonNull
  public final TextView msgMessageGzhBlockHouseholdTitleTextView;

  /**
   * Not looked up as a child: bind takes this by casting the root view itself, so this field and
   * getRoot return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout msgMessageGzhBlockLayout;

  @NonNull
  public final TextView msgMessageGzhBlockOperateTextView;

  @NonNull
  public final TextView msgMessageGzhBlockOperateTimeTextView;

  @NonNull
  public final TextView msgMessageGzhBlockOperateTimeTitleTextView;

  @NonNull
  public final TextView msgMessageGzhBlockOperateTitleTextView;

  @NonNull
  public final TextView msgMessageGzhBlockTipLine;

  @NonNull
  public final LinearLayout msgMessageGzhBlockTipLineLinearLayout;

  @NonNull
  public final TextView msgMessageGzhBlockTitleTextView;

  @NonNull
  public final ConstraintLayout msgMessageGzhBlockView;

  @NonNull
  public final Guideline msgMessageGzhBlockViewGuidelineV50;

  /**
   * Private, so every instance comes from bind, which has already rejected null lookups; the
   * arguments are stored as given.
   */
  private ActivityMsgMessageGzhListBlockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView msgMessageGzhBlockCreateTimeTextView,
      @NonNull Button msgMessageGzhBlockDetailsButton,
      @NonNull TextView msgMessageGzhBlockHouseholdTextView,
      @NonNull TextView msgMessageGzhBlockHouseholdTitleTextView,
      @NonNull LinearLayout msgMessageGzhBlockLayout,
      @NonNull TextView msgMessageGzhBlockOperateTextView,
      @NonNull TextView msgMessageGzhBlockOperateTimeTextView,
      @NonNull TextView msgMessageGzhBlockOperateTimeTitleTextView,
      @NonNull TextView msgMessageGzhBlockOperateTitleTextView,
      @NonNull TextView msgMessageGzhBlockTipLine,
      @NonNull LinearLayout msgMessageGzhBlockTipLineLinearLayout,
      @NonNull TextView msgMessageGzhBlockTitleTextView,
      @NonNull ConstraintLayout msgMessageGzhBlockView,
      @NonNull Guideline msgMessageGzhBlockViewGuidelineV50) {
    this.rootView = rootView;
    this.msgMessageGzhBlockCreateTimeTextView = msgMessageGzhBlockCreateTimeTextView;
    this.msgMessageGzhBlockDetailsButton = msgMessageGzhBlockDetailsButton;
    this.msgMessageGzhBlockHouseholdTextView = msgMessageGzhBlockHouseholdTextView;
    this.msgMessageGzhBlockHouseholdTitleTextView = msgMessageGzhBlockHouseholdTitleTextView;
    this.msgMessageGzhBlockLayout = msgMessageGzhBlockLayout;
    this.msgMessageGzhBlockOperateTextView = msgMessageGzhBlockOperateTextView;
    this.msgMessageGzhBlockOperateTimeTextView = msgMessageGzhBlockOperateTimeTextView;
    this.msgMessageGzhBlockOperateTimeTitleTextView = msgMessageGzhBlockOperateTimeTitleTextView;
    this.msgMessageGzhBlockOperateTitleTextView = msgMessageGzhBlockOperateTitleTextView;
    this.msgMessageGzhBlockTipLine = msgMessageGzhBlockTipLine;
    this.msgMessageGzhBlockTipLineLinearLayout = msgMessageGzhBlockTipLineLinearLayout;
    this.msgMessageGzhBlockTitleTextView = msgMessageGzhBlockTitleTextView;
    this.msgMessageGzhBlockView = msgMessageGzhBlockView;
    this.msgMessageGzhBlockViewGuidelineV50 = msgMessageGzhBlockViewGuidelineV50;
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
  public static ActivityMsgMessageGzhListBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only to build layout params, with attachment always false;
   * addView runs afterwards only when attachToParent is true, so parent must be non-null in that
   * case.
   */
  @NonNull
  public static ActivityMsgMessageGzhListBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_msg_message_gzh_list_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws only once the root is already in the
    // parent.
    return bind(root);
  }

  /**
   * Looks up each required child under rootView by id and builds the binding, or throws
   * NullPointerException naming the first id that could not be found.
   */
  @NonNull
  public static ActivityMsgMessageGzhListBlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id just tried,
    // which the code after the block uses for the message; reaching the return inside means every
    // lookup succeeded.
    missingId: {
      id = R.id.msgMessageGzhBlockCreateTimeTextView;
      // findChildViewById searches only below rootView, not rootView itself; a view with this id
      // but another type fails with ClassCastException at this assignment, not with the missing-id
      // message.
      TextView msgMessageGzhBlockCreateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageGzhBlockCreateTimeTextView == null) {
        break missingId;
      }

      id = R.id.msgMessageGzhBlockDetailsButton;
      Button msgMessageGzhBlockDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageGzhBlockDetailsButton == null) {
        break missingId;
      }

      id = R.id.msgMessageGzhBlockHouseholdTextView;
      TextView msgMessageGzhBlockHouseholdTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageGzhBlockHouseholdTextView == null) {
        break missingId;
      }

      id = R.id.msgMessageGzhBlockHouseholdTitleTextView;
      TextView msgMessageGzhBlockHouseholdTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageGzhBlockHouseholdTitleTextView == null) {
        break missingId;
      }

      // The root carries this id itself, which a child search would never find, so it is taken by
      // cast; a root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout msgMessageGzhBlockLayout = (LinearLayout) rootView;

      id = R.id.msgMessageGzhBlockOperateTextView;
      TextView msgMessageGzhBlockOperateTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageGzhBlockOperateTextView == null) {
        break missingId;
      }

      id = R.id.msgMessageGzhBlockOperateTimeTextView;
      TextView msgMessageGzhBlockOperateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageGzhBlockOperateTimeTextView == null) {
        break missingId;
      }

      id = R.id.msgMessageGzhBlockOperateTimeTitleTextView;
      TextView msgMessageGzhBlockOperateTimeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageGzhBlockOperateTimeTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgMessageGzhBlockOperateTitleTextView;
      TextView msgMessageGzhBlockOperateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageGzhBlockOperateTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgMessageGzhBlockTipLine;
      TextView msgMessageGzhBlockTipLine = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageGzhBlockTipLine == null) {
        break missingId;
      }

      id = R.id.msgMessageGzhBlockTipLineLinearLayout;
      LinearLayout msgMessageGzhBlockTipLineLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageGzhBlockTipLineLinearLayout == null) {
        break missingId;
      }

      id = R.id.msgMessageGzhBlockTitleTextView;
      TextView msgMessageGzhBlockTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageGzhBlockTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgMessageGzhBlockView;
      ConstraintLayout msgMessageGzhBlockView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageGzhBlockView == null) {
        break missingId;
      }

      // Check order decides which id is reported when several are absent: if both the title view
      // and this guideline are missing, the title id is named because it is tried first.
      id = R.id.msgMessageGzhBlockViewGuidelineV50;
      Guideline msgMessageGzhBlockViewGuidelineV50 = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageGzhBlockViewGuidelineV50 == null) {
        break missingId;
      }

      // Most arguments share the TextView type, so their order must match the constructor exactly;
      // a swap still compiles but wires the wrong view to a field.
      return new ActivityMsgMessageGzhListBlockBinding((LinearLayout) rootView,
          msgMessageGzhBlockCreateTimeTextView, msgMessageGzhBlockDetailsButton,
          msgMessageGzhBlockHouseholdTextView, msgMessageGzhBlockHouseholdTitleTextView,
          msgMessageGzhBlockLayout, msgMessageGzhBlockOperateTextView,
          msgMessageGzhBlockOperateTimeTextView, msgMessageGzhBlockOperateTimeTitleTextView,
          msgMessageGzhBlockOperateTitleTextView, msgMessageGzhBlockTipLine,
          msgMessageGzhBlockTipLineLinearLayout, msgMessageGzhBlockTitleTextView,
          msgMessageGzhBlockView, msgMessageGzhBlockViewGuidelineV50);
    }
    // getResourceName turns the numeric id into its package:type/entry form, e.g. a message ending
    // in id/msgMessageGzhBlockTipLine when that view is absent; an id unknown to these resources
    // would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
