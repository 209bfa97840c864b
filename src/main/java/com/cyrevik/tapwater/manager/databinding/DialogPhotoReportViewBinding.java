/*
 * Gives typed access to the dialog_photo_report_view layout: a `FrameLayout` root plus ten
 * children, namely an `ImageButton`, two `LinearLayout`s, six `TextView`s and a `ViewPager2`.
 * Unlike the confirm binding earlier in this document, it has no save or cancel buttons, and its
 * meter value is a `TextView` inside its own `LinearLayout`, not an `EditText`. `inflate` produces
 * the view tree and `bind` resolves all ten ids before calling the private constructor. A missing
 * id ends `bind` with an exception that names that id.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Immutable once built; `bind` is the only code that calls the constructor.
 */
public final class DialogPhotoReportViewBinding implements ViewBinding {
  /**
   * Exposed only through `getRoot`, which returns it as a `FrameLayout`.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton photoReportViewCloseButton;

  @NonNull
  public final LinearLayout photoReportViewDotsIndicator;

  @NonNull
  public final TextView photoReportViewMeterCodeTextView;

  @NonNull
  public final TextView photoReportViewMeterNameTextView;

  /**
   * Both this container and the `TextView` at `photoReportViewMeterValueTextView` must be present.
   * `bind` checks them separately, so either one can be the reported missing view.
   */
  @NonNull
  public final LinearLayout photoReportViewMeterValueLayout;

  @NonNull
  public final TextView photoReportViewMeterValueTextView;

  @NonNull
  public final TextView photoReportViewNoImageTextView;

  @NonNull
  public final TextView photoReportViewReportTimeTextView;

  @NonNull
  public final TextView photoReportViewReporterTextView;

  /**
   * Must be a `ViewPager2` or a subclass; any other class at this id throws `ClassCastException`
   * in `bind`.
   */
  @NonNull
  public final ViewPager2 photoReportViewViewPager;

  /**
   * Private, and it assigns fields without checks. Non-null values are guaranteed only because
   * `bind` tests each view first.
   */
  private DialogPhotoReportViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton photoReportViewCloseButton,
      @NonNull LinearLayout photoReportViewDotsIndicator,
      @NonNull TextView photoReportViewMeterCodeTextView,
      @NonNull TextView photoReportViewMeterNameTextView,
      @NonNull LinearLayout photoReportViewMeterValueLayout,
      @NonNull TextView photoReportViewMeterValueTextView,
      @NonNull TextView photoReportViewNoImageTextView,
      @NonNull TextView photoReportViewReportTimeTextView,
      @NonNull TextView photoReportViewReporterTextView,
      @NonNull ViewPager2 photoReportViewViewPager) {
    this.rootView = rootView;
    this.photoReportViewCloseButton = photoReportViewCloseButton;
    this.photoReportViewDotsIndicator = photoReportViewDotsIndicator;
    this.photoReportViewMeterCodeTextView = photoReportViewMeterCodeTextView;
    this.photoReportViewMeterNameTextView = photoReportViewMeterNameTextView;
    this.photoReportViewMeterValueLayout = photoReportViewMeterValueLayout;
    this.photoReportViewMeterValueTextView = photoReportViewMeterValueTextView;
    this.photoReportViewNoImageTextView = photoReportViewNoImageTextView;
    this.photoReportViewReportTimeTextView = photoReportViewReportTimeTextView;
    this.photoReportViewReporterTextView = photoReportViewReporterTextView;
    this.photoReportViewViewPager = photoReportViewViewPager;
  }

  /**
   * Covariant override of `ViewBinding.getRoot`, returning the `FrameLayout` directly.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root view keeps no container-derived
   * `LayoutParams`.
   */
  @NonNull
  public static DialogPhotoReportViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * `attachToParent` with a null `parent` throws `NullPointerException` at `addView`, since
   * nothing guards that combination.
   */
  @NonNull
  public static DialogPhotoReportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root, which `bind` needs for its
    // `FrameLayout` cast. Attaching is then done explicitly.
    View root = inflater.inflate(R.layout.dialog_photo_report_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves ten ids in declaration order and returns on success only. For example, if
   * `photoReportViewMeterValueLayout` is absent, the four lookups before it succeed, the five
   * after it are skipped, and the message names `photoReportViewMeterValueLayout`.
   */
  @NonNull
  public static DialogPhotoReportViewBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    missingId: {
      id = R.id.photoReportViewCloseButton;
      // A null result means the id is not found under `rootView`. A view of another class fails
      // here with `ClassCastException` instead, because the generic result is cast on assignment.
      ImageButton photoReportViewCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (photoReportViewCloseButton == null) {
        break missingId;
      }

      id = R.id.photoReportViewDotsIndicator;
      LinearLayout photoReportViewDotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (photoReportViewDotsIndicator == null) {
        break missingId;
      }

      id = R.id.photoReportViewMeterCodeTextView;
      TextView photoReportViewMeterCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoReportViewMeterCodeTextView == null) {
        break missingId;
      }

      id = R.id.photoReportViewMeterNameTextView;
      TextView photoReportViewMeterNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoReportViewMeterNameTextView == null) {
        break missingId;
      }

      id = R.id.photoReportViewMeterValueLayout;
      LinearLayout photoReportViewMeterValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoReportViewMeterValueLayout == null) {
        break missingId;
      }

      id = R.id.photoReportViewMeterValueTextView;
      TextView photoReportViewMeterValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoReportViewMeterValueTextView == null) {
        break missingId;
      }

      id = R.id.photoReportViewNoImageTextView;
      TextView photoReportViewNoImageTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoReportViewNoImageTextView == null) {
        break missingId;
      }

      id = R.id.photoReportViewReportTimeTextView;
      TextView photoReportViewReportTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoReportViewReportTimeTextView == null) {
        break missingId;
      }

      id = R.id.photoReportViewReporterTextView;
      TextView photoReportViewReporterTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoReportViewReporterTextView == null) {
        break missingId;
      }

      id = R.id.photoReportViewViewPager;
      ViewPager2 photoReportViewViewPager = ViewBindings.findChildViewById(rootView, id);
      if (photoReportViewViewPager == null) {
        break missingId;
      }

      // `rootView` must be a `FrameLayout`; a different root type throws `ClassCastException` here
      // even though every child was found.
      return new DialogPhotoReportViewBinding((FrameLayout) rootView, photoReportViewCloseButton,
          photoReportViewDotsIndicator, photoReportViewMeterCodeTextView,
          photoReportViewMeterNameTextView, photoReportViewMeterValueLayout,
          photoReportViewMeterValueTextView, photoReportViewNoImageTextView,
          photoReportViewReportTimeTextView, photoReportViewReporterTextView,
          photoReportViewViewPager);
    }
    // The message reads like "Missing required view with ID:
    // com.cyrevik.tapwater.manager:id/photoReportViewViewPager".
    String missingId = rootView.getResources().getResourceName(id);
    // Converts a layout mismatch into an immediate exception, so a constructed binding never
    // carries a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
