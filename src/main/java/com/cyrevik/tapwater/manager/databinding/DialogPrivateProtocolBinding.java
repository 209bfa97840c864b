/*
 * Binds the dialog_private_protocol layout: a `LinearLayout` root holding two `Button`s and six
 * `TextView`s, each reached through a public final field. `inflate` creates the view tree and
 * passes its root to `bind`. `bind` checks all eight ids in order and constructs the binding only
 * when every one resolves; otherwise it throws naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Holds view references only; it wires no listeners and sets no text.
 */
public final class DialogPrivateProtocolBinding implements ViewBinding {
  /**
   * Private; `getRoot` hands it out typed as `LinearLayout`.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button privateProtocolAgreeButton;

  @NonNull
  public final TextView privateProtocolConotent1;

  @NonNull
  public final TextView privateProtocolConotent21;

  @NonNull
  public final TextView privateProtocolConotent4;

  @NonNull
  public final TextView privateProtocolConotentToPC;

  @NonNull
  public final TextView privateProtocolConotentToUc;

  @NonNull
  public final TextView privateProtocolDialogTitle;

  @NonNull
  public final Button privateProtocolNotAgreeButton;

  /**
   * Private, so `bind`, which checks every view for null first, is the only caller.
   */
  private DialogPrivateProtocolBinding(@NonNull LinearLayout rootView,
      @NonNull Button privateProtocolAgreeButton, @NonNull TextView privateProtocolConotent1,
      @NonNull TextView privateProtocolConotent21, @NonNull TextView privateProtocolConotent4,
      @NonNull TextView privateProtocolConotentToPC, @NonNull TextView privateProtocolConotentToUc,
      @NonNull TextView privateProtocolDialogTitle, @NonNull Button privateProtocolNotAgreeButton) {
    this.rootView = rootView;
    this.privateProtocolAgreeButton = privateProtocolAgreeButton;
    this.privateProtocolConotent1 = privateProtocolConotent1;
    this.privateProtocolConotent21 = privateProtocolConotent21;
    this.privateProtocolConotent4 = privateProtocolConotent4;
    this.privateProtocolConotentToPC = privateProtocolConotentToPC;
    this.privateProtocolConotentToUc = privateProtocolConotentToUc;
    this.privateProtocolDialogTitle = privateProtocolDialogTitle;
    this.privateProtocolNotAgreeButton = privateProtocolNotAgreeButton;
  }

  /**
   * Returns the root already narrowed to `LinearLayout`.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent and no attach means the root's XML layout attributes are not converted into
   * `LayoutParams`.
   */
  @NonNull
  public static DialogPrivateProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null `parent` whenever `attachToParent` is `true`, because `addView` is called
   * on it unguarded.
   */
  @NonNull
  public static DialogPrivateProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root that `bind` casts.
    // Attaching here would return `parent` instead.
    View root = inflater.inflate(R.layout.dialog_private_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up eight ids in a fixed order. If the agree button is missing, `id` stays
   * `R.id.privateProtocolAgreeButton`, the seven later lookups are skipped, and the error names
   * that button.
   */
  @NonNull
  public static DialogPrivateProtocolBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    missingId: {
      id = R.id.privateProtocolAgreeButton;
      // Null signals an absent id. A view of another class throws `ClassCastException` at this
      // typed assignment instead.
      Button privateProtocolAgreeButton = ViewBindings.findChildViewById(rootView, id);
      if (privateProtocolAgreeButton == null) {
        break missingId;
      }

      id = R.id.privateProtocolConotent1;
      TextView privateProtocolConotent1 = ViewBindings.findChildViewById(rootView, id);
      if (privateProtocolConotent1 == null) {
        break missingId;
      }

      id = R.id.privateProtocolConotent21;
      TextView privateProtocolConotent21 = ViewBindings.findChildViewById(rootView, id);
      if (privateProtocolConotent21 == null) {
        break missingId;
      }

      id = R.id.privateProtocolConotent4;
      TextView privateProtocolConotent4 = ViewBindings.findChildViewById(rootView, id);
      if (privateProtocolConotent4 == null) {
        break missingId;
      }

      id = R.id.privateProtocolConotentToPC;
      TextView privateProtocolConotentToPC = ViewBindings.findChildViewById(rootView, id);
      if (privateProtocolConotentToPC == null) {
        break missingId;
      }

      id = R.id.privateProtocolConotentToUc;
      TextView privateProtocolConotentToUc = ViewBindings.findChildViewById(rootView, id);
      if (privateProtocolConotentToUc == null) {
        break missingId;
      }

      id = R.id.privateProtocolDialogTitle;
      TextView privateProtocolDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (privateProtocolDialogTitle == null) {
        break missingId;
      }

      id = R.id.privateProtocolNotAgreeButton;
      Button privateProtocolNotAgreeButton = ViewBindings.findChildViewById(rootView, id);
      if (privateProtocolNotAgreeButton == null) {
        break missingId;
      }

      // The cast throws `ClassCastException` when `rootView` is not a `LinearLayout`.
      return new DialogPrivateProtocolBinding((LinearLayout) rootView, privateProtocolAgreeButton,
          privateProtocolConotent1, privateProtocolConotent21, privateProtocolConotent4,
          privateProtocolConotentToPC, privateProtocolConotentToUc, privateProtocolDialogTitle,
          privateProtocolNotAgreeButton);
    }
    // The name comes from the last `id` assigned. If every lookup but the final one succeeds, it
    // resolves to the entry for `privateProtocolNotAgreeButton`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
