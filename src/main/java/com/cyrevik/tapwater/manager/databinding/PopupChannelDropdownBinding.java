/*
 * Binds the popup_channel_dropdown layout, whose LinearLayout root holds a list container and a
 * TextView. inflate creates the tree and passes the root to bind. bind finds both children by id
 * before calling the private constructor, and otherwise throws a NullPointerException naming the
 * first id absent.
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

@SuppressWarnings("all")
public final class PopupChannelDropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This child container is found by id, unlike the root. It is a separate LinearLayout nested
   * somewhere below rootView.
   */
  @NonNull
  public final LinearLayout llChannelList;

  @NonNull
  public final TextView tvDone;

  private PopupChannelDropdownBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llChannelList, @NonNull TextView tvDone) {
    this.rootView = rootView;
    this.llChannelList = llChannelList;
    this.tvDone = tvDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChannelDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChannelDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_channel_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChannelDropdownBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.llChannelList;
      LinearLayout llChannelList = ViewBindings.findChildViewById(rootView, id);
      if (llChannelList == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      // Both lookups succeeded by this point. The only remaining failure is a root that is not a
      // LinearLayout, which makes this cast throw.
      return new PopupChannelDropdownBinding((LinearLayout) rootView, llChannelList, tvDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
