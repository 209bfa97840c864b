/*
 * Holds typed references to the views of the activity_user_close layout under a ConstraintLayout
 * root: a nested ConstraintLayout, a check box, a button, an image button, a table and a text
 * view. inflate creates the tree from the layout resource and forwards its root to bind. bind
 * looks up the six required views in a fixed order, throws on the first absent one, and otherwise
 * builds the binding through the private constructor, so each public field holds a found view.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityUserCloseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addMeterTopLayout;

  @NonNull
  public final CheckBox agreeUserCloseCheckBox;

  @NonNull
  public final Button applyUserCloseButton;

  @NonNull
  public final ImageButton backFromUserCloseButton;

  @NonNull
  public final TableLayout meterAddDetailTableLayout;

  @NonNull
  public final TextView title4UserCloseTextView;

  /**
   * Only bind calls this, after confirming every argument was found.
   */
  private ActivityUserCloseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addMeterTopLayout, @NonNull CheckBox agreeUserCloseCheckBox,
      @NonNull Button applyUserCloseButton, @NonNull ImageButton backFromUserCloseButton,
      @NonNull TableLayout meterAddDetailTableLayout, @NonNull TextView title4UserCloseTextView) {
    this.rootView = rootView;
    this.addMeterTopLayout = addMeterTopLayout;
    this.agreeUserCloseCheckBox = agreeUserCloseCheckBox;
    this.applyUserCloseButton = applyUserCloseButton;
    this.backFromUserCloseButton = backFromUserCloseButton;
    this.meterAddDetailTableLayout = meterAddDetailTableLayout;
    this.title4UserCloseTextView = title4UserCloseTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout parameters on the
    // root while still returning the root itself for bind.
    View root = inflater.inflate(R.layout.activity_user_close, parent, false);
    // parent may be null only when this is false; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCloseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the ID of the lookup in progress, which is what lets the single throw below
    // name whichever of the six views broke the chain.
    missingId: {
      id = R.id.addMeterTopLayout;
      ConstraintLayout addMeterTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (addMeterTopLayout == null) {
        break missingId;
      }

      id = R.id.agreeUserCloseCheckBox;
      // The declared type must match the view's real class in the layout; the assignment from the
      // generic lookup otherwise fails with ClassCastException.
      CheckBox agreeUserCloseCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeUserCloseCheckBox == null) {
        break missingId;
      }

      id = R.id.applyUserCloseButton;
      Button applyUserCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (applyUserCloseButton == null) {
        break missingId;
      }

      id = R.id.backFromUserCloseButton;
      ImageButton backFromUserCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (backFromUserCloseButton == null) {
        break missingId;
      }

      id = R.id.meterAddDetailTableLayout;
      TableLayout meterAddDetailTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (meterAddDetailTableLayout == null) {
        break missingId;
      }

      id = R.id.title4UserCloseTextView;
      TextView title4UserCloseTextView = ViewBindings.findChildViewById(rootView, id);
      if (title4UserCloseTextView == null) {
        break missingId;
      }

      // The root passed to bind is cast to ConstraintLayout here, so binding some other view type
      // throws.
      return new ActivityUserCloseBinding((ConstraintLayout) rootView, addMeterTopLayout,
          agreeUserCloseCheckBox, applyUserCloseButton, backFromUserCloseButton,
          meterAddDetailTableLayout, title4UserCloseTextView);
    }
    // Example: without title4UserCloseTextView in the layout, the first five lookups succeed, the
    // sixth returns null, and the exception names id/title4UserCloseTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
