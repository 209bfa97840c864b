/*
 * Exposes the root LinearLayout and six descendant views of
 * R.layout.activity_chat_item_message_system_prompt as typed final fields. inflate creates the
 * view tree and hands it to bind. bind resolves each id in turn and either calls the private
 * constructor with all six views or throws, naming the first one missing. The object stores
 * references only and has no mutable state.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.cyrevik.tapwater.manager.R;

public final class ActivityChatItemMessageSystemPromptBinding implements ViewBinding {
  /**
   * Stays private and is returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardMessage4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvDisclaimer4ChatMainMessage;

  /**
   * Like every public field here, this is non-null once constructed, because bind rejects the tree
   * before construction if its id is absent.
   */
  @NonNull
  public final MaterialTextView tvFunctions4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvMessage4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvSender4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvTime4ChatMainMessage;

  /**
   * Reachable only from bind, after every argument has been checked.
   */
  private ActivityChatItemMessageSystemPromptBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardMessage4ChatMainMessage,
      @NonNull MaterialTextView tvDisclaimer4ChatMainMessage,
      @NonNull MaterialTextView tvFunctions4ChatMainMessage,
      @NonNull MaterialTextView tvMessage4ChatMainMessage,
      @NonNull MaterialTextView tvSender4ChatMainMessage,
      @NonNull MaterialTextView tvTime4ChatMainMessage) {
    this.rootView = rootView;
    this.cardMessage4ChatMainMessage = cardMessage4ChatMainMessage;
    this.tvDisclaimer4ChatMainMessage = tvDisclaimer4ChatMainMessage;
    this.tvFunctions4ChatMainMessage = tvFunctions4ChatMainMessage;
    this.tvMessage4ChatMainMessage = tvMessage4ChatMainMessage;
    this.tvSender4ChatMainMessage = tvSender4ChatMainMessage;
    this.tvTime4ChatMainMessage = tvTime4ChatMainMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatItemMessageSystemPromptBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the root element cannot be applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatItemMessageSystemPromptBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the inflated root; the parent is used only to
    // build layout params.
    View root = inflater.inflate(R.layout.activity_chat_item_message_system_prompt, parent, false);
    // Needs a non-null parent when attachToParent is true, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatItemMessageSystemPromptBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The check order decides which id is reported: if cardMessage4ChatMainMessage and
    // tvTime4ChatMainMessage are both missing, only cardMessage4ChatMainMessage appears in the
    // exception.
    missingId: {
      id = R.id.cardMessage4ChatMainMessage;
      MaterialCardView cardMessage4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardMessage4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer4ChatMainMessage;
      MaterialTextView tvDisclaimer4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer4ChatMainMessage == null) {
        break missingId;
      }

      // A view under this id that is not a MaterialTextView throws ClassCastException at this
      // assignment.
      id = R.id.tvFunctions4ChatMainMessage;
      MaterialTextView tvFunctions4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctions4ChatMainMessage == null) {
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

      // Binding a root that is not a LinearLayout fails at this cast.
      return new ActivityChatItemMessageSystemPromptBinding((LinearLayout) rootView,
          cardMessage4ChatMainMessage, tvDisclaimer4ChatMainMessage, tvFunctions4ChatMainMessage,
          tvMessage4ChatMainMessage, tvSender4ChatMainMessage, tvTime4ChatMainMessage);
    }
    // id still holds the value that failed, which is resolved to a name like
    // com.cyrevik.tapwater.manager:id/tvFunctions4ChatMainMessage for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
