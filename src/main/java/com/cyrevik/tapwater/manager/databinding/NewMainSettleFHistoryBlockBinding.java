/*
 * Binds the views of the new_main_settle_f_history_block layout to typed fields. inflate builds
 * the view tree from that layout and passes its root to bind. bind looks up three child views by
 * id, reuses the root as a fourth, and only then calls the private constructor. If any child is
 * absent, bind throws a NullPointerException that names its id, so every instance holds non-null
 * views.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

@SuppressWarnings("all")
public final class NewMainSettleFHistoryBlockBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView settleCycleDateTextView;

  @NonNull
  public final ConstraintLayout settleCycleHistoryView;

  /**
   * This is the same object as rootView, because bind assigns the root itself here instead of
   * searching for it.
   */
  @NonNull
  public final LinearLayout settleFHistoryBlokLinearLayout;

  @NonNull
  public final ImageView toHistoryButton;

  private NewMainSettleFHistoryBlockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView settleCycleDateTextView, @NonNull ConstraintLayout settleCycleHistoryView,
      @NonNull LinearLayout settleFHistoryBlokLinearLayout, @NonNull ImageView toHistoryButton) {
    this.rootView = rootView;
    this.settleCycleDateTextView = settleCycleDateTextView;
    this.settleCycleHistoryView = settleCycleHistoryView;
    this.settleFHistoryBlokLinearLayout = settleFHistoryBlokLinearLayout;
    this.toHistoryButton = toHistoryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMainSettleFHistoryBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMainSettleFHistoryBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root while leaving it detached.
    // If attachToParent is true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.new_main_settle_f_history_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMainSettleFHistoryBlockBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // id is set before each lookup, so a break leaves it holding the id that failed. For example,
    // a layout without toHistoryButton leaves id at R.id.toHistoryButton.
    missingId: {
      id = R.id.settleCycleDateTextView;
      TextView settleCycleDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (settleCycleDateTextView == null) {
        break missingId;
      }

      id = R.id.settleCycleHistoryView;
      ConstraintLayout settleCycleHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (settleCycleHistoryView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout. No null check is
      // needed because this is the argument itself.
      LinearLayout settleFHistoryBlokLinearLayout = (LinearLayout) rootView;

      id = R.id.toHistoryButton;
      ImageView toHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (toHistoryButton == null) {
        break missingId;
      }

      return new NewMainSettleFHistoryBlockBinding((LinearLayout) rootView,
          settleCycleDateTextView, settleCycleHistoryView, settleFHistoryBlokLinearLayout,
          toHistoryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
