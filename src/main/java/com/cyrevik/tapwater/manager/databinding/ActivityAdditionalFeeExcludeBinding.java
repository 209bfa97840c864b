/*
 * Binds the views of the screen for picking households to exclude from an additional fee: a search
 * field and button, two RecyclerViews, and the title and hint texts. inflate creates the layout
 * and passes its root to bind. bind finds each child by id and throws a NullPointerException
 * naming the first id it cannot find. The resulting object only holds final references; it keeps
 * no other state and sets no adapters or listeners.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * 附加费设置-选择排除户号界面
 */
public final class ActivityAdditionalFeeExcludeBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so the layout file must start with one, or bind
   * throws a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addFeeExcludeTitleTextView;

  @NonNull
  public final ImageButton backFromAddFeeExcludeButton;

  /**
   * Bound without an adapter or layout manager, so the activity must set both before any rows
   * appear.
   */
  @NonNull
  public final RecyclerView excludeHouseholdListRecyclerView;

  /**
   * The search control is a TextView rather than a Button, so it responds only to a click listener
   * set on it.
   */
  @NonNull
  public final TextView excludeHouseholdSearchButton;

  @NonNull
  public final EditText excludeHouseholdSearchEditText;

  @NonNull
  public final TextView excludeListHintTextView;

  @NonNull
  public final TextView excludeListTitle;

  /**
   * A second, separate list. It needs its own adapter and layout manager, independent of
   * excludeHouseholdListRecyclerView.
   */
  @NonNull
  public final RecyclerView excludeSearchResultRecyclerView;

  @NonNull
  public final TextView excludeSearchResultTitle;

  /**
   * Bound like every other view. Whether it is shown or hidden is left entirely to the calling
   * code.
   */
  @NonNull
  public final TextView noExcludeHouseholdTextView;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been found.
   */
  private ActivityAdditionalFeeExcludeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addFeeExcludeTitleTextView,
      @NonNull ImageButton backFromAddFeeExcludeButton,
      @NonNull RecyclerView excludeHouseholdListRecyclerView,
      @NonNull TextView excludeHouseholdSearchButton,
      @NonNull EditText excludeHouseholdSearchEditText, @NonNull TextView excludeListHintTextView,
      @NonNull TextView excludeListTitle, @NonNull RecyclerView excludeSearchResultRecyclerView,
      @NonNull TextView excludeSearchResultTitle, @NonNull TextView noExcludeHouseholdTextView) {
    this.rootView = rootView;
    this.addFeeExcludeTitleTextView = addFeeExcludeTitleTextView;
    this.backFromAddFeeExcludeButton = backFromAddFeeExcludeButton;
    this.excludeHouseholdListRecyclerView = excludeHouseholdListRecyclerView;
    this.excludeHouseholdSearchButton = excludeHouseholdSearchButton;
    this.excludeHouseholdSearchEditText = excludeHouseholdSearchEditText;
    this.excludeListHintTextView = excludeListHintTextView;
    this.excludeListTitle = excludeListTitle;
    this.excludeSearchResultRecyclerView = excludeSearchResultRecyclerView;
    this.excludeSearchResultTitle = excludeSearchResultTitle;
    this.noExcludeHouseholdTextView = noExcludeHouseholdTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no parent layout params, and the caller must
   * attach it.
   */
  @NonNull
  public static ActivityAdditionalFeeExcludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false; otherwise addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityAdditionalFeeExcludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so that the inflater returns the layout's own root for bind, not the
    // parent. Passing parent still yields matching layout params.
    View root = inflater.inflate(R.layout.activity_additional_fee_exclude, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in declaration order. If two views are missing, only the first one in that
   * order is reported.
   */
  @NonNull
  public static ActivityAdditionalFeeExcludeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labelled block used as an early exit. A break skips the return and falls through to the
    // throw with id set to the failing lookup.
    missingId: {
      id = R.id.addFeeExcludeTitleTextView;
      TextView addFeeExcludeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (addFeeExcludeTitleTextView == null) {
        break missingId;
      }

      id = R.id.backFromAddFeeExcludeButton;
      ImageButton backFromAddFeeExcludeButton = ViewBindings.findChildViewById(rootView, id);
      if (backFromAddFeeExcludeButton == null) {
        break missingId;
      }

      id = R.id.excludeHouseholdListRecyclerView;
      // The generic lookup casts unchecked, so a different widget under this id throws a
      // ClassCastException at this line.
      RecyclerView excludeHouseholdListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (excludeHouseholdListRecyclerView == null) {
        break missingId;
      }

      id = R.id.excludeHouseholdSearchButton;
      TextView excludeHouseholdSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (excludeHouseholdSearchButton == null) {
        break missingId;
      }

      id = R.id.excludeHouseholdSearchEditText;
      EditText excludeHouseholdSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (excludeHouseholdSearchEditText == null) {
        break missingId;
      }

      id = R.id.excludeListHintTextView;
      TextView excludeListHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (excludeListHintTextView == null) {
        break missingId;
      }

      id = R.id.excludeListTitle;
      TextView excludeListTitle = ViewBindings.findChildViewById(rootView, id);
      if (excludeListTitle == null) {
        break missingId;
      }

      id = R.id.excludeSearchResultRecyclerView;
      RecyclerView excludeSearchResultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (excludeSearchResultRecyclerView == null) {
        break missingId;
      }

      id = R.id.excludeSearchResultTitle;
      TextView excludeSearchResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (excludeSearchResultTitle == null) {
        break missingId;
      }

      id = R.id.noExcludeHouseholdTextView;
      TextView noExcludeHouseholdTextView = ViewBindings.findChildViewById(rootView, id);
      if (noExcludeHouseholdTextView == null) {
        break missingId;
      }

      // Reached only after all lookups succeeded, so every field passed in is non-null.
      return new ActivityAdditionalFeeExcludeBinding((LinearLayout) rootView,
          addFeeExcludeTitleTextView, backFromAddFeeExcludeButton, excludeHouseholdListRecyclerView,
          excludeHouseholdSearchButton, excludeHouseholdSearchEditText, excludeListHintTextView,
          excludeListTitle, excludeSearchResultRecyclerView, excludeSearchResultTitle,
          noExcludeHouseholdTextView);
    }
    // Turns the failing int id back into its resource name, so the message names the view rather
    // than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown during bind, so a layout missing a view fails when the screen is built, not on first
    // use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
