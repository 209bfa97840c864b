/*
 * Holds typed references to the views of the activity_device_search layout, so callers need not
 * look each one up by id. A caller gets an instance in one of two ways. It can call inflate, which
 * creates the layout and hands its root to bind, or it can call bind directly on a view tree that
 * is already inflated. bind resolves every child view by id and either returns a fully filled
 * holder or throws as soon as one view is absent. All public fields point into the single view
 * tree whose root getRoot returns.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Every field is final and set once by the private constructor, which only bind calls, so a holder
 * with a null view reference cannot be obtained.
 */
public final class ActivityDeviceSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceSearchTextView;

  @NonNull
  public final ConstraintLayout deviceSearchTopLayout;

  @NonNull
  public final TableLayout householdDetailTableLayout;

  @NonNull
  public final ImageButton quitDeviceSearchButton;

  @NonNull
  public final ImageView scanDeviceSnImageView;

  @NonNull
  public final TextView scanDeviceSnLinkText;

  @NonNull
  public final Button searchDevice4DeviceSearchButton;

  @NonNull
  public final EditText sn4DeviceSearchEditText;

  @NonNull
  public final TextView sn4DeviceSearchHintText;

  @NonNull
  public final TextView sn4DeviceSearchTitleText;

  private ActivityDeviceSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceSearchTextView, @NonNull ConstraintLayout deviceSearchTopLayout,
      @NonNull TableLayout householdDetailTableLayout, @NonNull ImageButton quitDeviceSearchButton,
      @NonNull ImageView scanDeviceSnImageView, @NonNull TextView scanDeviceSnLinkText,
      @NonNull Button searchDevice4DeviceSearchButton, @NonNull EditText sn4DeviceSearchEditText,
      @NonNull TextView sn4DeviceSearchHintText, @NonNull TextView sn4DeviceSearchTitleText) {
    this.rootView = rootView;
    this.deviceSearchTextView = deviceSearchTextView;
    this.deviceSearchTopLayout = deviceSearchTopLayout;
    this.householdDetailTableLayout = householdDetailTableLayout;
    this.quitDeviceSearchButton = quitDeviceSearchButton;
    this.scanDeviceSnImageView = scanDeviceSnImageView;
    this.scanDeviceSnLinkText = scanDeviceSnLinkText;
    this.searchDevice4DeviceSearchButton = searchDevice4DeviceSearchButton;
    this.sn4DeviceSearchEditText = sn4DeviceSearchEditText;
    this.sn4DeviceSearchHintText = sn4DeviceSearchHintText;
    this.sn4DeviceSearchTitleText = sn4DeviceSearchTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so any layout parameters declared on the layout root are not applied;
   * same as inflate(inflater, null, false).
   */
  @NonNull
  public static ActivityDeviceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because it receives
   * addView below.
   */
  @NonNull
  public static ActivityDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are generated for that container.
    // Attachment is still false so that inflate returns the layout root itself and not the parent,
    // which is the view bind must receive.
    View root = inflater.inflate(R.layout.activity_device_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor, and falls
    // through to the throw. id always holds the id of the lookup that failed, so the message names
    // the first missing view in alphabetical field order, and later views are not checked.
    // Example: if only sn4DeviceSearchEditText is absent, seven lookups succeed and the eighth
    // breaks out with id set to R.id.sn4DeviceSearchEditText.
    missingId: {
      id = R.id.deviceSearchTextView;
      // findChildViewById searches the views under rootView and returns null, rather than
      // throwing, when none carries this id.
      TextView deviceSearchTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSearchTextView == null) {
        break missingId;
      }

      id = R.id.deviceSearchTopLayout;
      ConstraintLayout deviceSearchTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceSearchTopLayout == null) {
        break missingId;
      }

      id = R.id.householdDetailTableLayout;
      TableLayout householdDetailTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (householdDetailTableLayout == null) {
        break missingId;
      }

      id = R.id.quitDeviceSearchButton;
      ImageButton quitDeviceSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (quitDeviceSearchButton == null) {
        break missingId;
      }

      id = R.id.scanDeviceSnImageView;
      ImageView scanDeviceSnImageView = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceSnImageView == null) {
        break missingId;
      }

      id = R.id.scanDeviceSnLinkText;
      TextView scanDeviceSnLinkText = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceSnLinkText == null) {
        break missingId;
      }

      id = R.id.searchDevice4DeviceSearchButton;
      Button searchDevice4DeviceSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchDevice4DeviceSearchButton == null) {
        break missingId;
      }

      id = R.id.sn4DeviceSearchEditText;
      EditText sn4DeviceSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (sn4DeviceSearchEditText == null) {
        break missingId;
      }

      id = R.id.sn4DeviceSearchHintText;
      TextView sn4DeviceSearchHintText = ViewBindings.findChildViewById(rootView, id);
      if (sn4DeviceSearchHintText == null) {
        break missingId;
      }

      id = R.id.sn4DeviceSearchTitleText;
      TextView sn4DeviceSearchTitleText = ViewBindings.findChildViewById(rootView, id);
      if (sn4DeviceSearchTitleText == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a ConstraintLayout; any other root type raises
      // ClassCastException here, after all ten lookups have succeeded.
      return new ActivityDeviceSearchBinding((ConstraintLayout) rootView, deviceSearchTextView,
          deviceSearchTopLayout, householdDetailTableLayout, quitDeviceSearchButton,
          scanDeviceSnImageView, scanDeviceSnLinkText, searchDevice4DeviceSearchButton,
          sn4DeviceSearchEditText, sn4DeviceSearchHintText, sn4DeviceSearchTitleText);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the failure reads
    // clearly. The method throws instead of returning null because every field is declared
    // non-null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
