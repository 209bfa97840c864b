/*
 * Binds nine required child views under a FrameLayout root, including a search EditText with its
 * two image buttons, date and statistics text views, and a RecyclerView with its tip text. Callers
 * get an instance either by inflating the layout through the inflate overloads or by passing an
 * existing root to bind; both paths go through bind, which finds each child by id before calling
 * the private constructor. The first absent id makes bind throw, so every field of a built binding
 * refers to a view in that one tree, and the fields never change afterwards.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * A view representation for the file
 * res/layout/fragment_multiple_meter_read.xml.
 */
@SuppressWarnings("unused")
public final class FragmentMultipleMeterReadBinding implements ViewBinding {
  /**
   * Declared as FrameLayout to match the cast in bind; a root of another type makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Despite the field name, this child must be a ConstraintLayout for callers that use it through
   * this field.
   */
  @NonNull
  public final ConstraintLayout linearLayout4MultipleMeterReadFragment;

  @NonNull
  public final TextView meterDateText4MultipleMeterReadFragment;

  @NonNull
  public final TextView meterDateTitle4MultipleMeterReadFragment;

  @NonNull
  public final ImageButton meterSearchButton4MultipleMeterReadFragment;

  @NonNull
  public final ImageButton meterSearchCloseButton4MultipleMeterReadFragment;

  @NonNull
  public final EditText meterSearchEditText4MultipleMeterReadFragment;

  @NonNull
  public final TextView statDataTextView4MultipleMeterReadFragment;

  /**
   * Typed as RecyclerView so callers can set its adapter and layout manager directly from the
   * binding.
   */
  @NonNull
  public final RecyclerView userDataRecyclerView4MultipleMeterReadFragment;

  @NonNull
  public final TextView userDataTipTextView4MultipleMeterReadFragment;

  /**
   * Private, so the only way to get an instance is bind, which supplies nine views already checked
   * against null in this parameter order.
   */
  private FragmentMultipleMeterReadBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout linearLayout4MultipleMeterReadFragment,
      @NonNull TextView meterDateText4MultipleMeterReadFragment,
      @NonNull TextView meterDateTitle4MultipleMeterReadFragment,
      @NonNull ImageButton meterSearchButton4MultipleMeterReadFragment,
      @NonNull ImageButton meterSearchCloseButton4MultipleMeterReadFragment,
      @NonNull EditText meterSearchEditText4MultipleMeterReadFragment,
      @NonNull TextView statDataTextView4MultipleMeterReadFragment,
      @NonNull RecyclerView userDataRecyclerView4MultipleMeterReadFragment,
      @NonNull TextView userDataTipTextView4MultipleMeterReadFragment) {
    this.rootView = rootView;
    this.linearLayout4MultipleMeterReadFragment = linearLayout4MultipleMeterReadFragment;
    this.meterDateText4MultipleMeterReadFragment = meterDateText4MultipleMeterReadFragment;
    this.meterDateTitle4MultipleMeterReadFragment = meterDateTitle4MultipleMeterReadFragment;
    this.meterSearchButton4MultipleMeterReadFragment = meterSearchButton4MultipleMeterReadFragment;
    this.meterSearchCloseButton4MultipleMeterReadFragment = meterSearchCloseButton4MultipleMeterReadFragment;
    this.meterSearchEditText4MultipleMeterReadFragment = meterSearchEditText4MultipleMeterReadFragment;
    this.statDataTextView4MultipleMeterReadFragment = statDataTextView4MultipleMeterReadFragment;
    this.userDataRecyclerView4MultipleMeterReadFragment = userDataRecyclerView4MultipleMeterReadFragment;
    this.userDataTipTextView4MultipleMeterReadFragment = userDataTipTextView4MultipleMeterReadFragment;
  }

  /**
   * Returns the FrameLayout root, which is the view to hand back from a fragment's view creation
   * or add to a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultipleMeterReadBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent means no parent-derived layout
    // params for the root and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultipleMeterReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true inflate would return parent
    // instead of the layout root that bind needs; passing parent still lets the inflater build the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_multiple_meter_read, parent, false);
    // attachToParent true with a null parent calls addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated anywhere, as long as it is a FrameLayout and contains all nine ids; it
   * throws rather than returning a partial binding.
   */
  @NonNull
  public static FragmentMultipleMeterReadBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the lookup.
    int id;
    // Each failed check breaks out of this block to the code below it, and id still holds the id
    // that failed, which the message then names.
    missingId: {
      // Ids are tried in alphabetical order: if meterSearchEditText4MultipleMeterReadFragment and
      // userDataTipTextView4MultipleMeterReadFragment were both missing, only the search
      // EditText's id is reported.
      id = R.id.linearLayout4MultipleMeterReadFragment;
      ConstraintLayout linearLayout4MultipleMeterReadFragment = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4MultipleMeterReadFragment == null) {
        break missingId;
      }

      id = R.id.meterDateText4MultipleMeterReadFragment;
      TextView meterDateText4MultipleMeterReadFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterDateText4MultipleMeterReadFragment == null) {
        break missingId;
      }

      id = R.id.meterDateTitle4MultipleMeterReadFragment;
      TextView meterDateTitle4MultipleMeterReadFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterDateTitle4MultipleMeterReadFragment == null) {
        break missingId;
      }

      id = R.id.meterSearchButton4MultipleMeterReadFragment;
      ImageButton meterSearchButton4MultipleMeterReadFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterSearchButton4MultipleMeterReadFragment == null) {
        break missingId;
      }

      id = R.id.meterSearchCloseButton4MultipleMeterReadFragment;
      ImageButton meterSearchCloseButton4MultipleMeterReadFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterSearchCloseButton4MultipleMeterReadFragment == null) {
        break missingId;
      }

      id = R.id.meterSearchEditText4MultipleMeterReadFragment;
      EditText meterSearchEditText4MultipleMeterReadFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterSearchEditText4MultipleMeterReadFragment == null) {
        break missingId;
      }

      id = R.id.statDataTextView4MultipleMeterReadFragment;
      TextView statDataTextView4MultipleMeterReadFragment = ViewBindings.findChildViewById(rootView, id);
      if (statDataTextView4MultipleMeterReadFragment == null) {
        break missingId;
      }

      id = R.id.userDataRecyclerView4MultipleMeterReadFragment;
      RecyclerView userDataRecyclerView4MultipleMeterReadFragment = ViewBindings.findChildViewById(rootView, id);
      if (userDataRecyclerView4MultipleMeterReadFragment == null) {
        break missingId;
      }

      id = R.id.userDataTipTextView4MultipleMeterReadFragment;
      TextView userDataTipTextView4MultipleMeterReadFragment = ViewBindings.findChildViewById(rootView, id);
      if (userDataTipTextView4MultipleMeterReadFragment == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the FrameLayout cast is checked last, so a
      // wrong root type is reported as ClassCastException rather than as a missing id.
      return new FragmentMultipleMeterReadBinding((FrameLayout) rootView,
          linearLayout4MultipleMeterReadFragment, meterDateText4MultipleMeterReadFragment,
          meterDateTitle4MultipleMeterReadFragment, meterSearchButton4MultipleMeterReadFragment,
          meterSearchCloseButton4MultipleMeterReadFragment,
          meterSearchEditText4MultipleMeterReadFragment, statDataTextView4MultipleMeterReadFragment,
          userDataRecyclerView4MultipleMeterReadFragment,
          userDataTipTextView4MultipleMeterReadFragment);
    }
    // getResourceName converts the failing id to a name of the form package:id/entry for the
    // message, and throws Resources.NotFoundException if the id has no registered name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never see null fields in a returned binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
