/*
 * Binds R.layout.activity_chat_item_message_user, whose root is a LinearLayout, to seven typed
 * final fields. inflate builds the view tree and passes it to bind. bind looks up each required id
 * beneath the root in a fixed order, then calls the private constructor only once all seven are
 * found. If any id is absent, it throws with that id's resource name instead.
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
import com.google.android.material.textview.MaterialTextView;
import com.cyrevik.tapwater.manager.R;

public final class ActivityChatItemMessageUserBinding implements ViewBinding {
  /**
   * Returned by getRoot; not exposed as a field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup in bind requires this id to resolve to a MaterialButton or subclass.
   */
  @NonNull
  public final MaterialButton btnRetry4ChatMainMessage;

  @NonNull
  public final MaterialCardView cardMessage4ChatMainMessage;

  /**
   * Typed as a LinearLayout, so the layout must place a LinearLayout or subclass under this id.
   */
  @NonNull
  public final LinearLayout failedStatus4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvMessage4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvSender4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvStatus4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvTime4ChatMainMessage;

  /**
   * Only bind calls this, and only after every view has been found non-null.
   */
  private ActivityChatItemMessageUserBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnRetry4ChatMainMessage,
      @NonNull MaterialCardView cardMessage4ChatMainMessage,
      @NonNull LinearLayout failedStatus4ChatMainMessage,
      @NonNull MaterialTextView tvMessage4ChatMainMessage,
      @NonNull MaterialTextView tvSender4ChatMainMessage,
      @NonNull MaterialTextView tvStatus4ChatMainMessage,
      @NonNull MaterialTextView tvTime4ChatMainMessage) {
    this.rootView = rootView;
    this.btnRetry4ChatMainMessage = btnRetry4ChatMainMessage;
    this.cardMessage4ChatMainMessage = cardMessage4ChatMainMessage;
    this.failedStatus4ChatMainMessage = failedStatus4ChatMainMessage;
    this.tvMessage4ChatMainMessage = tvMessage4ChatMainMessage;
    this.tvSender4ChatMainMessage = tvSender4ChatMainMessage;
    this.tvStatus4ChatMainMessage = tvStatus4ChatMainMessage;
    this.tvTime4ChatMainMessage = tvTime4ChatMainMessage;
  }

  /**
   * Gives back the LinearLayout received by bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatItemMessageUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes from the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatItemMessageUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the result is the inflated root itself; the optional attach happens just
    // below.
    View root = inflater.inflate(R.layout.activity_chat_item_message_user, parent, false);
    // Calling with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatItemMessageUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Because checks stop at the first null, only one id is ever reported: with
    // btnRetry4ChatMainMessage and tvStatus4ChatMainMessage both absent, the message names
    // btnRetry4ChatMainMessage.
    missingId: {
      // Setting id before each lookup lets the code after the block know which one failed.
      id = R.id.btnRetry4ChatMainMessage;
      MaterialButton btnRetry4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.cardMessage4ChatMainMessage;
      MaterialCardView cardMessage4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardMessage4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.failedStatus4ChatMainMessage;
      LinearLayout failedStatus4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (failedStatus4ChatMainMessage == null) {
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

      id = R.id.tvStatus4ChatMainMessage;
      MaterialTextView tvStatus4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus4ChatMainMessage == null) {
        break missingId;
      }

      // This is the final check; passing it means all seven views exist.
      id = R.id.tvTime4ChatMainMessage;
      MaterialTextView tvTime4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTime4ChatMainMessage == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout or this cast throws ClassCastException.
      return new ActivityChatItemMessageUserBinding((LinearLayout) rootView,
          btnRetry4ChatMainMessage, cardMessage4ChatMainMessage, failedStatus4ChatMainMessage,
          tvMessage4ChatMainMessage, tvSender4ChatMainMessage, tvStatus4ChatMainMessage,
          tvTime4ChatMainMessage);
    }
    // Reached only by a break; the failing int id becomes a readable name such as
    // com.cyrevik.tapwater.manager:id/tvStatus4ChatMainMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
