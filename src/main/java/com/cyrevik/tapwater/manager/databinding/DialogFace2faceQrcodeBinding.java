/*
 * Binds the dialog_face2face_qrcode layout, a LinearLayout root, to eighteen typed fields: a
 * TableRow, eleven TextViews, three Buttons, two LinearLayouts and one ImageView. Either inflate
 * overload creates the tree and passes it to bind. bind looks up the eighteen ids in alphabetical
 * order and constructs the instance only when every one is found. A missing view stops the lookups
 * at once and raises a NullPointerException naming that id, so no partly bound instance is ever
 * returned. The fields are public and final, so callers use the views directly.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class DialogFace2faceQrcodeBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot; the cast in bind fixes its class to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TableRow, so only a view of that class can be bound under this id; any other class
   * fails in bind with ClassCastException.
   */
  @NonNull
  public final TableRow face2FaceBalancesAmountRow;

  @NonNull
  public final TextView face2FaceBalancesAmountTextView;

  @NonNull
  public final TextView face2FaceBalancesAmountTitleTextView;

  @NonNull
  public final Button face2FaceCloseButton;

  @NonNull
  public final Button face2FaceCopyPhoneButton;

  @NonNull
  public final LinearLayout face2FaceCustomerServiceLayout;

  @NonNull
  public final TextView face2FaceCustomerServicePhoneTextView;

  @NonNull
  public final TextView face2FaceCycleDateTextView;

  @NonNull
  public final Button face2FaceErrorActionButton;

  @NonNull
  public final TextView face2FaceErrorTextView;

  @NonNull
  public final TextView face2FaceHouseholdNameTextView;

  /**
   * Typed as LinearLayout, so the layout must give this id a LinearLayout or a subclass; otherwise
   * bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout face2FaceLoadingView;

  @NonNull
  public final TextView face2FaceNeedAmountTextView;

  @NonNull
  public final TextView face2FacePayAmountTextView;

  @NonNull
  public final TextView face2FaceQrCodeAmountTextView;

  @NonNull
  public final ImageView face2FaceQrCodeImageView;

  @NonNull
  public final TextView face2FaceRefreshHintTextView;

  @NonNull
  public final TextView face2FaceTotalCostTextView;

  /**
   * The parameters follow the root and then the same alphabetical order as the lookups in bind and
   * the return statement. With so many TextView parameters next to each other, swapping two
   * arguments would still compile and would bind the wrong view.
   */
  private DialogFace2faceQrcodeBinding(@NonNull LinearLayout rootView,
      @NonNull TableRow face2FaceBalancesAmountRow,
      @NonNull TextView face2FaceBalancesAmountTextView,
      @NonNull TextView face2FaceBalancesAmountTitleTextView,
      @NonNull Button face2FaceCloseButton, @NonNull Button face2FaceCopyPhoneButton,
      @NonNull LinearLayout face2FaceCustomerServiceLayout,
      @NonNull TextView face2FaceCustomerServicePhoneTextView,
      @NonNull TextView face2FaceCycleDateTextView, @NonNull Button face2FaceErrorActionButton,
      @NonNull TextView face2FaceErrorTextView,
      @NonNull TextView face2FaceHouseholdNameTextView, @NonNull LinearLayout face2FaceLoadingView,
      @NonNull TextView face2FaceNeedAmountTextView, @NonNull TextView face2FacePayAmountTextView,
      @NonNull TextView face2FaceQrCodeAmountTextView, @NonNull ImageView face2FaceQrCodeImageView,
      @NonNull TextView face2FaceRefreshHintTextView, @NonNull TextView face2FaceTotalCostTextView) {
    this.rootView = rootView;
    this.face2FaceBalancesAmountRow = face2FaceBalancesAmountRow;
    this.face2FaceBalancesAmountTextView = face2FaceBalancesAmountTextView;
    this.face2FaceBalancesAmountTitleTextView = face2FaceBalancesAmountTitleTextView;
    this.face2FaceCloseButton = face2FaceCloseButton;
    this.face2FaceCopyPhoneButton = face2FaceCopyPhoneButton;
    this.face2FaceCustomerServiceLayout = face2FaceCustomerServiceLayout;
    this.face2FaceCustomerServicePhoneTextView = face2FaceCustomerServicePhoneTextView;
    this.face2FaceCycleDateTextView = face2FaceCycleDateTextView;
    this.face2FaceErrorActionButton = face2FaceErrorActionButton;
    this.face2FaceErrorTextView = face2FaceErrorTextView;
    this.face2FaceHouseholdNameTextView = face2FaceHouseholdNameTextView;
    this.face2FaceLoadingView = face2FaceLoadingView;
    this.face2FaceNeedAmountTextView = face2FaceNeedAmountTextView;
    this.face2FacePayAmountTextView = face2FacePayAmountTextView;
    this.face2FaceQrCodeAmountTextView = face2FaceQrCodeAmountTextView;
    this.face2FaceQrCodeImageView = face2FaceQrCodeImageView;
    this.face2FaceRefreshHintTextView = face2FaceRefreshHintTextView;
    this.face2FaceTotalCostTextView = face2FaceTotalCostTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call; the binding never replaces it.
    return rootView;
  }

  @NonNull
  public static DialogFace2faceQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFace2faceQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies its
    // layout params. addView below attaches only when the flag is set, and a parent is required
    // then.
    View root = inflater.inflate(R.layout.dialog_face2face_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere as well as the one from inflate. It only reads the tree and
   * never attaches or detaches views.
   */
  @NonNull
  public static DialogFace2faceQrcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding exactly the view
    // that was not found. Without one of these assignments, the message would name the view
    // checked before it.
    missingId: {
      id = R.id.face2FaceBalancesAmountRow;
      // findChildViewById takes its return type from this declaration, so the check that the view
      // is a TableRow happens at this assignment.
      TableRow face2FaceBalancesAmountRow = ViewBindings.findChildViewById(rootView, id);
      if (face2FaceBalancesAmountRow == null) {
        break missingId;
      }

      id = R.id.face2FaceBalancesAmountTextView;
      TextView face2FaceBalancesAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (face2FaceBalancesAmountTextView == null) {
        break missingId;
      }

      id = R.id.face2FaceBalancesAmountTitleTextView;
      TextView face2FaceBalancesAmountTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (face2FaceBalancesAmountTitleTextView == null) {
        break missingId;
      }

      id = R.id.face2FaceCloseButton;
      Button face2FaceCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (face2FaceCloseButton == null) {
        break missingId;
      }

      id = R.id.face2FaceCopyPhoneButton;
      Button face2FaceCopyPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (face2FaceCopyPhoneButton == null) {
        break missingId;
      }

      id = R.id.face2FaceCustomerServiceLayout;
      LinearLayout face2FaceCustomerServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (face2FaceCustomerServiceLayout == null) {
        break missingId;
      }

      id = R.id.face2FaceCustomerServicePhoneTextView;
      TextView face2FaceCustomerServicePhoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (face2FaceCustomerServicePhoneTextView == null) {
        break missingId;
      }

      id = R.id.face2FaceCycleDateTextView;
      TextView face2FaceCycleDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (face2FaceCycleDateTextView == null) {
        break missingId;
      }

      id = R.id.face2FaceErrorActionButton;
      Button face2FaceErrorActionButton = ViewBindings.findChildViewById(rootView, id);
      if (face2FaceErrorActionButton == null) {
        break missingId;
      }

      id = R.id.face2FaceErrorTextView;
      TextView face2FaceErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (face2FaceErrorTextView == null) {
        break missingId;
      }

      id = R.id.face2FaceHouseholdNameTextView;
      TextView face2FaceHouseholdNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (face2FaceHouseholdNameTextView == null) {
        break missingId;
      }

      id = R.id.face2FaceLoadingView;
      LinearLayout face2FaceLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (face2FaceLoadingView == null) {
        break missingId;
      }

      id = R.id.face2FaceNeedAmountTextView;
      TextView face2FaceNeedAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (face2FaceNeedAmountTextView == null) {
        break missingId;
      }

      id = R.id.face2FacePayAmountTextView;
      TextView face2FacePayAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (face2FacePayAmountTextView == null) {
        break missingId;
      }

      id = R.id.face2FaceQrCodeAmountTextView;
      TextView face2FaceQrCodeAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (face2FaceQrCodeAmountTextView == null) {
        break missingId;
      }

      id = R.id.face2FaceQrCodeImageView;
      ImageView face2FaceQrCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (face2FaceQrCodeImageView == null) {
        break missingId;
      }

      id = R.id.face2FaceRefreshHintTextView;
      TextView face2FaceRefreshHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (face2FaceRefreshHintTextView == null) {
        break missingId;
      }

      // This is the last of the eighteen checks; once it passes, every argument below is non-null.
      id = R.id.face2FaceTotalCostTextView;
      TextView face2FaceTotalCostTextView = ViewBindings.findChildViewById(rootView, id);
      if (face2FaceTotalCostTextView == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for any other root class, after all
      // eighteen lookups have already run.
      return new DialogFace2faceQrcodeBinding((LinearLayout) rootView, face2FaceBalancesAmountRow,
          face2FaceBalancesAmountTextView, face2FaceBalancesAmountTitleTextView,
          face2FaceCloseButton, face2FaceCopyPhoneButton, face2FaceCustomerServiceLayout,
          face2FaceCustomerServicePhoneTextView, face2FaceCycleDateTextView,
          face2FaceErrorActionButton, face2FaceErrorTextView, face2FaceHouseholdNameTextView,
          face2FaceLoadingView, face2FaceNeedAmountTextView, face2FacePayAmountTextView,
          face2FaceQrCodeAmountTextView, face2FaceQrCodeImageView, face2FaceRefreshHintTextView,
          face2FaceTotalCostTextView);
    }
    // Runs only after a break. If both face2FaceErrorTextView and face2FaceTotalCostTextView were
    // missing, face2FaceErrorTextView comes first in the order, so the message ends in
    // id/face2FaceErrorTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
