/*
 * Binds the activity_meter_read_order layout, whose root is a LinearLayout, to typed references
 * for its seven required child views. inflate expands the layout resource and passes the root to
 * bind. bind looks each view up by id and throws, naming the first missing id, so a returned
 * binding has every field set.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMeterReadOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * saveButton and undoButton are held as TextView rather than Button, so only TextView methods
   * are reachable through these fields.
   */
  @NonNull
  public final TextView saveButton;

  /**
   * A LinearLayout found below the root, separate from the LinearLayout rootView.
   */
  @NonNull
  public final LinearLayout scrollHandle;

  @NonNull
  public final Spinner typeSpinner;

  @NonNull
  public final TextView undoButton;

  private ActivityMeterReadOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView emptyText,
      @NonNull RecyclerView recyclerView, @NonNull TextView saveButton,
      @NonNull LinearLayout scrollHandle, @NonNull Spinner typeSpinner,
      @NonNull TextView undoButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.saveButton = saveButton;
    this.scrollHandle = scrollHandle;
    this.typeSpinner = typeSpinner;
    this.undoButton = undoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterReadOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterReadOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root, which bind needs.
    // Attaching happens below only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_meter_read_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterReadOrderBinding bind(@NonNull View rootView) {
    // Look up each required child view in turn; the first missing one falls through to the error below.
    int id;
    // A break leaves this block, skips the return and keeps id at the lookup that found nothing.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scrollHandle;
      LinearLayout scrollHandle = ViewBindings.findChildViewById(rootView, id);
      if (scrollHandle == null) {
        break missingId;
      }

      id = R.id.typeSpinner;
      Spinner typeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (typeSpinner == null) {
        break missingId;
      }

      id = R.id.undoButton;
      TextView undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityMeterReadOrderBinding((LinearLayout) rootView, backButton, emptyText,
          recyclerView, saveButton, scrollHandle, typeSpinner, undoButton);
    }
    // For example, with no typeSpinner in the layout the first five lookups pass, id is
    // R.id.typeSpinner, and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
