/*
 * Wraps the dialog_photo_report_confirm layout, whose root is a `LinearLayout`, in an object whose
 * public final fields point at eleven child views: two `Button`s, an `ImageButton`, a
 * `LinearLayout`, five `TextView`s, an `EditText` and a `ViewPager2`. Both `inflate` overloads end
 * in `bind`, and `bind` also serves a view tree that was inflated elsewhere. `bind` either finds
 * every id and calls the private constructor, or throws naming the first absent one. Once built,
 * the fields never change, so a caller can keep the binding as long as it keeps the views.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cyrevik.tapwater.manager.R;

/**
 * Registers no listeners and keeps no state beyond the view references themselves.
 */
public final class DialogPhotoReportConfirmBinding implements ViewBinding {
  /**
   * Private; callers reach it through `getRoot`, typed as `LinearLayout`.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button photoReportDialogCancelButton;

  @NonNull
  public final ImageButton photoReportDialogCloseButton;

  @NonNull
  public final LinearLayout photoReportDialogDotsIndicator;

  @NonNull
  public final TextView photoReportDialogMeterCodeTextView;

  @NonNull
  public final TextView photoReportDialogMeterNameTextView;

  /**
   * Declared as plain `EditText`, so any `EditText` subclass placed at this id still passes the
   * cast in `bind`.
   */
  @NonNull
  public final EditText photoReportDialogMeterValueEditText;

  @NonNull
  public final TextView photoReportDialogNoImageTextView;

  @NonNull
  public final TextView photoReportDialogReportTimeTextView;

  @NonNull
  public final TextView photoReportDialogReporterTextView;

  @NonNull
  public final Button photoReportDialogSaveButton;

  /**
   * A `ViewPager2` from AndroidX; the view at this id must be that class or a subclass of it.
   */
  @NonNull
  public final ViewPager2 photoReportDialogViewPager;

  /**
   * Takes the views in the same order `bind` looks them up. It does no checking of its own and
   * relies on `bind` to pass only non-null views.
   */
  private DialogPhotoReportConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull Button photoReportDialogCancelButton,
      @NonNull ImageButton photoReportDialogCloseButton,
      @NonNull LinearLayout photoReportDialogDotsIndicator,
      @NonNull TextView photoReportDialogMeterCodeTextView,
      @NonNull TextView photoReportDialogMeterNameTextView,
      @NonNull EditText photoReportDialogMeterValueEditText,
      @NonNull TextView photoReportDialogNoImageTextView,
      @NonNull TextView photoReportDialogReportTimeTextView,
      @NonNull TextView photoReportDialogReporterTextView,
      @NonNull Button photoReportDialogSaveButton, @NonNull ViewPager2 photoReportDialogViewPager) {
    this.rootView = rootView;
    this.photoReportDialogCancelButton = photoReportDialogCancelButton;
    this.photoReportDialogCloseButton = photoReportDialogCloseButton;
    this.photoReportDialogDotsIndicator = photoReportDialogDotsIndicator;
    this.photoReportDialogMeterCodeTextView = photoReportDialogMeterCodeTextView;
    this.photoReportDialogMeterNameTextView = photoReportDialogMeterNameTextView;
    this.photoReportDialogMeterValueEditText = photoReportDialogMeterValueEditText;
    this.photoReportDialogNoImageTextView = photoReportDialogNoImageTextView;
    this.photoReportDialogReportTimeTextView = photoReportDialogReportTimeTextView;
    this.photoReportDialogReporterTextView = photoReportDialogReporterTextView;
    this.photoReportDialogSaveButton = photoReportDialogSaveButton;
    this.photoReportDialogViewPager = photoReportDialogViewPager;
  }

  /**
   * Overrides `ViewBinding.getRoot` with the narrower `LinearLayout` type, so layout-specific
   * calls need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attach, so the root gets no
   * `LayoutParams` from a container.
   */
  @NonNull
  public static DialogPhotoReportConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When `attachToParent` is `true`, `parent` must not be null; otherwise `parent.addView` throws
   * `NullPointerException` before `bind` runs.
   */
  @NonNull
  public static DialogPhotoReportConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out here and done by hand below. That way the returned view is always the
    // layout root, which `bind` casts to `LinearLayout`, and never the parent the inflater would
    // return on attach.
    View root = inflater.inflate(R.layout.dialog_photo_report_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up eleven ids in a fixed order. If only the `ViewPager2` is missing, the ten earlier
   * lookups succeed, the break leaves `id` at `R.id.photoReportDialogViewPager`, and the exception
   * names that view.
   */
  @NonNull
  public static DialogPhotoReportConfirmBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    missingId: {
      id = R.id.photoReportDialogCancelButton;
      // Null means no view under `rootView` carries this id. A view of the wrong class fails at
      // this assignment with `ClassCastException`, since the generic return is cast to `Button`.
      Button photoReportDialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (photoReportDialogCancelButton == null) {
        break missingId;
      }

      id = R.id.photoReportDialogCloseButton;
      ImageButton photoReportDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (photoReportDialogCloseButton == null) {
        break missingId;
      }

      id = R.id.photoReportDialogDotsIndicator;
      LinearLayout photoReportDialogDotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (photoReportDialogDotsIndicator == null) {
        break missingId;
      }

      id = R.id.photoReportDialogMeterCodeTextView;
      TextView photoReportDialogMeterCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoReportDialogMeterCodeTextView == null) {
        break missingId;
      }

      id = R.id.photoReportDialogMeterNameTextView;
      TextView photoReportDialogMeterNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoReportDialogMeterNameTextView == null) {
        break missingId;
      }

      id = R.id.photoReportDialogMeterValueEditText;
      EditText photoReportDialogMeterValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (photoReportDialogMeterValueEditText == null) {
        break missingId;
      }

      id = R.id.photoReportDialogNoImageTextView;
      TextView photoReportDialogNoImageTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoReportDialogNoImageTextView == null) {
        break missingId;
      }

      id = R.id.photoReportDialogReportTimeTextView;
      TextView photoReportDialogReportTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoReportDialogReportTimeTextView == null) {
        break missingId;
      }

      id = R.id.photoReportDialogReporterTextView;
      TextView photoReportDialogReporterTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoReportDialogReporterTextView == null) {
        break missingId;
      }

      id = R.id.photoReportDialogSaveButton;
      Button photoReportDialogSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (photoReportDialogSaveButton == null) {
        break missingId;
      }

      id = R.id.photoReportDialogViewPager;
      ViewPager2 photoReportDialogViewPager = ViewBindings.findChildViewById(rootView, id);
      if (photoReportDialogViewPager == null) {
        break missingId;
      }

      // Reached only after every lookup above succeeded. `rootView` must itself be a
      // `LinearLayout`, or this cast throws `ClassCastException`.
      return new DialogPhotoReportConfirmBinding((LinearLayout) rootView,
          photoReportDialogCancelButton, photoReportDialogCloseButton,
          photoReportDialogDotsIndicator, photoReportDialogMeterCodeTextView,
          photoReportDialogMeterNameTextView, photoReportDialogMeterValueEditText,
          photoReportDialogNoImageTextView, photoReportDialogReportTimeTextView,
          photoReportDialogReporterTextView, photoReportDialogSaveButton,
          photoReportDialogViewPager);
    }
    // getResourceName gives "package:type/entry", e.g.
    // "com.cyrevik.tapwater.manager:id/photoReportDialogSaveButton". It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A `NullPointerException` is used so that a missing view surfaces at bind time, not later as
    // a null field on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
