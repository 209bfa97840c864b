/*
 * Provides typed access to the views of the activity_main layout through final fields. Callers
 * either call one of the inflate methods, which inflate the layout and pass its root to bind, or
 * call bind directly on a root they already hold. bind looks up every required child by id in a
 * fixed order, and only when all are present does it call the private constructor, which stores
 * them. If any child is missing, no binding is made and a NullPointerException naming that id's
 * resource is thrown. getRoot hands back the root ConstraintLayout that bind received.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Instances are made only through bind, so each one holds a non-null reference for every id bind
 * looks up. Implementing ViewBinding lets generic code reach the root through getRoot.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * This is the view passed to bind. It is not looked up by id, so it needs no id of its own, but
   * bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, this is set once from the matching lookup in bind and is final.
   * It keeps pointing at the same view object for the binding's lifetime, even if that view is
   * later removed from the tree or replaced.
   */
  @NonNull
  public final TextView directOperatorTitleTextView;

  @NonNull
  public final ConstraintLayout directOperatorView;

  @NonNull
  public final ImageButton directToCustomerServiceImageButton;

  @NonNull
  public final TextView directToCustomerServiceTextView;

  @NonNull
  public final ConstraintLayout directToCustomerServiceView;

  @NonNull
  public final ImageButton directToMsgImageButton;

  @NonNull
  public final TextView directToMsgTextView;

  @NonNull
  public final ConstraintLayout directToMsgView;

  @NonNull
  public final ImageButton directToPictureInitImageButton;

  @NonNull
  public final ConstraintLayout directToPictureInitServiceView;

  @NonNull
  public final TextView directToPictureInitTextView;

  @NonNull
  public final ConstraintLayout enterpriseTitleView;

  @NonNull
  public final ConstraintLayout householdManager4MainView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar mainProgressBar;

  @NonNull
  public final ImageView mainTopImageView;

  @NonNull
  public final TextView nextMeterCyceReadDateTitleTextView;

  @NonNull
  public final TextView nowDateTitleTextView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView titleTextView4SpaceOperate;

  @NonNull
  public final ConstraintLayout waterManager4PoliceView;

  @NonNull
  public final ConstraintLayout waterManager4SettlementView;

  @NonNull
  public final ConstraintLayout waterManager4TapView;

  @NonNull
  public final ImageButton waterManagerConfigImageButton;

  @NonNull
  public final TableLayout waterManagerTableLayout;

  @NonNull
  public final TextView waterManagerTextView;

  @NonNull
  public final ImageView wm4ConsumerImageView;

  @NonNull
  public final TextView wm4ConsumerTitleView;

  @NonNull
  public final TextView wm4ConsumerTotalView;

  @NonNull
  public final TextView wm4ConsumerView;

  @NonNull
  public final TextView wm4LastPoliceConsumerView;

  @NonNull
  public final TextView wm4LastPoliceRouteLineView;

  @NonNull
  public final TextView wm4LastPoliceTimeView;

  @NonNull
  public final ImageView wm4PoliceImageView;

  @NonNull
  public final TextView wm4PoliceTitleView;

  @NonNull
  public final ImageView wm4SettlementImageView;

  @NonNull
  public final TextView wm4SettlementMonthView;

  @NonNull
  public final TextView wm4SettlementNotView;

  @NonNull
  public final TextView wm4SettlementTitleView;

  @NonNull
  public final TextView wm4SettlementTotalView;

  @NonNull
  public final TextView wm4TapMonthView;

  @NonNull
  public final TextView wm4TapNotView;

  @NonNull
  public final TextView wm4TapTitleView;

  @NonNull
  public final TextView wm4TapTotalView;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind supplies
   * views it has already checked for null. Many parameters share a type, mostly TextView and
   * ConstraintLayout. Swapping two same-typed arguments in the call from bind would still compile
   * but would wire a field to the wrong view, so that call must follow this parameter order.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView directOperatorTitleTextView, @NonNull ConstraintLayout directOperatorView,
      @NonNull ImageButton directToCustomerServiceImageButton,
      @NonNull TextView directToCustomerServiceTextView,
      @NonNull ConstraintLayout directToCustomerServiceView,
      @NonNull ImageButton directToMsgImageButton, @NonNull TextView directToMsgTextView,
      @NonNull ConstraintLayout directToMsgView,
      @NonNull ImageButton directToPictureInitImageButton,
      @NonNull ConstraintLayout directToPictureInitServiceView,
      @NonNull TextView directToPictureInitTextView,
      @NonNull ConstraintLayout enterpriseTitleView,
      @NonNull ConstraintLayout householdManager4MainView, @NonNull ImageView imageView,
      @NonNull ProgressBar mainProgressBar, @NonNull ImageView mainTopImageView,
      @NonNull TextView nextMeterCyceReadDateTitleTextView,
      @NonNull TextView nowDateTitleTextView, @NonNull TextView textView2,
      @NonNull TextView titleTextView4SpaceOperate,
      @NonNull ConstraintLayout waterManager4PoliceView,
      @NonNull ConstraintLayout waterManager4SettlementView,
      @NonNull ConstraintLayout waterManager4TapView,
      @NonNull ImageButton waterManagerConfigImageButton,
      @NonNull TableLayout waterManagerTableLayout, @NonNull TextView waterManagerTextView,
      @NonNull ImageView wm4ConsumerImageView, @NonNull TextView wm4ConsumerTitleView,
      @NonNull TextView wm4ConsumerTotalView, @NonNull TextView wm4ConsumerView,
      @NonNull TextView wm4LastPoliceConsumerView, @NonNull TextView wm4LastPoliceRouteLineView,
      @NonNull TextView wm4LastPoliceTimeView, @NonNull ImageView wm4PoliceImageView,
      @NonNull TextView wm4PoliceTitleView, @NonNull ImageView wm4SettlementImageView,
      @NonNull TextView wm4SettlementMonthView, @NonNull TextView wm4SettlementNotView,
      @NonNull TextView wm4SettlementTitleView, @NonNull TextView wm4SettlementTotalView,
      @NonNull TextView wm4TapMonthView, @NonNull TextView wm4TapNotView,
      @NonNull TextView wm4TapTitleView, @NonNull TextView wm4TapTotalView) {
    this.rootView = rootView;
    // These are plain copies with no checks; the non-null guarantee for the children comes
    // entirely from bind having tested each value first.
    this.directOperatorTitleTextView = directOperatorTitleTextView;
    this.directOperatorView = directOperatorView;
    this.directToCustomerServiceImageButton = directToCustomerServiceImageButton;
    this.directToCustomerServiceTextView = directToCustomerServiceTextView;
    this.directToCustomerServiceView = directToCustomerServiceView;
    this.directToMsgImageButton = directToMsgImageButton;
    this.directToMsgTextView = directToMsgTextView;
    this.directToMsgView = directToMsgView;
    this.directToPictureInitImageButton = directToPictureInitImageButton;
    this.directToPictureInitServiceView = directToPictureInitServiceView;
    this.directToPictureInitTextView = directToPictureInitTextView;
    this.enterpriseTitleView = enterpriseTitleView;
    this.householdManager4MainView = householdManager4MainView;
    this.imageView = imageView;
    this.mainProgressBar = mainProgressBar;
    this.mainTopImageView = mainTopImageView;
    this.nextMeterCyceReadDateTitleTextView = nextMeterCyceReadDateTitleTextView;
    this.nowDateTitleTextView = nowDateTitleTextView;
    this.textView2 = textView2;
    this.titleTextView4SpaceOperate = titleTextView4SpaceOperate;
    this.waterManager4PoliceView = waterManager4PoliceView;
    this.waterManager4SettlementView = waterManager4SettlementView;
    this.waterManager4TapView = waterManager4TapView;
    this.waterManagerConfigImageButton = waterManagerConfigImageButton;
    this.waterManagerTableLayout = waterManagerTableLayout;
    this.waterManagerTextView = waterManagerTextView;
    this.wm4ConsumerImageView = wm4ConsumerImageView;
    this.wm4ConsumerTitleView = wm4ConsumerTitleView;
    this.wm4ConsumerTotalView = wm4ConsumerTotalView;
    this.wm4ConsumerView = wm4ConsumerView;
    this.wm4LastPoliceConsumerView = wm4LastPoliceConsumerView;
    this.wm4LastPoliceRouteLineView = wm4LastPoliceRouteLineView;
    this.wm4LastPoliceTimeView = wm4LastPoliceTimeView;
    this.wm4PoliceImageView = wm4PoliceImageView;
    this.wm4PoliceTitleView = wm4PoliceTitleView;
    this.wm4SettlementImageView = wm4SettlementImageView;
    this.wm4SettlementMonthView = wm4SettlementMonthView;
    this.wm4SettlementNotView = wm4SettlementNotView;
    this.wm4SettlementTitleView = wm4SettlementTitleView;
    this.wm4SettlementTotalView = wm4SettlementTotalView;
    this.wm4TapMonthView = wm4TapMonthView;
    this.wm4TapNotView = wm4TapNotView;
    this.wm4TapTitleView = wm4TapTitleView;
    this.wm4TapTotalView = wm4TapTotalView;
  }

  /**
   * Returns the exact view given to bind, typed as ConstraintLayout. With the inflate methods this
   * is the freshly inflated layout root, and it is attached to a parent only when attachToParent
   * was true.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the inflater does not turn the root's layout_ attributes into
   * layout params. The result is not attached anywhere, and the caller must place getRoot itself.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_main and binds it. parent may be null only when attachToParent is false,
   * because the attach branch calls parent.addView without a check and would throw a
   * NullPointerException for a null parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that fit that parent, while false keeps
    // the return value the layout's own root. With true the inflater would return parent instead,
    // and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Attaching happens here, after inflation, so the root keeps the params built above and is
    // added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs even after attaching. A missing id therefore still throws after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated view tree, not only one from inflate, as long as its root is a
   * ConstraintLayout and it holds views with all the ids below. Before each search the single id
   * variable is reassigned, so at any break id holds the id that failed. For example, if every
   * view up to directToMsgTextView is found but directToMsgView is not, id is R.id.directToMsgView
   * when the block is left. The remaining lookups never run, and the exception names that
   * resource.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Every break inside this block skips past the return at its end and lands on the exception
    // code below. The return is reached only when all lookups succeed, so the code after the block
    // runs only for a missing view.
    missingId: {
      id = R.id.directOperatorTitleTextView;
      // ViewBindings.findChildViewById searches below rootView and returns null when no view has
      // the id. Its result is assigned straight to the declared type, so a view with the right id
      // but another class fails with a ClassCastException instead of the missing-view error.
      TextView directOperatorTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (directOperatorTitleTextView == null) {
        break missingId;
      }

      id = R.id.directOperatorView;
      ConstraintLayout directOperatorView = ViewBindings.findChildViewById(rootView, id);
      if (directOperatorView == null) {
        break missingId;
      }

      id = R.id.directToCustomerServiceImageButton;
      ImageButton directToCustomerServiceImageButton = ViewBindings.findChildViewById(rootView, id);
      if (directToCustomerServiceImageButton == null) {
        break missingId;
      }

      id = R.id.directToCustomerServiceTextView;
      TextView directToCustomerServiceTextView = ViewBindings.findChildViewById(rootView, id);
      if (directToCustomerServiceTextView == null) {
        break missingId;
      }

      id = R.id.directToCustomerServiceView;
      ConstraintLayout directToCustomerServiceView = ViewBindings.findChildViewById(rootView, id);
      if (directToCustomerServiceView == null) {
        break missingId;
      }

      id = R.id.directToMsgImageButton;
      ImageButton directToMsgImageButton = ViewBindings.findChildViewById(rootView, id);
      if (directToMsgImageButton == null) {
        break missingId;
      }

      id = R.id.directToMsgTextView;
      TextView directToMsgTextView = ViewBindings.findChildViewById(rootView, id);
      if (directToMsgTextView == null) {
        break missingId;
      }

      id = R.id.directToMsgView;
      ConstraintLayout directToMsgView = ViewBindings.findChildViewById(rootView, id);
      if (directToMsgView == null) {
        break missingId;
      }

      id = R.id.directToPictureInitImageButton;
      ImageButton directToPictureInitImageButton = ViewBindings.findChildViewById(rootView, id);
      if (directToPictureInitImageButton == null) {
        break missingId;
      }

      id = R.id.directToPictureInitServiceView;
      ConstraintLayout directToPictureInitServiceView = ViewBindings.findChildViewById(rootView, id);
      if (directToPictureInitServiceView == null) {
        break missingId;
      }

      id = R.id.directToPictureInitTextView;
      TextView directToPictureInitTextView = ViewBindings.findChildViewById(rootView, id);
      if (directToPictureInitTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseTitleView;
      ConstraintLayout enterpriseTitleView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseTitleView == null) {
        break missingId;
      }

      id = R.id.householdManager4MainView;
      ConstraintLayout householdManager4MainView = ViewBindings.findChildViewById(rootView, id);
      if (householdManager4MainView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Every lookup in this block is required; none is optional. Removing any of these ids from
      // the layout makes every bind call on it throw.
      id = R.id.mainProgressBar;
      ProgressBar mainProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mainProgressBar == null) {
        break missingId;
      }

      id = R.id.mainTopImageView;
      ImageView mainTopImageView = ViewBindings.findChildViewById(rootView, id);
      if (mainTopImageView == null) {
        break missingId;
      }

      id = R.id.nextMeterCyceReadDateTitleTextView;
      TextView nextMeterCyceReadDateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextMeterCyceReadDateTitleTextView == null) {
        break missingId;
      }

      id = R.id.nowDateTitleTextView;
      TextView nowDateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (nowDateTitleTextView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.titleTextView4SpaceOperate;
      TextView titleTextView4SpaceOperate = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView4SpaceOperate == null) {
        break missingId;
      }

      id = R.id.waterManager4PoliceView;
      ConstraintLayout waterManager4PoliceView = ViewBindings.findChildViewById(rootView, id);
      if (waterManager4PoliceView == null) {
        break missingId;
      }

      id = R.id.waterManager4SettlementView;
      ConstraintLayout waterManager4SettlementView = ViewBindings.findChildViewById(rootView, id);
      if (waterManager4SettlementView == null) {
        break missingId;
      }

      id = R.id.waterManager4TapView;
      ConstraintLayout waterManager4TapView = ViewBindings.findChildViewById(rootView, id);
      if (waterManager4TapView == null) {
        break missingId;
      }

      id = R.id.waterManagerConfigImageButton;
      ImageButton waterManagerConfigImageButton = ViewBindings.findChildViewById(rootView, id);
      if (waterManagerConfigImageButton == null) {
        break missingId;
      }

      id = R.id.waterManagerTableLayout;
      TableLayout waterManagerTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (waterManagerTableLayout == null) {
        break missingId;
      }

      id = R.id.waterManagerTextView;
      TextView waterManagerTextView = ViewBindings.findChildViewById(rootView, id);
      if (waterManagerTextView == null) {
        break missingId;
      }

      id = R.id.wm4ConsumerImageView;
      ImageView wm4ConsumerImageView = ViewBindings.findChildViewById(rootView, id);
      if (wm4ConsumerImageView == null) {
        break missingId;
      }

      id = R.id.wm4ConsumerTitleView;
      TextView wm4ConsumerTitleView = ViewBindings.findChildViewById(rootView, id);
      if (wm4ConsumerTitleView == null) {
        break missingId;
      }

      id = R.id.wm4ConsumerTotalView;
      TextView wm4ConsumerTotalView = ViewBindings.findChildViewById(rootView, id);
      if (wm4ConsumerTotalView == null) {
        break missingId;
      }

      id = R.id.wm4ConsumerView;
      TextView wm4ConsumerView = ViewBindings.findChildViewById(rootView, id);
      if (wm4ConsumerView == null) {
        break missingId;
      }

      id = R.id.wm4LastPoliceConsumerView;
      TextView wm4LastPoliceConsumerView = ViewBindings.findChildViewById(rootView, id);
      if (wm4LastPoliceConsumerView == null) {
        break missingId;
      }

      id = R.id.wm4LastPoliceRouteLineView;
      TextView wm4LastPoliceRouteLineView = ViewBindings.findChildViewById(rootView, id);
      if (wm4LastPoliceRouteLineView == null) {
        break missingId;
      }

      id = R.id.wm4LastPoliceTimeView;
      TextView wm4LastPoliceTimeView = ViewBindings.findChildViewById(rootView, id);
      if (wm4LastPoliceTimeView == null) {
        break missingId;
      }

      id = R.id.wm4PoliceImageView;
      ImageView wm4PoliceImageView = ViewBindings.findChildViewById(rootView, id);
      if (wm4PoliceImageView == null) {
        break missingId;
      }

      id = R.id.wm4PoliceTitleView;
      TextView wm4PoliceTitleView = ViewBindings.findChildViewById(rootView, id);
      if (wm4PoliceTitleView == null) {
        break missingId;
      }

      id = R.id.wm4SettlementImageView;
      ImageView wm4SettlementImageView = ViewBindings.findChildViewById(rootView, id);
      if (wm4SettlementImageView == null) {
        break missingId;
      }

      id = R.id.wm4SettlementMonthView;
      TextView wm4SettlementMonthView = ViewBindings.findChildViewById(rootView, id);
      if (wm4SettlementMonthView == null) {
        break missingId;
      }

      id = R.id.wm4SettlementNotView;
      TextView wm4SettlementNotView = ViewBindings.findChildViewById(rootView, id);
      if (wm4SettlementNotView == null) {
        break missingId;
      }

      id = R.id.wm4SettlementTitleView;
      TextView wm4SettlementTitleView = ViewBindings.findChildViewById(rootView, id);
      if (wm4SettlementTitleView == null) {
        break missingId;
      }

      id = R.id.wm4SettlementTotalView;
      TextView wm4SettlementTotalView = ViewBindings.findChildViewById(rootView, id);
      if (wm4SettlementTotalView == null) {
        break missingId;
      }

      id = R.id.wm4TapMonthView;
      TextView wm4TapMonthView = ViewBindings.findChildViewById(rootView, id);
      if (wm4TapMonthView == null) {
        break missingId;
      }

      id = R.id.wm4TapNotView;
      TextView wm4TapNotView = ViewBindings.findChildViewById(rootView, id);
      if (wm4TapNotView == null) {
        break missingId;
      }

      id = R.id.wm4TapTitleView;
      TextView wm4TapTitleView = ViewBindings.findChildViewById(rootView, id);
      if (wm4TapTitleView == null) {
        break missingId;
      }

      // This is the last lookup; only after it succeeds can the block reach the return below.
      id = R.id.wm4TapTotalView;
      TextView wm4TapTotalView = ViewBindings.findChildViewById(rootView, id);
      if (wm4TapTotalView == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all child lookups have already succeeded. The arguments
      // must stay in the constructor's parameter order.
      return new ActivityMainBinding((ConstraintLayout) rootView, directOperatorTitleTextView,
          directOperatorView, directToCustomerServiceImageButton, directToCustomerServiceTextView,
          directToCustomerServiceView, directToMsgImageButton, directToMsgTextView,
          directToMsgView, directToPictureInitImageButton, directToPictureInitServiceView,
          directToPictureInitTextView, enterpriseTitleView, householdManager4MainView, imageView,
          mainProgressBar, mainTopImageView, nextMeterCyceReadDateTitleTextView,
          nowDateTitleTextView, textView2, titleTextView4SpaceOperate, waterManager4PoliceView,
          waterManager4SettlementView, waterManager4TapView, waterManagerConfigImageButton,
          waterManagerTableLayout, waterManagerTextView, wm4ConsumerImageView,
          wm4ConsumerTitleView, wm4ConsumerTotalView, wm4ConsumerView, wm4LastPoliceConsumerView,
          wm4LastPoliceRouteLineView, wm4LastPoliceTimeView, wm4PoliceImageView,
          wm4PoliceTitleView, wm4SettlementImageView, wm4SettlementMonthView, wm4SettlementNotView,
          wm4SettlementTitleView, wm4SettlementTotalView, wm4TapMonthView, wm4TapNotView,
          wm4TapTitleView, wm4TapTotalView);
    }
    // This is reached only through a break, so id is the failing one. getResourceName turns it
    // into the package:type/entry form for the message, and throws Resources.NotFoundException if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here signals a layout that does not match this binding, not a null
    // argument. The resource name of the missing view ends the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
