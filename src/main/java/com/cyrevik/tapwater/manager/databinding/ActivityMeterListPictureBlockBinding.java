/*
 * Binds one activity_meter_list_picture_block layout: a ConstraintLayout root holding a CheckBox,
 * two TextViews and a Button. inflate builds that tree from the layout resource and passes it to
 * bind. bind finds the four children by id, in a fixed order, and returns a binding only when all
 * four exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMeterListPictureBlockBinding implements ViewBinding {
  /**
   * The layout root, as given to bind. getRoot returns this object unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox meterPictureCheckBox;

  @NonNull
  public final TextView meterPictureNameTextView;

  @NonNull
  public final Button meterPictureOperationButton;

  @NonNull
  public final TextView meterPictureStatusTextView;

  /**
   * Private, so bind is the only caller, and it calls this only after all four views were found.
   */
  private ActivityMeterListPictureBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox meterPictureCheckBox, @NonNull TextView meterPictureNameTextView,
      @NonNull Button meterPictureOperationButton, @NonNull TextView meterPictureStatusTextView) {
    this.rootView = rootView;
    this.meterPictureCheckBox = meterPictureCheckBox;
    this.meterPictureNameTextView = meterPictureNameTextView;
    this.meterPictureOperationButton = meterPictureOperationButton;
    this.meterPictureStatusTextView = meterPictureStatusTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterListPictureBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment; the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterListPictureBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, not parent. The parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.activity_meter_list_picture_block, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterListPictureBlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on a break it names the view that was not found.
    missingId: {
      id = R.id.meterPictureCheckBox;
      CheckBox meterPictureCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (meterPictureCheckBox == null) {
        break missingId;
      }

      id = R.id.meterPictureNameTextView;
      TextView meterPictureNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterPictureNameTextView == null) {
        break missingId;
      }

      id = R.id.meterPictureOperationButton;
      Button meterPictureOperationButton = ViewBindings.findChildViewById(rootView, id);
      if (meterPictureOperationButton == null) {
        break missingId;
      }

      id = R.id.meterPictureStatusTextView;
      TextView meterPictureStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterPictureStatusTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityMeterListPictureBlockBinding((ConstraintLayout) rootView,
          meterPictureCheckBox, meterPictureNameTextView, meterPictureOperationButton,
          meterPictureStatusTextView);
    }
    // Turns the int id into its package:id/name string, for example ending in
    // id/meterPictureCheckBox when the CheckBox is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
