/*
 * Wraps the dialog_reader_actions layout, whose root is a LinearLayout holding three TextView
 * actions and two divider Views, so callers reach each child through a typed field instead of
 * repeated lookups. Both inflate overloads build the view tree and hand its root to bind. bind
 * resolves every required child in a fixed order and either builds the instance through the
 * private constructor or throws, naming the first id it could not find. The fields are set once,
 * so bind must be given a tree that already contains all five ids.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class DialogReaderActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView readerActionDelete;

  @NonNull
  public final View readerActionDivider1;

  @NonNull
  public final View readerActionDivider2;

  @NonNull
  public final TextView readerActionEditProfile;

  @NonNull
  public final TextView readerActionEditRole;

  /**
   * Private, so bind is the only way to create an instance, and every field is non-null once the
   * constructor has run.
   */
  private DialogReaderActionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView readerActionDelete, @NonNull View readerActionDivider1,
      @NonNull View readerActionDivider2, @NonNull TextView readerActionEditProfile,
      @NonNull TextView readerActionEditRole) {
    this.rootView = rootView;
    this.readerActionDelete = readerActionDelete;
    this.readerActionDivider1 = readerActionDivider1;
    this.readerActionDivider2 = readerActionDivider2;
    this.readerActionEditProfile = readerActionEditProfile;
    this.readerActionEditRole = readerActionEditRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReaderActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReaderActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take layout params from parent while
    // still returning the layout's own root rather than parent; attaching is then done by hand
    // below.
    View root = inflater.inflate(R.layout.dialog_reader_actions, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReaderActionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id left at that lookup, so the first
    // missing view in check order is the one reported; with both readerActionDivider1 and
    // readerActionEditRole absent, the message names readerActionDivider1.
    missingId: {
      id = R.id.readerActionDelete;
      TextView readerActionDelete = ViewBindings.findChildViewById(rootView, id);
      if (readerActionDelete == null) {
        break missingId;
      }

      id = R.id.readerActionDivider1;
      View readerActionDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (readerActionDivider1 == null) {
        break missingId;
      }

      id = R.id.readerActionDivider2;
      View readerActionDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (readerActionDivider2 == null) {
        break missingId;
      }

      id = R.id.readerActionEditProfile;
      TextView readerActionEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (readerActionEditProfile == null) {
        break missingId;
      }

      id = R.id.readerActionEditRole;
      TextView readerActionEditRole = ViewBindings.findChildViewById(rootView, id);
      if (readerActionEditRole == null) {
        break missingId;
      }

      // The cast needs the bound root itself to be a LinearLayout; any other root type throws
      // ClassCastException here even after every child was found.
      return new DialogReaderActionsBinding((LinearLayout) rootView, readerActionDelete,
          readerActionDivider1, readerActionDivider2, readerActionEditProfile, readerActionEditRole);
    }
    // Reached only through a break; getResourceName turns the numeric id into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
