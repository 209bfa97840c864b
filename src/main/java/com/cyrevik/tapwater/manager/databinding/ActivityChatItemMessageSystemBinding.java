/*
 * Wraps the system chat-message layout, the largest of these bindings, with a root LinearLayout
 * and fourteen child views. The children are a mix of card, TextView, MaterialTextView and
 * LinearLayout types. The inflate overloads produce the view tree and delegate to bind. bind
 * resolves the fourteen ids in field order and constructs the binding only when every one is
 * present, so all public fields are non-null. A missing id stops bind at that point with a
 * NullPointerException carrying the resource name.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.cyrevik.tapwater.manager.R;

public final class ActivityChatItemMessageSystemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the supplied root to LinearLayout before it is stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardMessage4ChatMainMessage;

  /**
   * tvActionHint, tvDescription and tvTitle are plain TextView, unlike the MaterialTextView
   * fields. Code that needs the Material subclass cannot use these fields for it without a cast.
   */
  @NonNull
  public final TextView tvActionHint;

  /**
   * This field is typed LinearLayout despite its name, like the other three FunctionalDescription
   * fields. Only container methods are available on it.
   */
  @NonNull
  public final LinearLayout tvCameraFunctionalDescription4ChatMainMessage;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final MaterialTextView tvDisclaimer4ChatMainMessage;

  @NonNull
  public final LinearLayout tvFunctionalDescription4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvMessage4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvSender4ChatMainMessage;

  @NonNull
  public final TextView tvTextFunctionalContent4ChatMainMessage;

  @NonNull
  public final LinearLayout tvTextFunctionalDescription4ChatMainMessage;

  @NonNull
  public final MaterialTextView tvTime4ChatMainMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoiceFunctionalContent4ChatMainMessage;

  @NonNull
  public final LinearLayout tvVoiceFunctionalDescription4ChatMainMessage;

  /**
   * The constructor is private and receives fourteen views that bind has already checked for null.
   * Argument order must match the field order used in bind's final call.
   */
  private ActivityChatItemMessageSystemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardMessage4ChatMainMessage, @NonNull TextView tvActionHint,
      @NonNull LinearLayout tvCameraFunctionalDescription4ChatMainMessage,
      @NonNull TextView tvDescription, @NonNull MaterialTextView tvDisclaimer4ChatMainMessage,
      @NonNull LinearLayout tvFunctionalDescription4ChatMainMessage,
      @NonNull MaterialTextView tvMessage4ChatMainMessage,
      @NonNull MaterialTextView tvSender4ChatMainMessage,
      @NonNull TextView tvTextFunctionalContent4ChatMainMessage,
      @NonNull LinearLayout tvTextFunctionalDescription4ChatMainMessage,
      @NonNull MaterialTextView tvTime4ChatMainMessage, @NonNull TextView tvTitle,
      @NonNull TextView tvVoiceFunctionalContent4ChatMainMessage,
      @NonNull LinearLayout tvVoiceFunctionalDescription4ChatMainMessage) {
    this.rootView = rootView;
    this.cardMessage4ChatMainMessage = cardMessage4ChatMainMessage;
    this.tvActionHint = tvActionHint;
    this.tvCameraFunctionalDescription4ChatMainMessage = tvCameraFunctionalDescription4ChatMainMessage;
    this.tvDescription = tvDescription;
    this.tvDisclaimer4ChatMainMessage = tvDisclaimer4ChatMainMessage;
    this.tvFunctionalDescription4ChatMainMessage = tvFunctionalDescription4ChatMainMessage;
    this.tvMessage4ChatMainMessage = tvMessage4ChatMainMessage;
    this.tvSender4ChatMainMessage = tvSender4ChatMainMessage;
    this.tvTextFunctionalContent4ChatMainMessage = tvTextFunctionalContent4ChatMainMessage;
    this.tvTextFunctionalDescription4ChatMainMessage = tvTextFunctionalDescription4ChatMainMessage;
    this.tvTime4ChatMainMessage = tvTime4ChatMainMessage;
    this.tvTitle = tvTitle;
    this.tvVoiceFunctionalContent4ChatMainMessage = tvVoiceFunctionalContent4ChatMainMessage;
    this.tvVoiceFunctionalDescription4ChatMainMessage = tvVoiceFunctionalDescription4ChatMainMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatItemMessageSystemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the full overload with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatItemMessageSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned view is the layout root rather than the
    // parent. The parent, if given, only provides layout params. The addView below performs the
    // attach and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chat_item_message_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatItemMessageSystemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The assigned variable's type drives an implicit cast on each lookup. For example, a view
    // with id tvTitle must be a TextView, or bind throws ClassCastException rather than breaking
    // out.
    missingId: {
      id = R.id.cardMessage4ChatMainMessage;
      MaterialCardView cardMessage4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardMessage4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.tvActionHint;
      TextView tvActionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvActionHint == null) {
        break missingId;
      }

      id = R.id.tvCameraFunctionalDescription4ChatMainMessage;
      LinearLayout tvCameraFunctionalDescription4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraFunctionalDescription4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer4ChatMainMessage;
      MaterialTextView tvDisclaimer4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.tvFunctionalDescription4ChatMainMessage;
      LinearLayout tvFunctionalDescription4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctionalDescription4ChatMainMessage == null) {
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

      id = R.id.tvTextFunctionalContent4ChatMainMessage;
      TextView tvTextFunctionalContent4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTextFunctionalContent4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.tvTextFunctionalDescription4ChatMainMessage;
      LinearLayout tvTextFunctionalDescription4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTextFunctionalDescription4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.tvTime4ChatMainMessage;
      MaterialTextView tvTime4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTime4ChatMainMessage == null) {
        break missingId;
      }

      // tvTitle is checked after tvTime4ChatMainMessage and before the two Voice views. If tvTitle
      // and tvVoiceFunctionalContent4ChatMainMessage were both missing, tvTitle would be reported.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVoiceFunctionalContent4ChatMainMessage;
      TextView tvVoiceFunctionalContent4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceFunctionalContent4ChatMainMessage == null) {
        break missingId;
      }

      id = R.id.tvVoiceFunctionalDescription4ChatMainMessage;
      LinearLayout tvVoiceFunctionalDescription4ChatMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceFunctionalDescription4ChatMainMessage == null) {
        break missingId;
      }

      // Reached only once all fourteen lookups returned non-null. The root cast throws
      // ClassCastException if the view passed in is not a LinearLayout.
      return new ActivityChatItemMessageSystemBinding((LinearLayout) rootView, cardMessage4ChatMainMessage,
          tvActionHint, tvCameraFunctionalDescription4ChatMainMessage, tvDescription,
          tvDisclaimer4ChatMainMessage, tvFunctionalDescription4ChatMainMessage,
          tvMessage4ChatMainMessage, tvSender4ChatMainMessage, tvTextFunctionalContent4ChatMainMessage,
          tvTextFunctionalDescription4ChatMainMessage, tvTime4ChatMainMessage, tvTitle,
          tvVoiceFunctionalContent4ChatMainMessage, tvVoiceFunctionalDescription4ChatMainMessage);
    }
    // id holds the id from the lookup that broke out, and getResourceName yields its
    // package:type/entry name, such as one ending in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
