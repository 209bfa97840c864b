/*
 * Wraps the apply form's inflated layout in an object that holds a typed, non-null reference to
 * each of its named child views. Callers either inflate the layout through one of the two inflate
 * overloads or hand an already inflated root to bind. Both paths end in bind, which looks up every
 * view by id and is the only caller of the private constructor. The root must be a ScrollView and
 * every looked-up id must exist under it, or bind throws instead of returning a partial binding.
 * Once built, the object only exposes the views and keeps no other state.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.cyrevik.tapwater.manager.R;

/**
 * Every field is final and set once in the constructor. A binding therefore keeps pointing at the
 * view tree it was built from, even if views are later added to or removed from that tree.
 */
public final class ActivityApplyBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; bind casts the supplied root to ScrollView before
   * storing it, so a root of any other type fails there.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * These three drop-down text fields, like every public view field here, are guaranteed non-null,
   * because bind refuses to construct the binding when any lookup fails.
   */
  @NonNull
  public final AutoCompleteTextView actvBusinessCode;

  @NonNull
  public final AutoCompleteTextView actvContactType;

  @NonNull
  public final AutoCompleteTextView actvSubjectType;

  /**
   * Submit and the two upload buttons are bound as MaterialButton, so the views with these ids
   * must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialButton btnUploadIdCard;

  @NonNull
  public final MaterialButton btnUploadLicense;

  /**
   * The thirteen text inputs are declared and looked up in alphabetical order of their ids, and
   * that order also decides which missing id bind reports first.
   */
  @NonNull
  public final TextInputEditText etAccountName;

  @NonNull
  public final TextInputEditText etBankBranch;

  @NonNull
  public final TextInputEditText etBankName;

  @NonNull
  public final TextInputEditText etBankNo;

  @NonNull
  public final TextInputEditText etBusinessApplyNo;

  @NonNull
  public final TextInputEditText etContactEmail;

  @NonNull
  public final TextInputEditText etContactIdNumber;

  @NonNull
  public final TextInputEditText etContactMobile;

  @NonNull
  public final TextInputEditText etContactName;

  @NonNull
  public final TextInputEditText etLicenseNumber;

  @NonNull
  public final TextInputEditText etMerchantAddress;

  @NonNull
  public final TextInputEditText etMerchantName;

  @NonNull
  public final TextInputEditText etMerchantShortname;

  @NonNull
  public final ImageView ivIdCardPreview;

  @NonNull
  public final ImageView ivLicensePreview;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so the only way to obtain an instance is through bind, which calls this constructor
   * only after all lookups have succeeded.
   */
  private ActivityApplyBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView actvBusinessCode, @NonNull AutoCompleteTextView actvContactType,
      @NonNull AutoCompleteTextView actvSubjectType, @NonNull MaterialButton btnSubmit,
      @NonNull MaterialButton btnUploadIdCard, @NonNull MaterialButton btnUploadLicense,
      @NonNull TextInputEditText etAccountName, @NonNull TextInputEditText etBankBranch,
      @NonNull TextInputEditText etBankName, @NonNull TextInputEditText etBankNo,
      @NonNull TextInputEditText etBusinessApplyNo, @NonNull TextInputEditText etContactEmail,
      @NonNull TextInputEditText etContactIdNumber, @NonNull TextInputEditText etContactMobile,
      @NonNull TextInputEditText etContactName, @NonNull TextInputEditText etLicenseNumber,
      @NonNull TextInputEditText etMerchantAddress, @NonNull TextInputEditText etMerchantName,
      @NonNull TextInputEditText etMerchantShortname, @NonNull ImageView ivIdCardPreview,
      @NonNull ImageView ivLicensePreview, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.actvBusinessCode = actvBusinessCode;
    this.actvContactType = actvContactType;
    this.actvSubjectType = actvSubjectType;
    this.btnSubmit = btnSubmit;
    this.btnUploadIdCard = btnUploadIdCard;
    this.btnUploadLicense = btnUploadLicense;
    this.etAccountName = etAccountName;
    this.etBankBranch = etBankBranch;
    this.etBankName = etBankName;
    this.etBankNo = etBankNo;
    this.etBusinessApplyNo = etBusinessApplyNo;
    this.etContactEmail = etContactEmail;
    this.etContactIdNumber = etContactIdNumber;
    this.etContactMobile = etContactMobile;
    this.etContactName = etContactName;
    this.etLicenseNumber = etLicenseNumber;
    this.etMerchantAddress = etMerchantAddress;
    this.etMerchantName = etMerchantName;
    this.etMerchantShortname = etMerchantShortname;
    this.ivIdCardPreview = ivIdCardPreview;
    this.ivLicensePreview = ivLicensePreview;
    this.progressBar = progressBar;
  }

  /**
   * Returns the concrete ScrollView rather than a plain View, so callers can use scroll methods
   * without casting; it is the same object that was passed to bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; without a parent, the root's layout_
   * attributes have no container to produce layout params from.
   */
  @NonNull
  public static ActivityApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the root gets layout params suited to it.
    // Attachment is always false here and is done by hand below, so the new root is never added
    // twice.
    View root = inflater.inflate(R.layout.activity_apply, parent, false);
    // Attaching requires a non-null parent: with attachToParent true and parent null, addView is
    // called on null and throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required view under rootView in a fixed order and returns a binding only if all
   * of them are found; the first missing id stops the search and becomes the exception message.
   */
  @NonNull
  public static ActivityApplyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each lookup, so when a lookup fails and breaks out of this labeled
    // block, id still holds the id that was not found, and the code after the block can name it.
    missingId: {
      id = R.id.actvBusinessCode;
      // findChildViewById is generic, so the assignment inserts a cast. A view with the right id
      // but an incompatible class throws ClassCastException here rather than yielding null.
      AutoCompleteTextView actvBusinessCode = ViewBindings.findChildViewById(rootView, id);
      if (actvBusinessCode == null) {
        break missingId;
      }

      id = R.id.actvContactType;
      AutoCompleteTextView actvContactType = ViewBindings.findChildViewById(rootView, id);
      if (actvContactType == null) {
        break missingId;
      }

      id = R.id.actvSubjectType;
      AutoCompleteTextView actvSubjectType = ViewBindings.findChildViewById(rootView, id);
      if (actvSubjectType == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnUploadIdCard;
      MaterialButton btnUploadIdCard = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadIdCard == null) {
        break missingId;
      }

      id = R.id.btnUploadLicense;
      MaterialButton btnUploadLicense = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadLicense == null) {
        break missingId;
      }

      id = R.id.etAccountName;
      TextInputEditText etAccountName = ViewBindings.findChildViewById(rootView, id);
      if (etAccountName == null) {
        break missingId;
      }

      id = R.id.etBankBranch;
      TextInputEditText etBankBranch = ViewBindings.findChildViewById(rootView, id);
      if (etBankBranch == null) {
        break missingId;
      }

      id = R.id.etBankName;
      TextInputEditText etBankName = ViewBindings.findChildViewById(rootView, id);
      if (etBankName == null) {
        break missingId;
      }

      id = R.id.etBankNo;
      TextInputEditText etBankNo = ViewBindings.findChildViewById(rootView, id);
      if (etBankNo == null) {
        break missingId;
      }

      id = R.id.etBusinessApplyNo;
      TextInputEditText etBusinessApplyNo = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessApplyNo == null) {
        break missingId;
      }

      id = R.id.etContactEmail;
      TextInputEditText etContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (etContactEmail == null) {
        break missingId;
      }

      id = R.id.etContactIdNumber;
      TextInputEditText etContactIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (etContactIdNumber == null) {
        break missingId;
      }

      id = R.id.etContactMobile;
      TextInputEditText etContactMobile = ViewBindings.findChildViewById(rootView, id);
      if (etContactMobile == null) {
        break missingId;
      }

      id = R.id.etContactName;
      TextInputEditText etContactName = ViewBindings.findChildViewById(rootView, id);
      if (etContactName == null) {
        break missingId;
      }

      id = R.id.etLicenseNumber;
      TextInputEditText etLicenseNumber = ViewBindings.findChildViewById(rootView, id);
      if (etLicenseNumber == null) {
        break missingId;
      }

      id = R.id.etMerchantAddress;
      TextInputEditText etMerchantAddress = ViewBindings.findChildViewById(rootView, id);
      if (etMerchantAddress == null) {
        break missingId;
      }

      id = R.id.etMerchantName;
      TextInputEditText etMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (etMerchantName == null) {
        break missingId;
      }

      id = R.id.etMerchantShortname;
      TextInputEditText etMerchantShortname = ViewBindings.findChildViewById(rootView, id);
      if (etMerchantShortname == null) {
        break missingId;
      }

      id = R.id.ivIdCardPreview;
      ImageView ivIdCardPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivIdCardPreview == null) {
        break missingId;
      }

      id = R.id.ivLicensePreview;
      ImageView ivLicensePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivLicensePreview == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the cast requires the layout's root to
      // be a ScrollView.
      return new ActivityApplyBinding((ScrollView) rootView, actvBusinessCode, actvContactType,
          actvSubjectType, btnSubmit, btnUploadIdCard, btnUploadLicense, etAccountName,
          etBankBranch, etBankName, etBankNo, etBusinessApplyNo, etContactEmail, etContactIdNumber,
          etContactMobile, etContactName, etLicenseNumber, etMerchantAddress, etMerchantName,
          etMerchantShortname, ivIdCardPreview, ivLicensePreview, progressBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing etBankNo
    // yields a message ending in id/etBankNo. If several ids are missing, only the first in lookup
    // order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as an exception rather than a null binding, so callers never receive an
    // instance with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
