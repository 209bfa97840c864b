/*
 * Gives typed access to the twelve child views of the dialog_user_profile_field_edit layout, so
 * callers use final fields instead of repeated id lookups. Both inflate overloads end in bind, and
 * bind is the one place that calls the private constructor: it resolves every child from the root,
 * then builds the instance in one step. A binding either holds all twelve views or is never
 * created, because bind throws as soon as one id is absent. Instances hold only view references
 * and share no other state.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrevik.tapwater.manager.R;

public final class DialogUserProfileFieldEditBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to ConstraintLayout, so the root element of
   * the layout and this field's type must agree or bind throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each child field is final and assigned once in the constructor, so a binding's references
   * never change; callers set listeners, text and state on these views directly.
   */
  @NonNull
  public final MaterialButton btnCancel4EditDialog;

  @NonNull
  public final MaterialButton btnClear4EditDialog;

  @NonNull
  public final MaterialButton btnConfirm4EditDialog;

  @NonNull
  public final MaterialButton btnCopy4EditDialog;

  @NonNull
  public final MaterialButton btnPaste4EditDialog;

  @NonNull
  public final MaterialButton btnUndo4EditDialog;

  @NonNull
  public final View divider4EditDialog;

  @NonNull
  public final TextInputEditText etInput4EditDialog;

  @NonNull
  public final LinearLayout llActions4EditDialog;

  @NonNull
  public final LinearLayout llBottomButtons4EditDialog;

  @NonNull
  public final TextInputLayout textInputLayout4EditDialog;

  @NonNull
  public final TextView tvTitle4EditDialog;

  /**
   * Private, so instances come only from bind, which passes views already checked against null;
   * the parameter order must match the argument order used there.
   */
  private DialogUserProfileFieldEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel4EditDialog, @NonNull MaterialButton btnClear4EditDialog,
      @NonNull MaterialButton btnConfirm4EditDialog, @NonNull MaterialButton btnCopy4EditDialog,
      @NonNull MaterialButton btnPaste4EditDialog, @NonNull MaterialButton btnUndo4EditDialog,
      @NonNull View divider4EditDialog, @NonNull TextInputEditText etInput4EditDialog,
      @NonNull LinearLayout llActions4EditDialog, @NonNull LinearLayout llBottomButtons4EditDialog,
      @NonNull TextInputLayout textInputLayout4EditDialog, @NonNull TextView tvTitle4EditDialog) {
    this.rootView = rootView;
    this.btnCancel4EditDialog = btnCancel4EditDialog;
    this.btnClear4EditDialog = btnClear4EditDialog;
    this.btnConfirm4EditDialog = btnConfirm4EditDialog;
    this.btnCopy4EditDialog = btnCopy4EditDialog;
    this.btnPaste4EditDialog = btnPaste4EditDialog;
    this.btnUndo4EditDialog = btnUndo4EditDialog;
    this.divider4EditDialog = divider4EditDialog;
    this.etInput4EditDialog = etInput4EditDialog;
    this.llActions4EditDialog = llActions4EditDialog;
    this.llBottomButtons4EditDialog = llBottomButtons4EditDialog;
    this.textInputLayout4EditDialog = textInputLayout4EditDialog;
    this.tvTitle4EditDialog = tvTitle4EditDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the inflater builds no layout params
   * for the root and nothing is attached.
   */
  @NonNull
  public static DialogUserProfileFieldEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserProfileFieldEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching: passing parent still lets the inflater build layout
    // params for the root, while attachToRoot false makes inflate return the layout root itself
    // rather than parent, which bind needs to search and cast.
    View root = inflater.inflate(R.layout.dialog_user_profile_field_edit, parent, false);
    // Attaching needs a non-null parent; with parent null and attachToParent true, addView is
    // called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserProfileFieldEditBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the lookup.
    int id;
    // The labeled block lets each failed check jump straight to the error code after it, and id
    // keeps the last id tried, so the message names the view that was absent.
    missingId: {
      // Ids are checked in alphabetical order; if btnCopy4EditDialog and tvTitle4EditDialog were
      // both missing, id stops at btnCopy4EditDialog and only that one is reported.
      id = R.id.btnCancel4EditDialog;
      MaterialButton btnCancel4EditDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel4EditDialog == null) {
        break missingId;
      }

      id = R.id.btnClear4EditDialog;
      MaterialButton btnClear4EditDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnClear4EditDialog == null) {
        break missingId;
      }

      id = R.id.btnConfirm4EditDialog;
      MaterialButton btnConfirm4EditDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm4EditDialog == null) {
        break missingId;
      }

      id = R.id.btnCopy4EditDialog;
      MaterialButton btnCopy4EditDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy4EditDialog == null) {
        break missingId;
      }

      id = R.id.btnPaste4EditDialog;
      MaterialButton btnPaste4EditDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnPaste4EditDialog == null) {
        break missingId;
      }

      id = R.id.btnUndo4EditDialog;
      MaterialButton btnUndo4EditDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo4EditDialog == null) {
        break missingId;
      }

      id = R.id.divider4EditDialog;
      View divider4EditDialog = ViewBindings.findChildViewById(rootView, id);
      if (divider4EditDialog == null) {
        break missingId;
      }

      id = R.id.etInput4EditDialog;
      TextInputEditText etInput4EditDialog = ViewBindings.findChildViewById(rootView, id);
      if (etInput4EditDialog == null) {
        break missingId;
      }

      id = R.id.llActions4EditDialog;
      LinearLayout llActions4EditDialog = ViewBindings.findChildViewById(rootView, id);
      if (llActions4EditDialog == null) {
        break missingId;
      }

      id = R.id.llBottomButtons4EditDialog;
      LinearLayout llBottomButtons4EditDialog = ViewBindings.findChildViewById(rootView, id);
      if (llBottomButtons4EditDialog == null) {
        break missingId;
      }

      id = R.id.textInputLayout4EditDialog;
      TextInputLayout textInputLayout4EditDialog = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout4EditDialog == null) {
        break missingId;
      }

      id = R.id.tvTitle4EditDialog;
      TextView tvTitle4EditDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle4EditDialog == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the ConstraintLayout cast is checked here,
      // after the children are found, so a wrong root type surfaces as ClassCastException, not as
      // a missing id.
      return new DialogUserProfileFieldEditBinding((ConstraintLayout) rootView, btnCancel4EditDialog,
          btnClear4EditDialog, btnConfirm4EditDialog, btnCopy4EditDialog, btnPaste4EditDialog,
          btnUndo4EditDialog, divider4EditDialog, etInput4EditDialog, llActions4EditDialog,
          llBottomButtons4EditDialog, textInputLayout4EditDialog, tvTitle4EditDialog);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so a missing
    // tvTitle4EditDialog appears as ...:id/tvTitle4EditDialog; an id with no name throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
