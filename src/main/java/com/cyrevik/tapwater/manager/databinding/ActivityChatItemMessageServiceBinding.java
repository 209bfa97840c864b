/*
 * Wraps the service chat-message layout, giving direct access to its root LinearLayout plus one
 * card and three text views. inflate creates the view tree and passes it to bind. bind looks up
 * the four ids in order and constructs the binding only if all are found; otherwise it throws
 * naming the first missing one.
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

public final class ActivityChatItemMessageServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardMessage4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvMessage4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvSender4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvTime4ChatMainMessage;

  private ActivityChatItemMessageServiceBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardMessage4ChatMainMessage,
      @NonNull MaterialTextView tvMessage4ChatMainMessage,
      @NonNull MaterialTextView tvSender4ChatMainMessage,
      @NonNull MaterialTextView tvTime4ChatMainMessage) {
    this.rootView = rootView;
    this.cardMessage4ChatMainMessage = cardMessage4ChatMainMessage;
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
  public static ActivityChatItemMessageServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The root is then neither attached nor given
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatItemMessageServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout root, which bind requires,
    // while still taking layout params from the parent. The root is added separately when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat_item_message_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatItemMessageServiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // With only four lookups, a layout missing both tvMessage4ChatMainMessage and
    // tvTime4ChatMainMessage reports tvMessage4ChatMainMessage, since it is checked second.
    missingId: {
      id = R.id.cardMessage4ChatMainMessage;
      MaterialCardView cardMessage4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardMessage4ChatMainMessage == null) {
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

      // This runs only after all four views were found. The cast requires the root to be a
      // LinearLayout.
      return new ActivityChatItemMessageServiceBinding((LinearLayout) rootView, cardMessage4ChatMainMessage,
          tvMessage4ChatMainMessage, tvSender4ChatMainMessage, tvTime4ChatMainMessage);
    }
    // Converts the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
