/*
 * Binds the views of the new_main_settle_fragment layout to 29 public fields plus a private
 * LinearLayout root. inflate creates the view tree and hands the root to bind. bind looks up each
 * of the 29 children by id in a fixed order, and each lookup searches the tree from the root
 * again. Only when every lookup succeeds does bind pass all of them, with the root, to the private
 * constructor. The first id not found stops the sequence and is reported in a
 * NullPointerException. As a result, any instance the caller receives has every field set to a
 * non-null view.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

@SuppressWarnings("all")
public final class NewMainSettleFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Callers use that root to install the whole layout, while the
   * public fields give direct access to the views inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and is assigned once in the constructor. Because bind checks every
   * value before construction, none of them can be null after an instance exists.
   */
  @NonNull
  public final TextView historyTitleText;

  @NonNull
  public final TextView inSettleCycleDateTextView;

  @NonNull
  public final TextView inSettleCycleDateTitleView;

  @NonNull
  public final TableLayout inSettleDetailLayout;

  @NonNull
  public final TableRow inSettleDetailRow;

  @NonNull
  public final ConstraintLayout inSettleLayout;

  @NonNull
  public final TextView inSettleStatusTextView;

  @NonNull
  public final TextView inSettleStatusTitleView;

  @NonNull
  public final TextView noHistoryTipText;

  @NonNull
  public final ConstraintLayout noSettleRecordLayout;

  @NonNull
  public final TextView noSettleRecordTip;

  /**
   * The oneView, twoView and threeView sets each have a ConstraintLayout container, a title
   * TextView, a value TextView and a divider. The divider is typed as plain View, so any view
   * class with that id satisfies its lookup.
   */
  @NonNull
  public final View oneDivider;

  @NonNull
  public final TextView oneTitleTextView;

  @NonNull
  public final TextView oneValueTextView;

  @NonNull
  public final ConstraintLayout oneView;

  /**
   * plus and search are ImageButtons. bind casts whatever view carries these ids to that type, so
   * a view of another class under either id fails with ClassCastException, not
   * NullPointerException.
   */
  @NonNull
  public final ImageButton plus;

  @NonNull
  public final ImageButton search;

  /**
   * Only the RecyclerView itself is held here. Its adapter and layout manager are not set anywhere
   * in this binding and must be attached by the code that uses it.
   */
  @NonNull
  public final RecyclerView settleHistoryRecyclerView;

  @NonNull
  public final Button startSettleButton;

  @NonNull
  public final View threeDivider;

  @NonNull
  public final TextView threeTitleTextView;

  @NonNull
  public final TextView threeValueTextView;

  @NonNull
  public final ConstraintLayout threeView;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final Button toStartMeterCycleReadingButton;

  @NonNull
  public final View twoDivider;

  @NonNull
  public final TextView twoTitleTextView;

  @NonNull
  public final TextView twoValueTextView;

  @NonNull
  public final ConstraintLayout twoView;

  /**
   * Private, so bind is the only way to get an instance. The thirty parameters are assigned to
   * fields of the same names, and the order must match the call at the end of bind.
   */
  private NewMainSettleFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView historyTitleText, @NonNull TextView inSettleCycleDateTextView,
      @NonNull TextView inSettleCycleDateTitleView, @NonNull TableLayout inSettleDetailLayout,
      @NonNull TableRow inSettleDetailRow, @NonNull ConstraintLayout inSettleLayout,
      @NonNull TextView inSettleStatusTextView, @NonNull TextView inSettleStatusTitleView,
      @NonNull TextView noHistoryTipText, @NonNull ConstraintLayout noSettleRecordLayout,
      @NonNull TextView noSettleRecordTip, @NonNull View oneDivider,
      @NonNull TextView oneTitleTextView, @NonNull TextView oneValueTextView,
      @NonNull ConstraintLayout oneView, @NonNull ImageButton plus, @NonNull ImageButton search,
      @NonNull RecyclerView settleHistoryRecyclerView, @NonNull Button startSettleButton,
      @NonNull View threeDivider, @NonNull TextView threeTitleTextView,
      @NonNull TextView threeValueTextView, @NonNull ConstraintLayout threeView,
      @NonNull RelativeLayout title, @NonNull Button toStartMeterCycleReadingButton,
      @NonNull View twoDivider, @NonNull TextView twoTitleTextView,
      @NonNull TextView twoValueTextView, @NonNull ConstraintLayout twoView) {
    this.rootView = rootView;
    this.historyTitleText = historyTitleText;
    this.inSettleCycleDateTextView = inSettleCycleDateTextView;
    this.inSettleCycleDateTitleView = inSettleCycleDateTitleView;
    this.inSettleDetailLayout = inSettleDetailLayout;
    this.inSettleDetailRow = inSettleDetailRow;
    this.inSettleLayout = inSettleLayout;
    this.inSettleStatusTextView = inSettleStatusTextView;
    this.inSettleStatusTitleView = inSettleStatusTitleView;
    this.noHistoryTipText = noHistoryTipText;
    this.noSettleRecordLayout = noSettleRecordLayout;
    this.noSettleRecordTip = noSettleRecordTip;
    this.oneDivider = oneDivider;
    this.oneTitleTextView = oneTitleTextView;
    this.oneValueTextView = oneValueTextView;
    this.oneView = oneView;
    this.plus = plus;
    this.search = search;
    this.settleHistoryRecyclerView = settleHistoryRecyclerView;
    this.startSettleButton = startSettleButton;
    this.threeDivider = threeDivider;
    this.threeTitleTextView = threeTitleTextView;
    this.threeValueTextView = threeValueTextView;
    this.threeView = threeView;
    this.title = title;
    this.toStartMeterCycleReadingButton = toStartMeterCycleReadingButton;
    this.twoDivider = twoDivider;
    this.twoTitleTextView = twoTitleTextView;
    this.twoValueTextView = twoValueTextView;
    this.twoView = twoView;
  }

  /**
   * Returns the LinearLayout that bind cast from the inflated root. This is the same object the
   * caller passed to bind, or the one inflate created.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the root's layout params come only from the inflater's
   * defaults, not from a container.
   */
  @NonNull
  public static NewMainSettleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMainSettleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. Attaching is done separately below so that bind
    // always receives the layout's own root, not the parent. A true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.new_main_settle_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMainSettleFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // The labelled block lets each failed lookup jump straight to the shared error code after it.
    // Leaving the block normally is impossible, because its last statement returns.
    missingId: {
      // Lookups run in alphabetical order of the id names, so when several views are absent only
      // the first in that order is reported. For example, with both plus and search absent, the
      // message names plus.
      id = R.id.historyTitleText;
      TextView historyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (historyTitleText == null) {
        break missingId;
      }

      id = R.id.inSettleCycleDateTextView;
      TextView inSettleCycleDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (inSettleCycleDateTextView == null) {
        break missingId;
      }

      id = R.id.inSettleCycleDateTitleView;
      TextView inSettleCycleDateTitleView = ViewBindings.findChildViewById(rootView, id);
      if (inSettleCycleDateTitleView == null) {
        break missingId;
      }

      id = R.id.inSettleDetailLayout;
      // findChildViewById is generic, so the view found is cast to the declared local type, here
      // TableLayout. A non-table view with this id throws ClassCastException at this assignment.
      TableLayout inSettleDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (inSettleDetailLayout == null) {
        break missingId;
      }

      id = R.id.inSettleDetailRow;
      // inSettleDetailRow is searched from rootView just like inSettleDetailLayout, not from
      // inside it. Its lookup therefore does not rely on the previous result.
      TableRow inSettleDetailRow = ViewBindings.findChildViewById(rootView, id);
      if (inSettleDetailRow == null) {
        break missingId;
      }

      id = R.id.inSettleLayout;
      ConstraintLayout inSettleLayout = ViewBindings.findChildViewById(rootView, id);
      if (inSettleLayout == null) {
        break missingId;
      }

      id = R.id.inSettleStatusTextView;
      TextView inSettleStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (inSettleStatusTextView == null) {
        break missingId;
      }

      id = R.id.inSettleStatusTitleView;
      TextView inSettleStatusTitleView = ViewBindings.findChildViewById(rootView, id);
      if (inSettleStatusTitleView == null) {
        break missingId;
      }

      id = R.id.noHistoryTipText;
      TextView noHistoryTipText = ViewBindings.findChildViewById(rootView, id);
      if (noHistoryTipText == null) {
        break missingId;
      }

      id = R.id.noSettleRecordLayout;
      ConstraintLayout noSettleRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (noSettleRecordLayout == null) {
        break missingId;
      }

      id = R.id.noSettleRecordTip;
      TextView noSettleRecordTip = ViewBindings.findChildViewById(rootView, id);
      if (noSettleRecordTip == null) {
        break missingId;
      }

      id = R.id.oneDivider;
      View oneDivider = ViewBindings.findChildViewById(rootView, id);
      if (oneDivider == null) {
        break missingId;
      }

      id = R.id.oneTitleTextView;
      TextView oneTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (oneTitleTextView == null) {
        break missingId;
      }

      id = R.id.oneValueTextView;
      TextView oneValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (oneValueTextView == null) {
        break missingId;
      }

      id = R.id.oneView;
      ConstraintLayout oneView = ViewBindings.findChildViewById(rootView, id);
      if (oneView == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageButton plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.search;
      ImageButton search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.settleHistoryRecyclerView;
      // A null result here only means no descendant of rootView has this id. findChildViewById
      // does not match rootView itself, so an id placed on the root would still count as absent.
      RecyclerView settleHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (settleHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.startSettleButton;
      Button startSettleButton = ViewBindings.findChildViewById(rootView, id);
      if (startSettleButton == null) {
        break missingId;
      }

      id = R.id.threeDivider;
      View threeDivider = ViewBindings.findChildViewById(rootView, id);
      if (threeDivider == null) {
        break missingId;
      }

      id = R.id.threeTitleTextView;
      TextView threeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (threeTitleTextView == null) {
        break missingId;
      }

      id = R.id.threeValueTextView;
      TextView threeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (threeValueTextView == null) {
        break missingId;
      }

      id = R.id.threeView;
      ConstraintLayout threeView = ViewBindings.findChildViewById(rootView, id);
      if (threeView == null) {
        break missingId;
      }

      id = R.id.title;
      // title is a RelativeLayout container, not a TextView. The view under this id must be a
      // RelativeLayout or a subclass of it.
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toStartMeterCycleReadingButton;
      Button toStartMeterCycleReadingButton = ViewBindings.findChildViewById(rootView, id);
      if (toStartMeterCycleReadingButton == null) {
        break missingId;
      }

      id = R.id.twoDivider;
      View twoDivider = ViewBindings.findChildViewById(rootView, id);
      if (twoDivider == null) {
        break missingId;
      }

      id = R.id.twoTitleTextView;
      TextView twoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (twoTitleTextView == null) {
        break missingId;
      }

      id = R.id.twoValueTextView;
      TextView twoValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (twoValueTextView == null) {
        break missingId;
      }

      id = R.id.twoView;
      ConstraintLayout twoView = ViewBindings.findChildViewById(rootView, id);
      if (twoView == null) {
        break missingId;
      }

      // The cast to LinearLayout is the last check. If every child is found but the root is of
      // another class, this throws ClassCastException instead of returning.
      return new NewMainSettleFragmentBinding((LinearLayout) rootView, historyTitleText,
          inSettleCycleDateTextView, inSettleCycleDateTitleView, inSettleDetailLayout,
          inSettleDetailRow, inSettleLayout, inSettleStatusTextView, inSettleStatusTitleView,
          noHistoryTipText, noSettleRecordLayout, noSettleRecordTip, oneDivider, oneTitleTextView,
          oneValueTextView, oneView, plus, search, settleHistoryRecyclerView, startSettleButton,
          threeDivider, threeTitleTextView, threeValueTextView, threeView, title,
          toStartMeterCycleReadingButton, twoDivider, twoTitleTextView, twoValueTextView, twoView);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns it
    // into the full package:type/name string that the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
