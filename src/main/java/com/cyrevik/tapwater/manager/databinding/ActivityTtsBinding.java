/*
 * Holds typed references to the views of the activity_tts layout: four buttons and one text field
 * under a ConstraintLayout root. inflate builds the tree and hands it to bind, which checks each
 * required view and only then calls the private constructor, so every public field is non-null.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityTtsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button convertAndPlay;

  @NonNull
  public final Button convertAndSave;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Button pcmPlyButton;

  @NonNull
  public final Button wavPlyButton;

  private ActivityTtsBinding(@NonNull ConstraintLayout rootView, @NonNull Button convertAndPlay,
      @NonNull Button convertAndSave, @NonNull EditText editText, @NonNull Button pcmPlyButton,
      @NonNull Button wavPlyButton) {
    this.rootView = rootView;
    this.convertAndPlay = convertAndPlay;
    this.convertAndSave = convertAndSave;
    this.editText = editText;
    this.pcmPlyButton = pcmPlyButton;
    this.wavPlyButton = wavPlyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTtsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTtsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout parameters while the return
    // value stays the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_tts, parent, false);
    // Calls addView on parent, so a true attachToParent with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTtsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The five lookups run in field order; the first null jumps past the return to the throw, with
    // id left on the view that was not found.
    missingId: {
      id = R.id.convertAndPlay;
      Button convertAndPlay = ViewBindings.findChildViewById(rootView, id);
      if (convertAndPlay == null) {
        break missingId;
      }

      id = R.id.convertAndSave;
      Button convertAndSave = ViewBindings.findChildViewById(rootView, id);
      if (convertAndSave == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.pcmPlyButton;
      Button pcmPlyButton = ViewBindings.findChildViewById(rootView, id);
      if (pcmPlyButton == null) {
        break missingId;
      }

      id = R.id.wavPlyButton;
      Button wavPlyButton = ViewBindings.findChildViewById(rootView, id);
      if (wavPlyButton == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout or this cast throws.
      return new ActivityTtsBinding((ConstraintLayout) rootView, convertAndPlay, convertAndSave,
          editText, pcmPlyButton, wavPlyButton);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name, so a missing
    // editText is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
