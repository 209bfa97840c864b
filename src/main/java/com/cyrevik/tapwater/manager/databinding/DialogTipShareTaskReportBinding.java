/*
 * Gives typed access to the ten child views of the share-task-report dialog layout, including a
 * radio group and two Material radio buttons. The inflate overloads inflate the layout and pass
 * its root to bind. bind finds each child by id in order, stops at the first missing one, and
 * casts the root to MaterialCardView before building the object. The object then holds only final
 * references.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.cyrevik.tapwater.manager.R;

/**
 * Each instance is tied to one inflated tree. Bind a newly inflated layout again instead of
 * reusing an old binding.
 */
public final class DialogTipShareTaskReportBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The field name is used as it stands, because it matches the resource id that bind looks up.
   */
  @NonNull
  public final ImageButton closeButton44ShareTaskReportDialog;

  @NonNull
  public final Button confirmButton4ShareTaskReportDialog;

  @NonNull
  public final TextView dataBehaviorDescTextView;

  /**
   * The two radio buttons are bound on their own as well as this group. bind checks only that each
   * id exists with the right type, not which view contains which.
   */
  @NonNull
  public final RadioGroup dataBehaviorRadioGroup;

  @NonNull
  public final TextView messageTextView4ShareTaskReportDialog;

  @NonNull
  public final TextView photoReportShareDescTextView;

  /**
   * Declared as MaterialRadioButton, so the layout must use that class (or a subclass) under this
   * id. Otherwise the cast in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialRadioButton radioOpenView;

  @NonNull
  public final MaterialRadioButton radioQueryMode;

  @NonNull
  public final LinearLayout titleBarLayout4ShareTaskReport;

  @NonNull
  public final TextView titleTextView4ShareTaskReportDialog;

  /**
   * Private, so bind, which has null-checked every argument, is the only way to build one.
   */
  private DialogTipShareTaskReportBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton closeButton44ShareTaskReportDialog,
      @NonNull Button confirmButton4ShareTaskReportDialog,
      @NonNull TextView dataBehaviorDescTextView, @NonNull RadioGroup dataBehaviorRadioGroup,
      @NonNull TextView messageTextView4ShareTaskReportDialog,
      @NonNull TextView photoReportShareDescTextView, @NonNull MaterialRadioButton radioOpenView,
      @NonNull MaterialRadioButton radioQueryMode, @NonNull LinearLayout titleBarLayout4ShareTaskReport,
      @NonNull TextView titleTextView4ShareTaskReportDialog) {
    this.rootView = rootView;
    this.closeButton44ShareTaskReportDialog = closeButton44ShareTaskReportDialog;
    this.confirmButton4ShareTaskReportDialog = confirmButton4ShareTaskReportDialog;
    this.dataBehaviorDescTextView = dataBehaviorDescTextView;
    this.dataBehaviorRadioGroup = dataBehaviorRadioGroup;
    this.messageTextView4ShareTaskReportDialog = messageTextView4ShareTaskReportDialog;
    this.photoReportShareDescTextView = photoReportShareDescTextView;
    this.radioOpenView = radioOpenView;
    this.radioQueryMode = radioQueryMode;
    this.titleBarLayout4ShareTaskReport = titleBarLayout4ShareTaskReport;
    this.titleTextView4ShareTaskReportDialog = titleTextView4ShareTaskReportDialog;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipShareTaskReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static DialogTipShareTaskReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the card itself rather than the parent, which the cast
    // in bind relies on.
    View root = inflater.inflate(R.layout.dialog_tip_share_task_report, parent, false);
    // Attaching happens before bind, so a missing child leaves the card in the parent when bind
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are searched below rootView only, so the root's own id is never matched by these
   * lookups.
   */
  @NonNull
  public static DialogTipShareTaskReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Leaving this block early means a lookup failed, and id holds that view's id for the error
    // message.
    missingId: {
      id = R.id.closeButton44ShareTaskReportDialog;
      ImageButton closeButton44ShareTaskReportDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeButton44ShareTaskReportDialog == null) {
        break missingId;
      }

      id = R.id.confirmButton4ShareTaskReportDialog;
      Button confirmButton4ShareTaskReportDialog = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton4ShareTaskReportDialog == null) {
        break missingId;
      }

      id = R.id.dataBehaviorDescTextView;
      TextView dataBehaviorDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (dataBehaviorDescTextView == null) {
        break missingId;
      }

      id = R.id.dataBehaviorRadioGroup;
      RadioGroup dataBehaviorRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (dataBehaviorRadioGroup == null) {
        break missingId;
      }

      id = R.id.messageTextView4ShareTaskReportDialog;
      TextView messageTextView4ShareTaskReportDialog = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView4ShareTaskReportDialog == null) {
        break missingId;
      }

      id = R.id.photoReportShareDescTextView;
      TextView photoReportShareDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoReportShareDescTextView == null) {
        break missingId;
      }

      // Example: if both radio buttons are missing, only the first one's id is reported, because
      // the block is left at that check.
      id = R.id.radioOpenView;
      MaterialRadioButton radioOpenView = ViewBindings.findChildViewById(rootView, id);
      if (radioOpenView == null) {
        break missingId;
      }

      id = R.id.radioQueryMode;
      MaterialRadioButton radioQueryMode = ViewBindings.findChildViewById(rootView, id);
      if (radioQueryMode == null) {
        break missingId;
      }

      id = R.id.titleBarLayout4ShareTaskReport;
      LinearLayout titleBarLayout4ShareTaskReport = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout4ShareTaskReport == null) {
        break missingId;
      }

      id = R.id.titleTextView4ShareTaskReportDialog;
      TextView titleTextView4ShareTaskReportDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView4ShareTaskReportDialog == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast fails if the layout's root is not a
      // card.
      return new DialogTipShareTaskReportBinding((MaterialCardView) rootView,
          closeButton44ShareTaskReportDialog, confirmButton4ShareTaskReportDialog,
          dataBehaviorDescTextView, dataBehaviorRadioGroup, messageTextView4ShareTaskReportDialog,
          photoReportShareDescTextView, radioOpenView, radioQueryMode, titleBarLayout4ShareTaskReport,
          titleTextView4ShareTaskReportDialog);
    }
    // The resource name makes the exception name the view. An id unknown to the resources would
    // make getResourceName throw NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
