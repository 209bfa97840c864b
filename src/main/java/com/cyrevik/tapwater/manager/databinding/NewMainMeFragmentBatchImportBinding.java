/*
 * Binds a layout with a ConstraintLayout root holding three text views and a button, which bind
 * looks up by id after either inflate overload inflates the layout. Lookups run in field order and
 * stop at the first absent id, which is reported by resource name in a NullPointerException. The
 * root is cast to ConstraintLayout only once all four views are found.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class NewMainMeFragmentBatchImportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView batchImportHouseholdShowPassTextView;

  @NonNull
  public final TextView batchImportHouseholdTextView;

  /**
   * The field is typed as the framework Button, so a MaterialButton or other Button subclass in
   * the layout also fits, but only Button members are visible through it.
   */
  @NonNull
  public final Button closeBatchImportHouseholdButton;

  @NonNull
  public final TextView title4BatchImportHouseholdTextView;

  private NewMainMeFragmentBatchImportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView batchImportHouseholdShowPassTextView,
      @NonNull TextView batchImportHouseholdTextView,
      @NonNull Button closeBatchImportHouseholdButton,
      @NonNull TextView title4BatchImportHouseholdTextView) {
    this.rootView = rootView;
    this.batchImportHouseholdShowPassTextView = batchImportHouseholdShowPassTextView;
    this.batchImportHouseholdTextView = batchImportHouseholdTextView;
    this.closeBatchImportHouseholdButton = closeBatchImportHouseholdButton;
    this.title4BatchImportHouseholdTextView = title4BatchImportHouseholdTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMainMeFragmentBatchImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it before
   * bind looks up the children.
   */
  @NonNull
  public static NewMainMeFragmentBatchImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_main_me_fragment_batch_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMainMeFragmentBatchImportBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break exits with id set to the failed lookup. For example, if
    // title4BatchImportHouseholdTextView and batchImportHouseholdTextView are both absent, the
    // message names batchImportHouseholdTextView, which is checked earlier.
    missingId: {
      id = R.id.batchImportHouseholdShowPassTextView;
      TextView batchImportHouseholdShowPassTextView = ViewBindings.findChildViewById(rootView, id);
      if (batchImportHouseholdShowPassTextView == null) {
        break missingId;
      }

      id = R.id.batchImportHouseholdTextView;
      TextView batchImportHouseholdTextView = ViewBindings.findChildViewById(rootView, id);
      if (batchImportHouseholdTextView == null) {
        break missingId;
      }

      id = R.id.closeBatchImportHouseholdButton;
      Button closeBatchImportHouseholdButton = ViewBindings.findChildViewById(rootView, id);
      if (closeBatchImportHouseholdButton == null) {
        break missingId;
      }

      id = R.id.title4BatchImportHouseholdTextView;
      TextView title4BatchImportHouseholdTextView = ViewBindings.findChildViewById(rootView, id);
      if (title4BatchImportHouseholdTextView == null) {
        break missingId;
      }

      return new NewMainMeFragmentBatchImportBinding((ConstraintLayout) rootView,
          batchImportHouseholdShowPassTextView, batchImportHouseholdTextView,
          closeBatchImportHouseholdButton, title4BatchImportHouseholdTextView);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
