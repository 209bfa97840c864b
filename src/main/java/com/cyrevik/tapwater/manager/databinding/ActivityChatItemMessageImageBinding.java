/*
 * Wraps the inflated image chat-message layout and exposes its root LinearLayout and nine child
 * views as final, non-null fields. The two inflate overloads only create the view tree and hand it
 * to bind. bind checks each id in turn and builds the binding only when every lookup succeeds.
 * Because of that, a caller can use the fields without null checks, but a layout that lacks any of
 * these ids fails fast with the name of the first missing id.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.cyrevik.tapwater.manager.R;

public final class ActivityChatItemMessageImageBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed as LinearLayout because bind casts the supplied view to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnRetry4ChatMainMessage;

  @NonNull
  public final MaterialCardView cardMessage4ChatMainMessage;

  @NonNull
  public final LinearLayout failedOverlay4ChatMainMessage;

  /**
   * The field has the most specific type of all nine, ShapeableImageView. In bind, a view with
   * this id of a plainer image class would fail the implicit cast with ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivImage4ChatMainMessage;

  @NonNull
  public final ProgressBar progressBar4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvSender4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvStatus4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvTime4ChatMainMessage;

  @NonNull
  public final LinearLayout uploadOverlay4ChatMainMessage;

  private ActivityChatItemMessageImageBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnRetry4ChatMainMessage,
      @NonNull MaterialCardView cardMessage4ChatMainMessage,
      @NonNull LinearLayout failedOverlay4ChatMainMessage,
      @NonNull ShapeableImageView ivImage4ChatMainMessage,
      @NonNull ProgressBar progressBar4ChatMainMessage,
      @NonNull MaterialTextView tvSender4ChatMainMessage,
      @NonNull MaterialTextView tvStatus4ChatMainMessage,
      @NonNull MaterialTextView tvTime4ChatMainMessage,
      @NonNull LinearLayout uploadOverlay4ChatMainMessage) {
    this.rootView = rootView;
    this.btnRetry4ChatMainMessage = btnRetry4ChatMainMessage;
    this.cardMessage4ChatMainMessage = cardMessage4ChatMainMessage;
    this.failedOverlay4ChatMainMessage = failedOverlay4ChatMainMessage;
    this.ivImage4ChatMainMessage = ivImage4ChatMainMessage;
    this.progressBar4ChatMainMessage = progressBar4ChatMainMessage;
    this.tvSender4ChatMainMessage = tvSender4ChatMainMessage;
    this.tvStatus4ChatMainMessage = tvStatus4ChatMainMessage;
    this.tvTime4ChatMainMessage = tvTime4ChatMainMessage;
    this.uploadOverlay4ChatMainMessage = uploadOverlay4ChatMainMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatItemMessageImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatItemMessageImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that the returned value is the layout root and not the
    // parent. The parent, if any, is used only for layout params. The explicit addView then
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat_item_message_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatItemMessageImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups follow the declaration order of the fields. For example, if both
    // uploadOverlay4ChatMainMessage and failedOverlay4ChatMainMessage were missing,
    // failedOverlay4ChatMainMessage would be reported, since it is checked third and the other
    // last.
    missingId: {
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

      id = R.id.failedOverlay4ChatMainMessage;
      LinearLayout failedOverlay4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (failedOverlay4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.ivImage4ChatMainMessage;
      ShapeableImageView ivImage4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.progressBar4ChatMainMessage;
      ProgressBar progressBar4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressBar4ChatMainMessage == null) {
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

      id = R.id.uploadOverlay4ChatMainMessage;
      LinearLayout uploadOverlay4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (uploadOverlay4ChatMainMessage == null) {
        break missingId;
      }

      // Only reached after all nine lookups passed. The cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new ActivityChatItemMessageImageBinding((LinearLayout) rootView, btnRetry4ChatMainMessage,
          cardMessage4ChatMainMessage, failedOverlay4ChatMainMessage, ivImage4ChatMainMessage,
          progressBar4ChatMainMessage, tvSender4ChatMainMessage, tvStatus4ChatMainMessage,
          tvTime4ChatMainMessage, uploadOverlay4ChatMainMessage);
    }
    // id is the value set just before the lookup that broke out. It is turned into its
    // package:type/entry name, so the error text identifies the view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
