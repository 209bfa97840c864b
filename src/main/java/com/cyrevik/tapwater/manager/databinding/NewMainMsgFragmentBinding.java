/*
 * Binds the views of the new_main_msg_fragment layout to typed final fields, so callers can reach
 * them without doing their own lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up 63 child views by resource id in a fixed order. Only when every one is found does
 * it hand them, with the root, to the private constructor, which stores each in its matching
 * field. The first id that yields no view aborts with a NullPointerException naming that id, so a
 * binding is either complete or never created. The object holds no other state, and getRoot
 * returns the LinearLayout root for the caller to display or attach.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyrevik.tapwater.manager.R;

/**
 * Every view field is public final and assigned once in the constructor, so a holder of an
 * instance can read any of them without null checks. A view later swapped out of the hierarchy is
 * not reflected here, because the fields keep the objects found at bind time. Fields, constructor
 * parameters and bind's lookups all follow the same alphabetical order by name, which makes the
 * three lists easy to keep in step.
 */
public final class NewMainMsgFragmentBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy. bind fills it by casting its argument to LinearLayout, and
   * getRoot hands back this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Views named for the cycle-record row: last message time, last content, count text, a
   * guideline, an image and a title. Each is found in bind under the R.id of the same name.
   */
  @NonNull
  public final TextView cycleRecordLastMessageTime;

  @NonNull
  public final TextView cycleRecordLastNoReadMessageContent;

  @NonNull
  public final TextView cycleRecordMessageCountText;

  /**
   * A ConstraintLayout Guideline is a view in the hierarchy like any other. bind requires it to be
   * present, so deleting it from the layout makes every bind call throw.
   */
  @NonNull
  public final Guideline cycleRecordMessageGuidelineh50;

  @NonNull
  public final ImageView cycleRecordMessageImage;

  @NonNull
  public final TextView cycleRecordMessageTitle;

  /**
   * These two title views sit apart from the tab views of similar names further down. Each is
   * bound through its own id, so a change to one does not affect the other.
   */
  @NonNull
  public final TextView msgBottomLineMessageTitleTextView;

  @NonNull
  public final TextView msgBottomLineTodoTitleTextView;

  /**
   * Typed as the Material toolbar class. The lookup in bind casts to this type, so the layout
   * element with this id must be a MaterialToolbar or a subclass of it.
   */
  @NonNull
  public final MaterialToolbar msgFragmentTitle;

  /**
   * The message rows for Gzh, MoneyNotify and Pay each have a count text, guideline, image, last
   * message, last message time, layout and title. Because fields are grouped by kind rather than
   * by row, one row's views are spread through the list by their suffix.
   */
  @NonNull
  public final TextView msgMessageCountText4Gzh;

  @NonNull
  public final TextView msgMessageCountText4MoneyNotify;

  @NonNull
  public final TextView msgMessageCountText4Pay;

  /**
   * Typed ConstraintLayout rather than LinearLayout, so bind's cast at this lookup expects that
   * exact class or a subclass of it.
   */
  @NonNull
  public final ConstraintLayout msgMessageCycleReadProgressView;

  @NonNull
  public final Guideline msgMessageGuidelineh504Gzh;

  @NonNull
  public final Guideline msgMessageGuidelineh504MoneyNotify;

  @NonNull
  public final Guideline msgMessageGuidelineh504Pay;

  @NonNull
  public final ImageView msgMessageImage4Gzh;

  @NonNull
  public final ImageView msgMessageImage4MoneyNotify;

  @NonNull
  public final ImageView msgMessageImage4Pay;

  @NonNull
  public final TextView msgMessageLastMessage4Gzh;

  @NonNull
  public final TextView msgMessageLastMessage4MoneyNotify;

  @NonNull
  public final TextView msgMessageLastMessage4Pay;

  @NonNull
  public final TextView msgMessageLastMessageTime4Gzh;

  @NonNull
  public final TextView msgMessageLastMessageTime4MoneyNotify;

  @NonNull
  public final TextView msgMessageLastMessageTime4Pay;

  /**
   * Row containers: the cycle-record progress row plus one LinearLayout per message row suffix.
   * Each is bound separately from the views it holds, and bind does not check that nesting.
   */
  @NonNull
  public final LinearLayout msgMessageLayout4CycleRecordProgress;

  @NonNull
  public final LinearLayout msgMessageLayout4Gzh;

  @NonNull
  public final LinearLayout msgMessageLayout4MoneyNotify;

  @NonNull
  public final LinearLayout msgMessageLayout4Pay;

  /**
   * Container bound alongside its rows. bind checks only that each id exists somewhere under the
   * root, not which parent holds it.
   */
  @NonNull
  public final LinearLayout msgMessageListLayout;

  @NonNull
  public final TextView msgMessageTitle4Gzh;

  @NonNull
  public final TextView msgMessageTitle4MoneyNotify;

  @NonNull
  public final TextView msgMessageTitle4Pay;

  /**
   * These three field names use a capital V with no underscore, while bind looks them up as
   * R.id.msgTabGuideline_v25, _v50 and _v75. A rename has to keep the layout id and the R.id
   * reference in step.
   */
  @NonNull
  public final Guideline msgTabGuidelineV25;

  @NonNull
  public final Guideline msgTabGuidelineV50;

  @NonNull
  public final Guideline msgTabGuidelineV75;

  @NonNull
  public final ConstraintLayout msgTabLayout;

  @NonNull
  public final TextView msgTabMessageCountTextView;

  @NonNull
  public final TextView msgTabMessageTitleTextView;

  @NonNull
  public final TextView msgTabTodoCountTextView;

  @NonNull
  public final TextView msgTabTodoTitleTextView;

  @NonNull
  public final TextView msgTodoCountText4CycleBillConfirm;

  @NonNull
  public final TextView msgTodoCountText4CycleRecordConfirm;

  @NonNull
  public final TextView msgTodoCountText4PhotoReportConfirm;

  /**
   * These two names are spelled exactly like their ids R.id.msgTodoGuidelineh504CycleBillConofirm
   * and R.id.msgTodoGuidelineh504CycleRecordConofirm used in bind. The third guideline's name
   * differs in that suffix, so edits must match each id individually.
   */
  @NonNull
  public final Guideline msgTodoGuidelineh504CycleBillConofirm;

  @NonNull
  public final Guideline msgTodoGuidelineh504CycleRecordConofirm;

  @NonNull
  public final Guideline msgTodoGuidelineh504PhotoReportConfirm;

  @NonNull
  public final ImageView msgTodoImage4CycleBillConfirm;

  @NonNull
  public final ImageView msgTodoImage4CycleRecordConfirm;

  @NonNull
  public final ImageView msgTodoImage4PhotoReportConfirm;

  @NonNull
  public final TextView msgTodoLastContent4CycleBillConfirm;

  @NonNull
  public final TextView msgTodoLastContent4CycleRecordConfirm;

  @NonNull
  public final TextView msgTodoLastContent4PhotoReportConfirm;

  @NonNull
  public final TextView msgTodoLastTime4CycleBillConfirm;

  @NonNull
  public final TextView msgTodoLastTime4CycleRecordConfirm;

  @NonNull
  public final TextView msgTodoLastTime4PhotoReportConfirm;

  @NonNull
  public final LinearLayout msgTodoLayout4CycleBillConfirm;

  @NonNull
  public final LinearLayout msgTodoLayout4CycleRecordConfirm;

  @NonNull
  public final LinearLayout msgTodoLayout4PhotoReportConfirm;

  @NonNull
  public final LinearLayout msgTodoListLayout;

  @NonNull
  public final TextView msgTodoTitle4CycleBillConfirm;

  @NonNull
  public final TextView msgTodoTitle4CycleRecordConfirm;

  @NonNull
  public final TextView msgTodoTitle4PhotoReportConfirm;

  /**
   * Private, so bind is the only path that creates an instance. Parameters are positional and many
   * share the type TextView. If the argument list in bind ever strays from this order, views land
   * in the wrong fields with no compile error.
   */
  private NewMainMsgFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cycleRecordLastMessageTime,
      @NonNull TextView cycleRecordLastNoReadMessageContent,
      @NonNull TextView cycleRecordMessageCountText,
      @NonNull Guideline cycleRecordMessageGuidelineh50, @NonNull ImageView cycleRecordMessageImage,
      @NonNull TextView cycleRecordMessageTitle, @NonNull TextView msgBottomLineMessageTitleTextView,
      @NonNull TextView msgBottomLineTodoTitleTextView,
      @NonNull MaterialToolbar msgFragmentTitle, @NonNull TextView msgMessageCountText4Gzh,
      @NonNull TextView msgMessageCountText4MoneyNotify,
      @NonNull TextView msgMessageCountText4Pay,
      @NonNull ConstraintLayout msgMessageCycleReadProgressView,
      @NonNull Guideline msgMessageGuidelineh504Gzh,
      @NonNull Guideline msgMessageGuidelineh504MoneyNotify,
      @NonNull Guideline msgMessageGuidelineh504Pay, @NonNull ImageView msgMessageImage4Gzh,
      @NonNull ImageView msgMessageImage4MoneyNotify, @NonNull ImageView msgMessageImage4Pay,
      @NonNull TextView msgMessageLastMessage4Gzh,
      @NonNull TextView msgMessageLastMessage4MoneyNotify,
      @NonNull TextView msgMessageLastMessage4Pay,
      @NonNull TextView msgMessageLastMessageTime4Gzh,
      @NonNull TextView msgMessageLastMessageTime4MoneyNotify,
      @NonNull TextView msgMessageLastMessageTime4Pay,
      @NonNull LinearLayout msgMessageLayout4CycleRecordProgress,
      @NonNull LinearLayout msgMessageLayout4Gzh,
      @NonNull LinearLayout msgMessageLayout4MoneyNotify,
      @NonNull LinearLayout msgMessageLayout4Pay, @NonNull LinearLayout msgMessageListLayout,
      @NonNull TextView msgMessageTitle4Gzh, @NonNull TextView msgMessageTitle4MoneyNotify,
      @NonNull TextView msgMessageTitle4Pay, @NonNull Guideline msgTabGuidelineV25,
      @NonNull Guideline msgTabGuidelineV50, @NonNull Guideline msgTabGuidelineV75,
      @NonNull ConstraintLayout msgTabLayout, @NonNull TextView msgTabMessageCountTextView,
      @NonNull TextView msgTabMessageTitleTextView, @NonNull TextView msgTabTodoCountTextView,
      @NonNull TextView msgTabTodoTitleTextView,
      @NonNull TextView msgTodoCountText4CycleBillConfirm,
      @NonNull TextView msgTodoCountText4CycleRecordConfirm,
      @NonNull TextView msgTodoCountText4PhotoReportConfirm,
      @NonNull Guideline msgTodoGuidelineh504CycleBillConofirm,
      @NonNull Guideline msgTodoGuidelineh504CycleRecordConofirm,
      @NonNull Guideline msgTodoGuidelineh504PhotoReportConfirm,
      @NonNull ImageView msgTodoImage4CycleBillConfirm,
      @NonNull ImageView msgTodoImage4CycleRecordConfirm,
      @NonNull ImageView msgTodoImage4PhotoReportConfirm,
      @NonNull TextView msgTodoLastContent4CycleBillConfirm,
      @NonNull TextView msgTodoLastContent4CycleRecordConfirm,
      @NonNull TextView msgTodoLastContent4PhotoReportConfirm,
      @NonNull TextView msgTodoLastTime4CycleBillConfirm,
      @NonNull TextView msgTodoLastTime4CycleRecordConfirm,
      @NonNull TextView msgTodoLastTime4PhotoReportConfirm,
      @NonNull LinearLayout msgTodoLayout4CycleBillConfirm,
      @NonNull LinearLayout msgTodoLayout4CycleRecordConfirm,
      @NonNull LinearLayout msgTodoLayout4PhotoReportConfirm,
      @NonNull LinearLayout msgTodoListLayout, @NonNull TextView msgTodoTitle4CycleBillConfirm,
      @NonNull TextView msgTodoTitle4CycleRecordConfirm,
      @NonNull TextView msgTodoTitle4PhotoReportConfirm) {
    // Plain assignments with no checks. The @NonNull promise on every field rests entirely on bind
    // having rejected any null lookup before calling this constructor.
    this.rootView = rootView;
    this.cycleRecordLastMessageTime = cycleRecordLastMessageTime;
    this.cycleRecordLastNoReadMessageContent = cycleRecordLastNoReadMessageContent;
    this.cycleRecordMessageCountText = cycleRecordMessageCountText;
    this.cycleRecordMessageGuidelineh50 = cycleRecordMessageGuidelineh50;
    this.cycleRecordMessageImage = cycleRecordMessageImage;
    this.cycleRecordMessageTitle = cycleRecordMessageTitle;
    this.msgBottomLineMessageTitleTextView = msgBottomLineMessageTitleTextView;
    this.msgBottomLineTodoTitleTextView = msgBottomLineTodoTitleTextView;
    this.msgFragmentTitle = msgFragmentTitle;
    this.msgMessageCountText4Gzh = msgMessageCountText4Gzh;
    this.msgMessageCountText4MoneyNotify = msgMessageCountText4MoneyNotify;
    this.msgMessageCountText4Pay = msgMessageCountText4Pay;
    this.msgMessageCycleReadProgressView = msgMessageCycleReadProgressView;
    this.msgMessageGuidelineh504Gzh = msgMessageGuidelineh504Gzh;
    this.msgMessageGuidelineh504MoneyNotify = msgMessageGuidelineh504MoneyNotify;
    this.msgMessageGuidelineh504Pay = msgMessageGuidelineh504Pay;
    this.msgMessageImage4Gzh = msgMessageImage4Gzh;
    this.msgMessageImage4MoneyNotify = msgMessageImage4MoneyNotify;
    this.msgMessageImage4Pay = msgMessageImage4Pay;
    this.msgMessageLastMessage4Gzh = msgMessageLastMessage4Gzh;
    this.msgMessageLastMessage4MoneyNotify = msgMessageLastMessage4MoneyNotify;
    this.msgMessageLastMessage4Pay = msgMessageLastMessage4Pay;
    this.msgMessageLastMessageTime4Gzh = msgMessageLastMessageTime4Gzh;
    this.msgMessageLastMessageTime4MoneyNotify = msgMessageLastMessageTime4MoneyNotify;
    this.msgMessageLastMessageTime4Pay = msgMessageLastMessageTime4Pay;
    this.msgMessageLayout4CycleRecordProgress = msgMessageLayout4CycleRecordProgress;
    this.msgMessageLayout4Gzh = msgMessageLayout4Gzh;
    this.msgMessageLayout4MoneyNotify = msgMessageLayout4MoneyNotify;
    this.msgMessageLayout4Pay = msgMessageLayout4Pay;
    this.msgMessageListLayout = msgMessageListLayout;
    this.msgMessageTitle4Gzh = msgMessageTitle4Gzh;
    this.msgMessageTitle4MoneyNotify = msgMessageTitle4MoneyNotify;
    this.msgMessageTitle4Pay = msgMessageTitle4Pay;
    this.msgTabGuidelineV25 = msgTabGuidelineV25;
    this.msgTabGuidelineV50 = msgTabGuidelineV50;
    this.msgTabGuidelineV75 = msgTabGuidelineV75;
    this.msgTabLayout = msgTabLayout;
    this.msgTabMessageCountTextView = msgTabMessageCountTextView;
    this.msgTabMessageTitleTextView = msgTabMessageTitleTextView;
    this.msgTabTodoCountTextView = msgTabTodoCountTextView;
    this.msgTabTodoTitleTextView = msgTabTodoTitleTextView;
    this.msgTodoCountText4CycleBillConfirm = msgTodoCountText4CycleBillConfirm;
    this.msgTodoCountText4CycleRecordConfirm = msgTodoCountText4CycleRecordConfirm;
    this.msgTodoCountText4PhotoReportConfirm = msgTodoCountText4PhotoReportConfirm;
    this.msgTodoGuidelineh504CycleBillConofirm = msgTodoGuidelineh504CycleBillConofirm;
    this.msgTodoGuidelineh504CycleRecordConofirm = msgTodoGuidelineh504CycleRecordConofirm;
    this.msgTodoGuidelineh504PhotoReportConfirm = msgTodoGuidelineh504PhotoReportConfirm;
    this.msgTodoImage4CycleBillConfirm = msgTodoImage4CycleBillConfirm;
    this.msgTodoImage4CycleRecordConfirm = msgTodoImage4CycleRecordConfirm;
    this.msgTodoImage4PhotoReportConfirm = msgTodoImage4PhotoReportConfirm;
    this.msgTodoLastContent4CycleBillConfirm = msgTodoLastContent4CycleBillConfirm;
    this.msgTodoLastContent4CycleRecordConfirm = msgTodoLastContent4CycleRecordConfirm;
    this.msgTodoLastContent4PhotoReportConfirm = msgTodoLastContent4PhotoReportConfirm;
    this.msgTodoLastTime4CycleBillConfirm = msgTodoLastTime4CycleBillConfirm;
    this.msgTodoLastTime4CycleRecordConfirm = msgTodoLastTime4CycleRecordConfirm;
    this.msgTodoLastTime4PhotoReportConfirm = msgTodoLastTime4PhotoReportConfirm;
    this.msgTodoLayout4CycleBillConfirm = msgTodoLayout4CycleBillConfirm;
    this.msgTodoLayout4CycleRecordConfirm = msgTodoLayout4CycleRecordConfirm;
    this.msgTodoLayout4PhotoReportConfirm = msgTodoLayout4PhotoReportConfirm;
    this.msgTodoListLayout = msgTodoListLayout;
    this.msgTodoTitle4CycleBillConfirm = msgTodoTitle4CycleBillConfirm;
    this.msgTodoTitle4CycleRecordConfirm = msgTodoTitle4CycleRecordConfirm;
    this.msgTodoTitle4PhotoReportConfirm = msgTodoTitle4PhotoReportConfirm;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the root without a cast.
   * It is the same object that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). With no parent, the inflater has no ViewGroup
   * from which to build LayoutParams for the root, and the caller must add getRoot() to a
   * hierarchy itself.
   */
  @NonNull
  public static NewMainMsgFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, it is passed to the inflater only so that the root gets LayoutParams
   * suited to that parent; actual attachment happens afterwards. If attachToParent is true, parent
   * must not be null, because addView is then called on it directly and a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static NewMainMsgFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent instead
    // of the inflated root, and bind would then search the wrong view and cast the parent to
    // LinearLayout.
    View root = inflater.inflate(R.layout.new_main_msg_fragment, parent, false);
    // Attachment happens before bind runs. If bind then throws for a missing id, the inflated view
    // stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate variants end here, so a layout missing a required view fails the same way
    // whether inflated here or elsewhere.
    return bind(root);
  }

  /**
   * Also usable on its own for a view inflated by other means. The root must be a LinearLayout,
   * and every one of the 63 ids must resolve to a view of the declared type somewhere under it.
   */
  @NonNull
  public static NewMainMsgFragmentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block ends in a return when all lookups succeed, so code after the block runs
    // only after a break, with id still holding the failed lookup. The later String variable
    // reuses the name missingId, which Java allows because labels and variables live in separate
    // namespaces.
    missingId: {
      // Every step sets id before its lookup, which lets the shared failure path report the right
      // resource. For example, if cycleRecordMessageCountText is absent, the first two lookups
      // succeed, id becomes R.id.cycleRecordMessageCountText, the third returns null, and the
      // break leaves id at that value.
      id = R.id.cycleRecordLastMessageTime;
      // findChildViewById is generic, so the cast to TextView happens at this assignment. A view
      // that has this id but is of an unrelated class throws ClassCastException here rather than
      // taking the missing-id path.
      TextView cycleRecordLastMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (cycleRecordLastMessageTime == null) {
        break missingId;
      }

      id = R.id.cycleRecordLastNoReadMessageContent;
      TextView cycleRecordLastNoReadMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (cycleRecordLastNoReadMessageContent == null) {
        break missingId;
      }

      id = R.id.cycleRecordMessageCountText;
      TextView cycleRecordMessageCountText = ViewBindings.findChildViewById(rootView, id);
      if (cycleRecordMessageCountText == null) {
        break missingId;
      }

      id = R.id.cycleRecordMessageGuidelineh50;
      Guideline cycleRecordMessageGuidelineh50 = ViewBindings.findChildViewById(rootView, id);
      if (cycleRecordMessageGuidelineh50 == null) {
        break missingId;
      }

      id = R.id.cycleRecordMessageImage;
      ImageView cycleRecordMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (cycleRecordMessageImage == null) {
        break missingId;
      }

      id = R.id.cycleRecordMessageTitle;
      TextView cycleRecordMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (cycleRecordMessageTitle == null) {
        break missingId;
      }

      id = R.id.msgBottomLineMessageTitleTextView;
      TextView msgBottomLineMessageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgBottomLineMessageTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgBottomLineTodoTitleTextView;
      TextView msgBottomLineTodoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgBottomLineTodoTitleTextView == null) {
        break missingId;
      }

      // The target type is MaterialToolbar. An element with this id that is a plain
      // android.widget.Toolbar would fail the cast even though it is found.
      id = R.id.msgFragmentTitle;
      MaterialToolbar msgFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgFragmentTitle == null) {
        break missingId;
      }

      id = R.id.msgMessageCountText4Gzh;
      TextView msgMessageCountText4Gzh = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageCountText4Gzh == null) {
        break missingId;
      }

      id = R.id.msgMessageCountText4MoneyNotify;
      TextView msgMessageCountText4MoneyNotify = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageCountText4MoneyNotify == null) {
        break missingId;
      }

      id = R.id.msgMessageCountText4Pay;
      TextView msgMessageCountText4Pay = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageCountText4Pay == null) {
        break missingId;
      }

      // The declared type ConstraintLayout is checked by the implicit cast, while the null check
      // covers only absence.
      id = R.id.msgMessageCycleReadProgressView;
      ConstraintLayout msgMessageCycleReadProgressView = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageCycleReadProgressView == null) {
        break missingId;
      }

      id = R.id.msgMessageGuidelineh504Gzh;
      Guideline msgMessageGuidelineh504Gzh = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageGuidelineh504Gzh == null) {
        break missingId;
      }

      id = R.id.msgMessageGuidelineh504MoneyNotify;
      Guideline msgMessageGuidelineh504MoneyNotify = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageGuidelineh504MoneyNotify == null) {
        break missingId;
      }

      id = R.id.msgMessageGuidelineh504Pay;
      Guideline msgMessageGuidelineh504Pay = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageGuidelineh504Pay == null) {
        break missingId;
      }

      id = R.id.msgMessageImage4Gzh;
      ImageView msgMessageImage4Gzh = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageImage4Gzh == null) {
        break missingId;
      }

      id = R.id.msgMessageImage4MoneyNotify;
      ImageView msgMessageImage4MoneyNotify = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageImage4MoneyNotify == null) {
        break missingId;
      }

      id = R.id.msgMessageImage4Pay;
      ImageView msgMessageImage4Pay = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageImage4Pay == null) {
        break missingId;
      }

      id = R.id.msgMessageLastMessage4Gzh;
      TextView msgMessageLastMessage4Gzh = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageLastMessage4Gzh == null) {
        break missingId;
      }

      id = R.id.msgMessageLastMessage4MoneyNotify;
      TextView msgMessageLastMessage4MoneyNotify = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageLastMessage4MoneyNotify == null) {
        break missingId;
      }

      id = R.id.msgMessageLastMessage4Pay;
      TextView msgMessageLastMessage4Pay = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageLastMessage4Pay == null) {
        break missingId;
      }

      id = R.id.msgMessageLastMessageTime4Gzh;
      TextView msgMessageLastMessageTime4Gzh = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageLastMessageTime4Gzh == null) {
        break missingId;
      }

      id = R.id.msgMessageLastMessageTime4MoneyNotify;
      TextView msgMessageLastMessageTime4MoneyNotify = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageLastMessageTime4MoneyNotify == null) {
        break missingId;
      }

      id = R.id.msgMessageLastMessageTime4Pay;
      TextView msgMessageLastMessageTime4Pay = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageLastMessageTime4Pay == null) {
        break missingId;
      }

      // This row container is looked up like the leaf views. Its children are found by their own
      // ids, not through this reference.
      id = R.id.msgMessageLayout4CycleRecordProgress;
      LinearLayout msgMessageLayout4CycleRecordProgress = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageLayout4CycleRecordProgress == null) {
        break missingId;
      }

      id = R.id.msgMessageLayout4Gzh;
      LinearLayout msgMessageLayout4Gzh = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageLayout4Gzh == null) {
        break missingId;
      }

      id = R.id.msgMessageLayout4MoneyNotify;
      LinearLayout msgMessageLayout4MoneyNotify = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageLayout4MoneyNotify == null) {
        break missingId;
      }

      id = R.id.msgMessageLayout4Pay;
      LinearLayout msgMessageLayout4Pay = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageLayout4Pay == null) {
        break missingId;
      }

      id = R.id.msgMessageListLayout;
      LinearLayout msgMessageListLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageListLayout == null) {
        break missingId;
      }

      id = R.id.msgMessageTitle4Gzh;
      TextView msgMessageTitle4Gzh = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageTitle4Gzh == null) {
        break missingId;
      }

      id = R.id.msgMessageTitle4MoneyNotify;
      TextView msgMessageTitle4MoneyNotify = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageTitle4MoneyNotify == null) {
        break missingId;
      }

      id = R.id.msgMessageTitle4Pay;
      TextView msgMessageTitle4Pay = ViewBindings.findChildViewById(rootView, id);
      if (msgMessageTitle4Pay == null) {
        break missingId;
      }

      // The R.id name here keeps the underscore form, while the local variable and the field use
      // msgTabGuidelineV25. This split is the only place where the binding's names and the ids
      // differ in form.
      id = R.id.msgTabGuideline_v25;
      Guideline msgTabGuidelineV25 = ViewBindings.findChildViewById(rootView, id);
      if (msgTabGuidelineV25 == null) {
        break missingId;
      }

      id = R.id.msgTabGuideline_v50;
      Guideline msgTabGuidelineV50 = ViewBindings.findChildViewById(rootView, id);
      if (msgTabGuidelineV50 == null) {
        break missingId;
      }

      id = R.id.msgTabGuideline_v75;
      Guideline msgTabGuidelineV75 = ViewBindings.findChildViewById(rootView, id);
      if (msgTabGuidelineV75 == null) {
        break missingId;
      }

      id = R.id.msgTabLayout;
      ConstraintLayout msgTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgTabLayout == null) {
        break missingId;
      }

      id = R.id.msgTabMessageCountTextView;
      TextView msgTabMessageCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgTabMessageCountTextView == null) {
        break missingId;
      }

      id = R.id.msgTabMessageTitleTextView;
      TextView msgTabMessageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgTabMessageTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgTabTodoCountTextView;
      TextView msgTabTodoCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgTabTodoCountTextView == null) {
        break missingId;
      }

      id = R.id.msgTabTodoTitleTextView;
      TextView msgTabTodoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgTabTodoTitleTextView == null) {
        break missingId;
      }

      id = R.id.msgTodoCountText4CycleBillConfirm;
      TextView msgTodoCountText4CycleBillConfirm = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoCountText4CycleBillConfirm == null) {
        break missingId;
      }

      id = R.id.msgTodoCountText4CycleRecordConfirm;
      TextView msgTodoCountText4CycleRecordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoCountText4CycleRecordConfirm == null) {
        break missingId;
      }

      id = R.id.msgTodoCountText4PhotoReportConfirm;
      TextView msgTodoCountText4PhotoReportConfirm = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoCountText4PhotoReportConfirm == null) {
        break missingId;
      }

      // The id name is reproduced character for character. Changing it in the layout without
      // changing this reference breaks the build, because the R.id constant would no longer exist.
      id = R.id.msgTodoGuidelineh504CycleBillConofirm;
      Guideline msgTodoGuidelineh504CycleBillConofirm = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoGuidelineh504CycleBillConofirm == null) {
        break missingId;
      }

      id = R.id.msgTodoGuidelineh504CycleRecordConofirm;
      Guideline msgTodoGuidelineh504CycleRecordConofirm = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoGuidelineh504CycleRecordConofirm == null) {
        break missingId;
      }

      id = R.id.msgTodoGuidelineh504PhotoReportConfirm;
      Guideline msgTodoGuidelineh504PhotoReportConfirm = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoGuidelineh504PhotoReportConfirm == null) {
        break missingId;
      }

      id = R.id.msgTodoImage4CycleBillConfirm;
      ImageView msgTodoImage4CycleBillConfirm = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoImage4CycleBillConfirm == null) {
        break missingId;
      }

      id = R.id.msgTodoImage4CycleRecordConfirm;
      ImageView msgTodoImage4CycleRecordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoImage4CycleRecordConfirm == null) {
        break missingId;
      }

      id = R.id.msgTodoImage4PhotoReportConfirm;
      ImageView msgTodoImage4PhotoReportConfirm = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoImage4PhotoReportConfirm == null) {
        break missingId;
      }

      id = R.id.msgTodoLastContent4CycleBillConfirm;
      TextView msgTodoLastContent4CycleBillConfirm = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoLastContent4CycleBillConfirm == null) {
        break missingId;
      }

      id = R.id.msgTodoLastContent4CycleRecordConfirm;
      TextView msgTodoLastContent4CycleRecordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoLastContent4CycleRecordConfirm == null) {
        break missingId;
      }

      id = R.id.msgTodoLastContent4PhotoReportConfirm;
      TextView msgTodoLastContent4PhotoReportConfirm = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoLastContent4PhotoReportConfirm == null) {
        break missingId;
      }

      id = R.id.msgTodoLastTime4CycleBillConfirm;
      TextView msgTodoLastTime4CycleBillConfirm = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoLastTime4CycleBillConfirm == null) {
        break missingId;
      }

      id = R.id.msgTodoLastTime4CycleRecordConfirm;
      TextView msgTodoLastTime4CycleRecordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoLastTime4CycleRecordConfirm == null) {
        break missingId;
      }

      id = R.id.msgTodoLastTime4PhotoReportConfirm;
      TextView msgTodoLastTime4PhotoReportConfirm = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoLastTime4PhotoReportConfirm == null) {
        break missingId;
      }

      id = R.id.msgTodoLayout4CycleBillConfirm;
      LinearLayout msgTodoLayout4CycleBillConfirm = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoLayout4CycleBillConfirm == null) {
        break missingId;
      }

      // Each lookup is independent, so reordering them changes nothing on success. It only changes
      // which id is reported when more than one view is missing.
      id = R.id.msgTodoLayout4CycleRecordConfirm;
      LinearLayout msgTodoLayout4CycleRecordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoLayout4CycleRecordConfirm == null) {
        break missingId;
      }

      id = R.id.msgTodoLayout4PhotoReportConfirm;
      LinearLayout msgTodoLayout4PhotoReportConfirm = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoLayout4PhotoReportConfirm == null) {
        break missingId;
      }

      id = R.id.msgTodoListLayout;
      LinearLayout msgTodoListLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoListLayout == null) {
        break missingId;
      }

      id = R.id.msgTodoTitle4CycleBillConfirm;
      TextView msgTodoTitle4CycleBillConfirm = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoTitle4CycleBillConfirm == null) {
        break missingId;
      }

      id = R.id.msgTodoTitle4CycleRecordConfirm;
      TextView msgTodoTitle4CycleRecordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoTitle4CycleRecordConfirm == null) {
        break missingId;
      }

      // Last lookup in the sequence. When several views are absent, the earliest one in this order
      // is the one named in the exception.
      id = R.id.msgTodoTitle4PhotoReportConfirm;
      TextView msgTodoTitle4PhotoReportConfirm = ViewBindings.findChildViewById(rootView, id);
      if (msgTodoTitle4PhotoReportConfirm == null) {
        break missingId;
      }

      // Reached only when all 63 lookups found views. The cast of rootView is the one type
      // requirement on the root, and a non-LinearLayout root throws ClassCastException here even
      // after every lookup succeeded. The arguments are positional and must match the
      // constructor's order exactly.
      return new NewMainMsgFragmentBinding((LinearLayout) rootView, cycleRecordLastMessageTime,
          cycleRecordLastNoReadMessageContent, cycleRecordMessageCountText,
          cycleRecordMessageGuidelineh50, cycleRecordMessageImage, cycleRecordMessageTitle,
          msgBottomLineMessageTitleTextView, msgBottomLineTodoTitleTextView, msgFragmentTitle,
          msgMessageCountText4Gzh, msgMessageCountText4MoneyNotify, msgMessageCountText4Pay,
          msgMessageCycleReadProgressView, msgMessageGuidelineh504Gzh,
          msgMessageGuidelineh504MoneyNotify, msgMessageGuidelineh504Pay, msgMessageImage4Gzh,
          msgMessageImage4MoneyNotify, msgMessageImage4Pay, msgMessageLastMessage4Gzh,
          msgMessageLastMessage4MoneyNotify, msgMessageLastMessage4Pay,
          msgMessageLastMessageTime4Gzh, msgMessageLastMessageTime4MoneyNotify,
          msgMessageLastMessageTime4Pay, msgMessageLayout4CycleRecordProgress,
          msgMessageLayout4Gzh, msgMessageLayout4MoneyNotify, msgMessageLayout4Pay,
          msgMessageListLayout, msgMessageTitle4Gzh, msgMessageTitle4MoneyNotify,
          msgMessageTitle4Pay, msgTabGuidelineV25, msgTabGuidelineV50, msgTabGuidelineV75,
          msgTabLayout, msgTabMessageCountTextView, msgTabMessageTitleTextView,
          msgTabTodoCountTextView, msgTabTodoTitleTextView, msgTodoCountText4CycleBillConfirm,
          msgTodoCountText4CycleRecordConfirm, msgTodoCountText4PhotoReportConfirm,
          msgTodoGuidelineh504CycleBillConofirm, msgTodoGuidelineh504CycleRecordConofirm,
          msgTodoGuidelineh504PhotoReportConfirm, msgTodoImage4CycleBillConfirm,
          msgTodoImage4CycleRecordConfirm, msgTodoImage4PhotoReportConfirm,
          msgTodoLastContent4CycleBillConfirm, msgTodoLastContent4CycleRecordConfirm,
          msgTodoLastContent4PhotoReportConfirm, msgTodoLastTime4CycleBillConfirm,
          msgTodoLastTime4CycleRecordConfirm, msgTodoLastTime4PhotoReportConfirm,
          msgTodoLayout4CycleBillConfirm, msgTodoLayout4CycleRecordConfirm,
          msgTodoLayout4PhotoReportConfirm, msgTodoListLayout, msgTodoTitle4CycleBillConfirm,
          msgTodoTitle4CycleRecordConfirm, msgTodoTitle4PhotoReportConfirm);
    }
    // getResourceName turns the numeric id into a full resource name of the form
    // package:type/entry. A missing msgFragmentTitle therefore yields a message ending in
    // id/msgFragmentTitle rather than a bare integer that would need looking up.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown deliberately to signal that the layout lacks a view this binding marks @NonNull. No
    // partial binding is ever returned, so callers never see a half-filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
