/*
 * Gives typed access to the views of the activity_household_main_list_block layout. The inflate
 * overloads build the view tree from that layout and pass its root to bind. bind looks up the four
 * required children by id and either returns a holder for them or throws, naming the first one it
 * could not find. The LinearLayout root stays private behind getRoot, while the children are
 * public final fields set once by the private constructor, so instances come only from inflate or
 * bind.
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

public final class ActivityHouseholdMainListBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button householdDetailButton;

  @NonNull
  public final TextView householdNameTextView4HouseholdFragment;

  @NonNull
  public final TextView householdStatusTextView;

  @NonNull
  public final LinearLayout userDataLinearLayout;

  private ActivityHouseholdMainListBlockBinding(@NonNull LinearLayout rootView,
      @NonNull Button householdDetailButton,
      @NonNull TextView householdNameTextView4HouseholdFragment,
      @NonNull TextView householdStatusTextView, @NonNull LinearLayout userDataLinearLayout) {
    this.rootView = rootView;
    this.householdDetailButton = householdDetailButton;
    this.householdNameTextView4HouseholdFragment = householdNameTextView4HouseholdFragment;
    this.householdStatusTextView = householdStatusTextView;
    this.userDataLinearLayout = userDataLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHouseholdMainListBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root is detached and its layout params
    // are not derived from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseholdMainListBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false and adds the view itself afterwards, so bind receives the
    // layout's own root rather than the parent; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_household_main_list_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseholdMainListBlockBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.householdDetailButton;
      // findChildViewById searches the root's descendants but not the root itself, and yields null
      // for every id when the root is not a ViewGroup.
      Button householdDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailButton == null) {
        break missingId;
      }

      id = R.id.householdNameTextView4HouseholdFragment;
      TextView householdNameTextView4HouseholdFragment = ViewBindings.findChildViewById(rootView, id);
      if (householdNameTextView4HouseholdFragment == null) {
        break missingId;
      }

      id = R.id.householdStatusTextView;
      TextView householdStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (householdStatusTextView == null) {
        break missingId;
      }

      id = R.id.userDataLinearLayout;
      LinearLayout userDataLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (userDataLinearLayout == null) {
        break missingId;
      }

      return new ActivityHouseholdMainListBlockBinding((LinearLayout) rootView, householdDetailButton,
          householdNameTextView4HouseholdFragment, householdStatusTextView, userDataLinearLayout);
    }
    // If, say, only userDataLinearLayout is absent, id still holds R.id.userDataLinearLayout and
    // the message ends with its name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
