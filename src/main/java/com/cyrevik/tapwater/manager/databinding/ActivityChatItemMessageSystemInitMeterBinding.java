/*
 * Wraps one inflated chat message layout whose root is a LinearLayout, and exposes twelve of its
 * descendant views as non-null public fields. Control runs from inflate to bind to the private
 * constructor. inflate builds the tree from R.layout.activity_chat_item_message_system_init_meter,
 * bind looks up each required id under the root, and the constructor only stores what bind found.
 * Callers either get a fully populated object or an exception, never a partly filled binding. The
 * object holds only these references and has no other state.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.cyrevik.tapwater.manager.R;

public final class ActivityChatItemMessageSystemInitMeterBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which narrows the return type from View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and was checked non-null by bind before construction, so callers
   * need no null checks.
   */
  @NonNull
  public final MaterialButton btnConfirm4ChatMainMessage;

  @NonNull
  public final MaterialCardView cardMessage4ChatMainMessage;

  @NonNull
  public final LinearLayout filePreview4ChatMainMessage;

  @NonNull
  public final LinearLayout processingContainer4ChatMainMessage;

  /**
   * The view under this id must be a LinearProgressIndicator or a subclass, because the typed
   * lookup in bind casts to that class.
   */
  @NonNull
  public final LinearProgressIndicator progressBar4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvDisclaimer4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvFileCount4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvFileDetails4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvMessage4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvSender4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvTime4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvTimer4ChatMainMessage;

  /**
   * Private, so the only way to obtain an instance is through bind, which has already rejected any
   * missing view.
   */
  private ActivityChatItemMessageSystemInitMeterBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnConfirm4ChatMainMessage,
      @NonNull MaterialCardView cardMessage4ChatMainMessage,
      @NonNull LinearLayout filePreview4ChatMainMessage,
      @NonNull LinearLayout processingContainer4ChatMainMessage,
      @NonNull LinearProgressIndicator progressBar4ChatMainMessage,
      @NonNull MaterialTextView tvDisclaimer4ChatMainMessage,
      @NonNull MaterialTextView tvFileCount4ChatMainMessage,
      @NonNull MaterialTextView tvFileDetails4ChatMainMessage,
      @NonNull MaterialTextView tvMessage4ChatMainMessage,
      @NonNull MaterialTextView tvSender4ChatMainMessage,
      @NonNull MaterialTextView tvTime4ChatMainMessage,
      @NonNull MaterialTextView tvTimer4ChatMainMessage) {
    this.rootView = rootView;
    this.btnConfirm4ChatMainMessage = btnConfirm4ChatMainMessage;
    this.cardMessage4ChatMainMessage = cardMessage4ChatMainMessage;
    this.filePreview4ChatMainMessage = filePreview4ChatMainMessage;
    this.processingContainer4ChatMainMessage = processingContainer4ChatMainMessage;
    this.progressBar4ChatMainMessage = progressBar4ChatMainMessage;
    this.tvDisclaimer4ChatMainMessage = tvDisclaimer4ChatMainMessage;
    this.tvFileCount4ChatMainMessage = tvFileCount4ChatMainMessage;
    this.tvFileDetails4ChatMainMessage = tvFileDetails4ChatMainMessage;
    this.tvMessage4ChatMainMessage = tvMessage4ChatMainMessage;
    this.tvSender4ChatMainMessage = tvSender4ChatMainMessage;
    this.tvTime4ChatMainMessage = tvTime4ChatMainMessage;
    this.tvTimer4ChatMainMessage = tvTimer4ChatMainMessage;
  }

  /**
   * Returns exactly the view that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatItemMessageSystemInitMeterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means LayoutInflater cannot build layout params for the root, so the layout_*
    // attributes on the root element are dropped. Use the three-argument form with a parent when
    // those attributes matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatItemMessageSystemInitMeterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false still gives the root layout params from
    // parent. It also keeps the returned view as the inflated root rather than the parent, and the
    // root is added separately below.
    View root = inflater.inflate(R.layout.activity_chat_item_message_system_init_meter, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatItemMessageSystemInitMeterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, so when several ids are missing only the first one checked is
    // reported. For example, if both cardMessage4ChatMainMessage and tvTimer4ChatMainMessage are
    // absent, the exception names cardMessage4ChatMainMessage.
    missingId: {
      // id is reassigned before every lookup so that after a break it still holds the id that
      // failed.
      id = R.id.btnConfirm4ChatMainMessage;
      // The result type is inferred from the local variable. A view under this id that is not a
      // MaterialButton therefore throws ClassCastException here rather than yielding null.
      MaterialButton btnConfirm4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.cardMessage4ChatMainMessage;
      MaterialCardView cardMessage4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardMessage4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.filePreview4ChatMainMessage;
      LinearLayout filePreview4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (filePreview4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.processingContainer4ChatMainMessage;
      LinearLayout processingContainer4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (processingContainer4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.progressBar4ChatMainMessage;
      LinearProgressIndicator progressBar4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressBar4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer4ChatMainMessage;
      MaterialTextView tvDisclaimer4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.tvFileCount4ChatMainMessage;
      MaterialTextView tvFileCount4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFileCount4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.tvFileDetails4ChatMainMessage;
      MaterialTextView tvFileDetails4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDetails4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.tvMessage4ChatMainMessage;
      MaterialTextView tvMessage4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.tvSender4ChatMainMessage;
      MaterialTextView tvSender4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSender4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.tvTime4ChatMainMessage;
      MaterialTextView tvTime4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTime4ChatMainMessage == null) {
        break missingId;
      }

      // This is the last required lookup; reaching the return below means all twelve views were
      // found.
      id = R.id.tvTimer4ChatMainMessage;
      MaterialTextView tvTimer4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer4ChatMainMessage == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout. Any other root type throws
      // ClassCastException even when every child exists.
      return new ActivityChatItemMessageSystemInitMeterBinding((LinearLayout) rootView,
          btnConfirm4ChatMainMessage, cardMessage4ChatMainMessage, filePreview4ChatMainMessage,
          processingContainer4ChatMainMessage, progressBar4ChatMainMessage,
          tvDisclaimer4ChatMainMessage, tvFileCount4ChatMainMessage, tvFileDetails4ChatMainMessage,
          tvMessage4ChatMainMessage, tvSender4ChatMainMessage, tvTime4ChatMainMessage,
          tvTimer4ChatMainMessage);
    }
    // Reached only through a break. getResourceName turns the int id into a package:type/entry
    // name such as com.cyrevik.tapwater.manager:id/tvTimer4ChatMainMessage.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resolved name so the absent view can be located in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
