/*
 * Wraps the inflated audio chat-message layout and gives typed, non-null references to its root
 * LinearLayout and nine child views. Both inflate overloads end in bind, and a caller that already
 * has the root view can call bind directly. bind finds each child by id in a fixed order and calls
 * the private constructor only if all nine are found, so no instance can exist with a missing
 * view. If any id is absent, bind throws a NullPointerException that names the first one.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.cyrevik.tapwater.manager.R;

public final class ActivityChatItemMessageAudioBinding implements ViewBinding {
  /**
   * Holds the root of the layout. bind casts the view it receives to LinearLayout before storing
   * it here, and getRoot returns this same reference.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnPlay4ChatMainMessage;

  @NonNull
  public final MaterialButton btnRetry4ChatMainMessage;

  @NonNull
  public final MaterialCardView cardMessage4ChatMainMessage;

  @NonNull
  public final LinearLayout failedStatus4ChatMainMessage;

  @NonNull
  public final ProgressBar progressBar4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvDuration4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvSender4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvStatus4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvTime4ChatMainMessage;

  private ActivityChatItemMessageAudioBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnPlay4ChatMainMessage,
      @NonNull MaterialButton btnRetry4ChatMainMessage,
      @NonNull MaterialCardView cardMessage4ChatMainMessage,
      @NonNull LinearLayout failedStatus4ChatMainMessage,
      @NonNull ProgressBar progressBar4ChatMainMessage,
      @NonNull MaterialTextView tvDuration4ChatMainMessage,
      @NonNull MaterialTextView tvSender4ChatMainMessage,
      @NonNull MaterialTextView tvStatus4ChatMainMessage,
      @NonNull MaterialTextView tvTime4ChatMainMessage) {
    this.rootView = rootView;
    this.btnPlay4ChatMainMessage = btnPlay4ChatMainMessage;
    this.btnRetry4ChatMainMessage = btnRetry4ChatMainMessage;
    this.cardMessage4ChatMainMessage = cardMessage4ChatMainMessage;
    this.failedStatus4ChatMainMessage = failedStatus4ChatMainMessage;
    this.progressBar4ChatMainMessage = progressBar4ChatMainMessage;
    this.tvDuration4ChatMainMessage = tvDuration4ChatMainMessage;
    this.tvSender4ChatMainMessage = tvSender4ChatMainMessage;
    this.tvStatus4ChatMainMessage = tvStatus4ChatMainMessage;
    this.tvTime4ChatMainMessage = tvTime4ChatMainMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatItemMessageAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from any container until a caller
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatItemMessageAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching. A given parent still supplies layout params,
    // and the call returns the layout's own root rather than the parent, which is the view bind
    // needs. Attaching is done by hand below, so a caller that passes true must also pass a
    // parent.
    View root = inflater.inflate(R.layout.activity_chat_item_message_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatItemMessageAudioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup is typed by the variable it is assigned to, so a view with the right id but an
    // incompatible class throws ClassCastException instead of breaking out. If both
    // tvSender4ChatMainMessage and tvTime4ChatMainMessage were absent, the message would name
    // tvSender4ChatMainMessage, because it is checked first.
    missingId: {
      id = R.id.btnPlay4ChatMainMessage;
      MaterialButton btnPlay4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay4ChatMainMessage == null) {
        break missingId;
      }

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

      id = R.id.progressBar4ChatMainMessage;
      ProgressBar progressBar4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressBar4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.tvDuration4ChatMainMessage;
      MaterialTextView tvDuration4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration4ChatMainMessage == null) {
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

      id = R.id.tvTime4ChatMainMessage;
      MaterialTextView tvTime4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTime4ChatMainMessage == null) {
        break missingId;
      }

      // This is reached only when all nine lookups returned a view. The cast also requires
      // rootView itself to be a LinearLayout.
      return new ActivityChatItemMessageAudioBinding((LinearLayout) rootView, btnPlay4ChatMainMessage,
          btnRetry4ChatMainMessage, cardMessage4ChatMainMessage, failedStatus4ChatMainMessage,
          progressBar4ChatMainMessage, tvDuration4ChatMainMessage, tvSender4ChatMainMessage,
          tvStatus4ChatMainMessage, tvTime4ChatMainMessage);
    }
    // id still holds the value from the lookup that broke out. getResourceName renders it as
    // package:type/entry, so the message ends in a form such as id/btnRetry4ChatMainMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
