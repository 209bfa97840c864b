/*
 * Gives typed, non-null access to the nine views of the activity_app_setting layout, among them a
 * FrameLayout and three nested ConstraintLayout containers. Both inflate overloads build the view
 * tree and pass its root to bind. bind can also wrap a root that was inflated elsewhere. bind
 * resolves each id in turn, builds the binding only if all nine are found, and otherwise throws
 * with the name of the first missing id. The fields are final, so a binding stays tied to the one
 * view tree it was built from.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityAppSettingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is typed ConstraintLayout because bind casts the given root
   * to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout appSettingFrameLayout;

  @NonNull
  public final ConstraintLayout appSettingView;

  @NonNull
  public final ImageButton backFromImageButton;

  @NonNull
  public final Button goToTakePhotoButton;

  @NonNull
  public final ConstraintLayout initAppSettingBottomView;

  @NonNull
  public final TextView initAppSettingTopTitleTextView;

  @NonNull
  public final ConstraintLayout initAppSettingTopView;

  @NonNull
  public final Button resetSettingDefaultConfigButton;

  @NonNull
  public final TextView textView;

  /**
   * Arguments are positional, and several share a type, such as three ConstraintLayout and two
   * TextView parameters. Swapping two of them in bind's call would still compile but would wire
   * the wrong views into the fields.
   */
  private ActivityAppSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout appSettingFrameLayout, @NonNull ConstraintLayout appSettingView,
      @NonNull ImageButton backFromImageButton, @NonNull Button goToTakePhotoButton,
      @NonNull ConstraintLayout initAppSettingBottomView,
      @NonNull TextView initAppSettingTopTitleTextView,
      @NonNull ConstraintLayout initAppSettingTopView,
      @NonNull Button resetSettingDefaultConfigButton, @NonNull TextView textView) {
    this.rootView = rootView;
    this.appSettingFrameLayout = appSettingFrameLayout;
    this.appSettingView = appSettingView;
    this.backFromImageButton = backFromImageButton;
    this.goToTakePhotoButton = goToTakePhotoButton;
    this.initAppSettingBottomView = initAppSettingBottomView;
    this.initAppSettingTopTitleTextView = initAppSettingTopTitleTextView;
    this.initAppSettingTopView = initAppSettingTopView;
    this.resetSettingDefaultConfigButton = resetSettingDefaultConfigButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout params. Attaching
    // happens separately below, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_app_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order listed. Each sets id first, so a break leaves id holding the
      // resource that was not found.
      id = R.id.appSettingFrameLayout;
      FrameLayout appSettingFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (appSettingFrameLayout == null) {
        break missingId;
      }

      id = R.id.appSettingView;
      ConstraintLayout appSettingView = ViewBindings.findChildViewById(rootView, id);
      if (appSettingView == null) {
        break missingId;
      }

      id = R.id.backFromImageButton;
      ImageButton backFromImageButton = ViewBindings.findChildViewById(rootView, id);
      if (backFromImageButton == null) {
        break missingId;
      }

      id = R.id.goToTakePhotoButton;
      Button goToTakePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (goToTakePhotoButton == null) {
        break missingId;
      }

      id = R.id.initAppSettingBottomView;
      ConstraintLayout initAppSettingBottomView = ViewBindings.findChildViewById(rootView, id);
      if (initAppSettingBottomView == null) {
        break missingId;
      }

      id = R.id.initAppSettingTopTitleTextView;
      TextView initAppSettingTopTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (initAppSettingTopTitleTextView == null) {
        break missingId;
      }

      id = R.id.initAppSettingTopView;
      ConstraintLayout initAppSettingTopView = ViewBindings.findChildViewById(rootView, id);
      if (initAppSettingTopView == null) {
        break missingId;
      }

      id = R.id.resetSettingDefaultConfigButton;
      Button resetSettingDefaultConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (resetSettingDefaultConfigButton == null) {
        break missingId;
      }

      // Checked last. A layout missing both appSettingFrameLayout and textView reports
      // appSettingFrameLayout, because the first failed lookup ends the search.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Only reached after all nine lookups succeeded. The root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityAppSettingBinding((ConstraintLayout) rootView, appSettingFrameLayout,
          appSettingView, backFromImageButton, goToTakePhotoButton, initAppSettingBottomView,
          initAppSettingTopTitleTextView, initAppSettingTopView, resetSettingDefaultConfigButton,
          textView);
    }
    // Converts the int id into its package:type/entry name, so the exception names the missing
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
