/*
 * Gives typed access to the photo archive settings form: a LinearLayout root holding three
 * SwitchCompat toggles, a RadioGroup with its title and two RadioButtons, and a save button.
 * Construction goes through bind, reached directly or from either inflate overload; it looks up
 * the eight children one by one and returns a binding only when none is missing. Callers read and
 * wire these public final fields; nothing here sets their state or listeners.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityPhotoArchiveConfigBinding implements ViewBinding {
  /**
   * Same object as the view given to bind; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat photoEnabledSwitch;

  @NonNull
  public final RadioButton photoModeEvery;

  @NonNull
  public final RadioButton photoModeFirst;

  @NonNull
  public final RadioGroup photoModeGroup;

  @NonNull
  public final TextView photoModeTitle;

  @NonNull
  public final SwitchCompat photoOcrSwitch;

  @NonNull
  public final SwitchCompat requirePhotoSwitch;

  @NonNull
  public final Button savePhotoArchiveConfigButton;

  private ActivityPhotoArchiveConfigBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat photoEnabledSwitch, @NonNull RadioButton photoModeEvery,
      @NonNull RadioButton photoModeFirst, @NonNull RadioGroup photoModeGroup,
      @NonNull TextView photoModeTitle, @NonNull SwitchCompat photoOcrSwitch,
      @NonNull SwitchCompat requirePhotoSwitch, @NonNull Button savePhotoArchiveConfigButton) {
    this.rootView = rootView;
    this.photoEnabledSwitch = photoEnabledSwitch;
    this.photoModeEvery = photoModeEvery;
    this.photoModeFirst = photoModeFirst;
    this.photoModeGroup = photoModeGroup;
    this.photoModeTitle = photoModeTitle;
    this.photoOcrSwitch = photoOcrSwitch;
    this.requirePhotoSwitch = requirePhotoSwitch;
    this.savePhotoArchiveConfigButton = savePhotoArchiveConfigButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoArchiveConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root's layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoArchiveConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call; the manual addView below is the only place the
    // root is attached, so it is added at most once.
    View root = inflater.inflate(R.layout.activity_photo_archive_config, parent, false);
    // Requires parent to be non-null whenever this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoArchiveConfigBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      id = R.id.photoEnabledSwitch;
      SwitchCompat photoEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (photoEnabledSwitch == null) {
        break missingId;
      }

      // The two radio buttons are found by their own ids under the root, separately from
      // photoModeGroup; bind does not check that they sit inside the group.
      id = R.id.photoModeEvery;
      RadioButton photoModeEvery = ViewBindings.findChildViewById(rootView, id);
      if (photoModeEvery == null) {
        break missingId;
      }

      id = R.id.photoModeFirst;
      RadioButton photoModeFirst = ViewBindings.findChildViewById(rootView, id);
      if (photoModeFirst == null) {
        break missingId;
      }

      id = R.id.photoModeGroup;
      RadioGroup photoModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (photoModeGroup == null) {
        break missingId;
      }

      id = R.id.photoModeTitle;
      TextView photoModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoModeTitle == null) {
        break missingId;
      }

      id = R.id.photoOcrSwitch;
      SwitchCompat photoOcrSwitch = ViewBindings.findChildViewById(rootView, id);
      if (photoOcrSwitch == null) {
        break missingId;
      }

      id = R.id.requirePhotoSwitch;
      SwitchCompat requirePhotoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (requirePhotoSwitch == null) {
        break missingId;
      }

      id = R.id.savePhotoArchiveConfigButton;
      Button savePhotoArchiveConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (savePhotoArchiveConfigButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast fails with
      // ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityPhotoArchiveConfigBinding((LinearLayout) rootView, photoEnabledSwitch,
          photoModeEvery, photoModeFirst, photoModeGroup, photoModeTitle, photoOcrSwitch,
          requirePhotoSwitch, savePhotoArchiveConfigButton);
    }
    // id holds the lookup that failed; for instance, with only photoOcrSwitch absent, the first
    // five lookups pass and the message names the photoOcrSwitch resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
