/*
 * Wraps the activity_enterprise_cycle_bill_main_list_item layout in a holder of 24 typed view
 * references, so code that fills the item can reach each view directly. inflate builds the layout
 * from resources and passes its root to bind; bind can also be called directly on an existing item
 * view. bind resolves 23 children by id in alphabetical field order, takes the remaining field
 * from the root itself, and either returns a complete holder or throws on the first missing id.
 * Because the fields are final and set once, a holder stays tied to the one view tree it was built
 * from.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * The root is a LinearLayout, unlike the two screen layouts beside it whose root is a
 * ConstraintLayout, so getRoot and the constructor use that type.
 */
public final class ActivityEnterpriseCycleBillMainListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createBy4Ecbtv;

  @NonNull
  public final LinearLayout createByRow4Ecblyt;

  @NonNull
  public final LinearLayout enterpriseCycleBillNotReadLayout;

  @NonNull
  public final TextView enterpriseCycleBillNotReadTextView;

  @NonNull
  public final TextView enterpriseCycleBillNotReadTitleTextView;

  @NonNull
  public final LinearLayout enterpriseCycleBillOperateLayout;

  @NonNull
  public final LinearLayout enterpriseCycleBillReadLayout;

  @NonNull
  public final TextView enterpriseCycleBillReadTextView;

  @NonNull
  public final TextView enterpriseCycleBillReadTitleTextView;

  @NonNull
  public final ImageView enterpriseCycleBillStatusImageView;

  @NonNull
  public final LinearLayout enterpriseCycleBillStatusLayout;

  @NonNull
  public final TextView enterpriseCycleBillStatusTextView;

  @NonNull
  public final TextView enterpriseCycleBillStatusTitleTextView;

  @NonNull
  public final TextView enterpriseCycleBillTextView;

  @NonNull
  public final LinearLayout enterpriseCycleBillTotalLayout;

  @NonNull
  public final TextView enterpriseCycleBillTotalTextView;

  @NonNull
  public final TextView enterpriseCycleBillTotalTitleTextView;

  @NonNull
  public final LinearLayout enterpriseCycleDateMainListItemLayout;

  @NonNull
  public final Button icDownload4EnterpriseCycleBillButton;

  @NonNull
  public final ImageView icRight4EnterpriseCycleBillImageView;

  @NonNull
  public final Button icShare4EnterpriseCycleBillButton;

  @NonNull
  public final TextView monitorMeterUpdateTimeTextView;

  @NonNull
  public final LinearLayout readerStats4Ecblyt;

  @NonNull
  public final TextView readerStatsContent4Ecbtv;

  /**
   * Arguments arrive in the same alphabetical order as the fields.
   * enterpriseCycleDateMainListItemLayout receives the root view itself, so after construction it
   * refers to the same object as rootView.
   */
  private ActivityEnterpriseCycleBillMainListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createBy4Ecbtv, @NonNull LinearLayout createByRow4Ecblyt,
      @NonNull LinearLayout enterpriseCycleBillNotReadLayout,
      @NonNull TextView enterpriseCycleBillNotReadTextView,
      @NonNull TextView enterpriseCycleBillNotReadTitleTextView,
      @NonNull LinearLayout enterpriseCycleBillOperateLayout,
      @NonNull LinearLayout enterpriseCycleBillReadLayout,
      @NonNull TextView enterpriseCycleBillReadTextView,
      @NonNull TextView enterpriseCycleBillReadTitleTextView,
      @NonNull ImageView enterpriseCycleBillStatusImageView,
      @NonNull LinearLayout enterpriseCycleBillStatusLayout,
      @NonNull TextView enterpriseCycleBillStatusTextView,
      @NonNull TextView enterpriseCycleBillStatusTitleTextView,
      @NonNull TextView enterpriseCycleBillTextView,
      @NonNull LinearLayout enterpriseCycleBillTotalLayout,
      @NonNull TextView enterpriseCycleBillTotalTextView,
      @NonNull TextView enterpriseCycleBillTotalTitleTextView,
      @NonNull LinearLayout enterpriseCycleDateMainListItemLayout,
      @NonNull Button icDownload4EnterpriseCycleBillButton,
      @NonNull ImageView icRight4EnterpriseCycleBillImageView,
      @NonNull Button icShare4EnterpriseCycleBillButton,
      @NonNull TextView monitorMeterUpdateTimeTextView,
      @NonNull LinearLayout readerStats4Ecblyt, @NonNull TextView readerStatsContent4Ecbtv) {
    this.rootView = rootView;
    this.createBy4Ecbtv = createBy4Ecbtv;
    this.createByRow4Ecblyt = createByRow4Ecblyt;
    this.enterpriseCycleBillNotReadLayout = enterpriseCycleBillNotReadLayout;
    this.enterpriseCycleBillNotReadTextView = enterpriseCycleBillNotReadTextView;
    this.enterpriseCycleBillNotReadTitleTextView = enterpriseCycleBillNotReadTitleTextView;
    this.enterpriseCycleBillOperateLayout = enterpriseCycleBillOperateLayout;
    this.enterpriseCycleBillReadLayout = enterpriseCycleBillReadLayout;
    this.enterpriseCycleBillReadTextView = enterpriseCycleBillReadTextView;
    this.enterpriseCycleBillReadTitleTextView = enterpriseCycleBillReadTitleTextView;
    this.enterpriseCycleBillStatusImageView = enterpriseCycleBillStatusImageView;
    this.enterpriseCycleBillStatusLayout = enterpriseCycleBillStatusLayout;
    this.enterpriseCycleBillStatusTextView = enterpriseCycleBillStatusTextView;
    this.enterpriseCycleBillStatusTitleTextView = enterpriseCycleBillStatusTitleTextView;
    this.enterpriseCycleBillTextView = enterpriseCycleBillTextView;
    this.enterpriseCycleBillTotalLayout = enterpriseCycleBillTotalLayout;
    this.enterpriseCycleBillTotalTextView = enterpriseCycleBillTotalTextView;
    this.enterpriseCycleBillTotalTitleTextView = enterpriseCycleBillTotalTitleTextView;
    this.enterpriseCycleDateMainListItemLayout = enterpriseCycleDateMainListItemLayout;
    this.icDownload4EnterpriseCycleBillButton = icDownload4EnterpriseCycleBillButton;
    this.icRight4EnterpriseCycleBillImageView = icRight4EnterpriseCycleBillImageView;
    this.icShare4EnterpriseCycleBillButton = icShare4EnterpriseCycleBillButton;
    this.monitorMeterUpdateTimeTextView = monitorMeterUpdateTimeTextView;
    this.readerStats4Ecblyt = readerStats4Ecblyt;
    this.readerStatsContent4Ecbtv = readerStatsContent4Ecbtv;
  }

  /**
   * Returns the LinearLayout at the top of the item, which is the same object held in
   * enterpriseCycleDateMainListItemLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, any layout parameters set on the item root are not applied. Callers that need
   * the item sized by its container should pass the container through the three-argument form.
   */
  @NonNull
  public static ActivityEnterpriseCycleBillMainListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the root layout parameters suited to that
   * parent without adding it, leaving the view free for another component to attach later. Passing
   * true requires a non-null parent.
   */
  @NonNull
  public static ActivityEnterpriseCycleBillMainListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so this call returns the item root that bind expects; with
    // true it would return the parent instead.
    View root = inflater.inflate(R.layout.activity_enterprise_cycle_bill_main_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterpriseCycleBillMainListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On each failed lookup, control breaks to the statements after this block while id still
    // holds the failing id. Only the first missing view is reported. Example: if
    // icShare4EnterpriseCycleBillButton alone is absent, nineteen lookups succeed and the
    // twentieth breaks out, so the message names icShare4EnterpriseCycleBillButton and the last
    // three lookups never run.
    missingId: {
      // findChildViewById returns null, rather than throwing, when no view under rootView carries
      // the id.
      id = R.id.createBy4Ecbtv;
      TextView createBy4Ecbtv = ViewBindings.findChildViewById(rootView, id);
      if (createBy4Ecbtv == null) {
        break missingId;
      }

      id = R.id.createByRow4Ecblyt;
      LinearLayout createByRow4Ecblyt = ViewBindings.findChildViewById(rootView, id);
      if (createByRow4Ecblyt == null) {
        break missingId;
      }

      // Each lookup also checks the type, because the result of the generic call is cast on
      // assignment. A view with the right id but a different class raises ClassCastException
      // instead of reaching the missing-view branch.
      id = R.id.enterpriseCycleBillNotReadLayout;
      LinearLayout enterpriseCycleBillNotReadLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseCycleBillNotReadLayout == null) {
        break missingId;
      }

      id = R.id.enterpriseCycleBillNotReadTextView;
      TextView enterpriseCycleBillNotReadTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseCycleBillNotReadTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseCycleBillNotReadTitleTextView;
      TextView enterpriseCycleBillNotReadTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseCycleBillNotReadTitleTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseCycleBillOperateLayout;
      LinearLayout enterpriseCycleBillOperateLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseCycleBillOperateLayout == null) {
        break missingId;
      }

      id = R.id.enterpriseCycleBillReadLayout;
      LinearLayout enterpriseCycleBillReadLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseCycleBillReadLayout == null) {
        break missingId;
      }

      id = R.id.enterpriseCycleBillReadTextView;
      TextView enterpriseCycleBillReadTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseCycleBillReadTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseCycleBillReadTitleTextView;
      TextView enterpriseCycleBillReadTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseCycleBillReadTitleTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseCycleBillStatusImageView;
      ImageView enterpriseCycleBillStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseCycleBillStatusImageView == null) {
        break missingId;
      }

      id = R.id.enterpriseCycleBillStatusLayout;
      LinearLayout enterpriseCycleBillStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseCycleBillStatusLayout == null) {
        break missingId;
      }

      id = R.id.enterpriseCycleBillStatusTextView;
      TextView enterpriseCycleBillStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseCycleBillStatusTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseCycleBillStatusTitleTextView;
      TextView enterpriseCycleBillStatusTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseCycleBillStatusTitleTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseCycleBillTextView;
      TextView enterpriseCycleBillTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseCycleBillTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseCycleBillTotalLayout;
      LinearLayout enterpriseCycleBillTotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseCycleBillTotalLayout == null) {
        break missingId;
      }

      id = R.id.enterpriseCycleBillTotalTextView;
      TextView enterpriseCycleBillTotalTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseCycleBillTotalTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseCycleBillTotalTitleTextView;
      TextView enterpriseCycleBillTotalTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseCycleBillTotalTitleTextView == null) {
        break missingId;
      }

      // This field gets no lookup. It is the root view itself, placed at its alphabetical position
      // among the fields, so it can never be missing. id is not updated here; it keeps the
      // previous value until the next assignment. The cast runs in the middle of the sequence, so
      // a root that is not a LinearLayout fails here before the last five lookups.
      LinearLayout enterpriseCycleDateMainListItemLayout = (LinearLayout) rootView;

      // Lookups resume after the root assignment; from here on id again tracks the view being
      // searched for.
      id = R.id.icDownload4EnterpriseCycleBillButton;
      Button icDownload4EnterpriseCycleBillButton = ViewBindings.findChildViewById(rootView, id);
      if (icDownload4EnterpriseCycleBillButton == null) {
        break missingId;
      }

      id = R.id.icRight4EnterpriseCycleBillImageView;
      ImageView icRight4EnterpriseCycleBillImageView = ViewBindings.findChildViewById(rootView, id);
      if (icRight4EnterpriseCycleBillImageView == null) {
        break missingId;
      }

      id = R.id.icShare4EnterpriseCycleBillButton;
      Button icShare4EnterpriseCycleBillButton = ViewBindings.findChildViewById(rootView, id);
      if (icShare4EnterpriseCycleBillButton == null) {
        break missingId;
      }

      id = R.id.monitorMeterUpdateTimeTextView;
      TextView monitorMeterUpdateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (monitorMeterUpdateTimeTextView == null) {
        break missingId;
      }

      id = R.id.readerStats4Ecblyt;
      LinearLayout readerStats4Ecblyt = ViewBindings.findChildViewById(rootView, id);
      if (readerStats4Ecblyt == null) {
        break missingId;
      }

      id = R.id.readerStatsContent4Ecbtv;
      TextView readerStatsContent4Ecbtv = ViewBindings.findChildViewById(rootView, id);
      if (readerStatsContent4Ecbtv == null) {
        break missingId;
      }

      // This point is reached only when all 23 lookups returned non-null. The root is cast again
      // for the rootView slot and passed alongside its alias
      // enterpriseCycleDateMainListItemLayout.
      return new ActivityEnterpriseCycleBillMainListItemBinding((LinearLayout) rootView,
          createBy4Ecbtv, createByRow4Ecblyt, enterpriseCycleBillNotReadLayout,
          enterpriseCycleBillNotReadTextView, enterpriseCycleBillNotReadTitleTextView,
          enterpriseCycleBillOperateLayout, enterpriseCycleBillReadLayout,
          enterpriseCycleBillReadTextView, enterpriseCycleBillReadTitleTextView,
          enterpriseCycleBillStatusImageView, enterpriseCycleBillStatusLayout,
          enterpriseCycleBillStatusTextView, enterpriseCycleBillStatusTitleTextView,
          enterpriseCycleBillTextView, enterpriseCycleBillTotalLayout,
          enterpriseCycleBillTotalTextView, enterpriseCycleBillTotalTitleTextView,
          enterpriseCycleDateMainListItemLayout, icDownload4EnterpriseCycleBillButton,
          icRight4EnterpriseCycleBillImageView, icShare4EnterpriseCycleBillButton,
          monitorMeterUpdateTimeTextView, readerStats4Ecblyt, readerStatsContent4Ecbtv);
    }
    // The numeric id is turned into its package:type/entry resource name for the message. The
    // error is a NullPointerException because the holder promises that no field is null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
