/*
 * Binds the sixteen views of the activity_space_operate layout to typed fields: text inputs, two
 * text labels, a node type spinner with a read-only node type label, save, cancel and quit
 * buttons, and a top container. Screens obtain an instance from inflate, which inflates the layout
 * and passes the tree to bind, or from bind directly when the tree already exists. bind looks up
 * each required ID in a fixed order, building the object only when every one is present and
 * throwing a NullPointerException naming the first one missing. The fields are final, so an
 * instance always refers to the tree it was bound from.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivitySpaceOperateBinding implements ViewBinding {
  /**
   * The tree root passed to bind, cast to ConstraintLayout there; it is what getRoot hands back
   * for display.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText areaEditText4SpaceOperate;

  @NonNull
  public final TextView areaTitleTextView4SpaceOperate;

  @NonNull
  public final Button cancelSpaceButton4SpaceOperate;

  @NonNull
  public final EditText codeEditText4SpaceOperate;

  @NonNull
  public final EditText locationDescEditText4SpaceOperate;

  @NonNull
  public final EditText nameEditText4SpaceOperate;

  /**
   * Required together with nodeTypeSpinner4SpaceOperate below; bind demands both views exist, and
   * nothing here changes which one is visible.
   */
  @NonNull
  public final TextView nodeTypeReadOnlyTextView4SpaceOperate;

  /**
   * Must be present in the layout just like the read-only label, or binding fails.
   */
  @NonNull
  public final Spinner nodeTypeSpinner4SpaceOperate;

  @NonNull
  public final TextView parentNodeTextView4SpaceOperate;

  @NonNull
  public final ImageButton quitSpaceOperateButton4SpaceOperate;

  @NonNull
  public final EditText remarkEditText4SpaceOperate;

  @NonNull
  public final Button saveSpaceButton4SpaceOperate;

  /**
   * A nested container looked up by ID under the root; it is a separate view from rootView.
   */
  @NonNull
  public final ConstraintLayout spaceOperateTopLayout;

  @NonNull
  public final TextView statusTextView4SpaceOperate;

  @NonNull
  public final TextView statusTitleTextView4SpaceOperate;

  @NonNull
  public final TextView titleTextView4SpaceOperate;

  /**
   * Only bind calls this, after each of the sixteen lookups returned a view, so every field is
   * non-null for the object's whole life.
   */
  private ActivitySpaceOperateBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText areaEditText4SpaceOperate,
      @NonNull TextView areaTitleTextView4SpaceOperate,
      @NonNull Button cancelSpaceButton4SpaceOperate, @NonNull EditText codeEditText4SpaceOperate,
      @NonNull EditText locationDescEditText4SpaceOperate,
      @NonNull EditText nameEditText4SpaceOperate,
      @NonNull TextView nodeTypeReadOnlyTextView4SpaceOperate,
      @NonNull Spinner nodeTypeSpinner4SpaceOperate,
      @NonNull TextView parentNodeTextView4SpaceOperate,
      @NonNull ImageButton quitSpaceOperateButton4SpaceOperate,
      @NonNull EditText remarkEditText4SpaceOperate,
      @NonNull Button saveSpaceButton4SpaceOperate,
      @NonNull ConstraintLayout spaceOperateTopLayout,
      @NonNull TextView statusTextView4SpaceOperate,
      @NonNull TextView statusTitleTextView4SpaceOperate,
      @NonNull TextView titleTextView4SpaceOperate) {
    this.rootView = rootView;
    this.areaEditText4SpaceOperate = areaEditText4SpaceOperate;
    this.areaTitleTextView4SpaceOperate = areaTitleTextView4SpaceOperate;
    this.cancelSpaceButton4SpaceOperate = cancelSpaceButton4SpaceOperate;
    this.codeEditText4SpaceOperate = codeEditText4SpaceOperate;
    this.locationDescEditText4SpaceOperate = locationDescEditText4SpaceOperate;
    this.nameEditText4SpaceOperate = nameEditText4SpaceOperate;
    this.nodeTypeReadOnlyTextView4SpaceOperate = nodeTypeReadOnlyTextView4SpaceOperate;
    this.nodeTypeSpinner4SpaceOperate = nodeTypeSpinner4SpaceOperate;
    this.parentNodeTextView4SpaceOperate = parentNodeTextView4SpaceOperate;
    this.quitSpaceOperateButton4SpaceOperate = quitSpaceOperateButton4SpaceOperate;
    this.remarkEditText4SpaceOperate = remarkEditText4SpaceOperate;
    this.saveSpaceButton4SpaceOperate = saveSpaceButton4SpaceOperate;
    this.spaceOperateTopLayout = spaceOperateTopLayout;
    this.statusTextView4SpaceOperate = statusTextView4SpaceOperate;
    this.statusTitleTextView4SpaceOperate = statusTitleTextView4SpaceOperate;
    this.titleTextView4SpaceOperate = titleTextView4SpaceOperate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpaceOperateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent, no attaching, so the caller decides where getRoot
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpaceOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root; when attachToParent is true the
    // root is added to parent in a separate step, so bind never receives the parent.
    View root = inflater.inflate(R.layout.activity_space_operate, parent, false);
    // Requires parent to be non-null in this branch; a null parent with true throws on the next
    // line.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind path as for an existing tree, so a layout missing any required ID fails here
    // too.
    return bind(root);
  }

  @NonNull
  public static ActivitySpaceOperateBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that yields null breaks out of this labeled block to the throw at its end,
    // skipping the constructor.
    missingId: {
      // Setting id before each lookup lets the error path report the ID that failed; the order is
      // fixed, so with several absent views the earliest one here is reported.
      id = R.id.areaEditText4SpaceOperate;
      EditText areaEditText4SpaceOperate = ViewBindings.findChildViewById(rootView, id);
      if (areaEditText4SpaceOperate == null) {
        break missingId;
      }

      id = R.id.areaTitleTextView4SpaceOperate;
      TextView areaTitleTextView4SpaceOperate = ViewBindings.findChildViewById(rootView, id);
      if (areaTitleTextView4SpaceOperate == null) {
        break missingId;
      }

      id = R.id.cancelSpaceButton4SpaceOperate;
      Button cancelSpaceButton4SpaceOperate = ViewBindings.findChildViewById(rootView, id);
      if (cancelSpaceButton4SpaceOperate == null) {
        break missingId;
      }

      id = R.id.codeEditText4SpaceOperate;
      EditText codeEditText4SpaceOperate = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText4SpaceOperate == null) {
        break missingId;
      }

      id = R.id.locationDescEditText4SpaceOperate;
      EditText locationDescEditText4SpaceOperate = ViewBindings.findChildViewById(rootView, id);
      if (locationDescEditText4SpaceOperate == null) {
        break missingId;
      }

      id = R.id.nameEditText4SpaceOperate;
      EditText nameEditText4SpaceOperate = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText4SpaceOperate == null) {
        break missingId;
      }

      id = R.id.nodeTypeReadOnlyTextView4SpaceOperate;
      TextView nodeTypeReadOnlyTextView4SpaceOperate = ViewBindings.findChildViewById(rootView, id);
      if (nodeTypeReadOnlyTextView4SpaceOperate == null) {
        break missingId;
      }

      id = R.id.nodeTypeSpinner4SpaceOperate;
      Spinner nodeTypeSpinner4SpaceOperate = ViewBindings.findChildViewById(rootView, id);
      if (nodeTypeSpinner4SpaceOperate == null) {
        break missingId;
      }

      id = R.id.parentNodeTextView4SpaceOperate;
      TextView parentNodeTextView4SpaceOperate = ViewBindings.findChildViewById(rootView, id);
      if (parentNodeTextView4SpaceOperate == null) {
        break missingId;
      }

      id = R.id.quitSpaceOperateButton4SpaceOperate;
      ImageButton quitSpaceOperateButton4SpaceOperate = ViewBindings.findChildViewById(rootView, id);
      if (quitSpaceOperateButton4SpaceOperate == null) {
        break missingId;
      }

      id = R.id.remarkEditText4SpaceOperate;
      EditText remarkEditText4SpaceOperate = ViewBindings.findChildViewById(rootView, id);
      if (remarkEditText4SpaceOperate == null) {
        break missingId;
      }

      id = R.id.saveSpaceButton4SpaceOperate;
      Button saveSpaceButton4SpaceOperate = ViewBindings.findChildViewById(rootView, id);
      if (saveSpaceButton4SpaceOperate == null) {
        break missingId;
      }

      id = R.id.spaceOperateTopLayout;
      ConstraintLayout spaceOperateTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaceOperateTopLayout == null) {
        break missingId;
      }

      id = R.id.statusTextView4SpaceOperate;
      TextView statusTextView4SpaceOperate = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView4SpaceOperate == null) {
        break missingId;
      }

      id = R.id.statusTitleTextView4SpaceOperate;
      TextView statusTitleTextView4SpaceOperate = ViewBindings.findChildViewById(rootView, id);
      if (statusTitleTextView4SpaceOperate == null) {
        break missingId;
      }

      id = R.id.titleTextView4SpaceOperate;
      TextView titleTextView4SpaceOperate = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView4SpaceOperate == null) {
        break missingId;
      }

      // Reached only after all sixteen views were found; throws ClassCastException if the root
      // passed to bind is not a ConstraintLayout.
      return new ActivitySpaceOperateBinding((ConstraintLayout) rootView,
          areaEditText4SpaceOperate, areaTitleTextView4SpaceOperate, cancelSpaceButton4SpaceOperate,
          codeEditText4SpaceOperate, locationDescEditText4SpaceOperate, nameEditText4SpaceOperate,
          nodeTypeReadOnlyTextView4SpaceOperate, nodeTypeSpinner4SpaceOperate,
          parentNodeTextView4SpaceOperate, quitSpaceOperateButton4SpaceOperate,
          remarkEditText4SpaceOperate, saveSpaceButton4SpaceOperate, spaceOperateTopLayout,
          statusTextView4SpaceOperate, statusTitleTextView4SpaceOperate, titleTextView4SpaceOperate);
    }
    // Converts the failing numeric ID to its resource name; for example, if only
    // titleTextView4SpaceOperate is missing, the fifteen earlier lookups succeed and the message
    // names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
