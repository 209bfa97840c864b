/*
 * Inflates the item_micro_photo layout, or wraps a view already inflated from it, and exposes its
 * LinearLayout root and the one ImageView found beneath it. Both inflate overloads end in bind,
 * which looks the image up by id and either builds the immutable holder or throws naming the
 * missing id.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

    public final class ItemMicroPhotoBinding implements ViewBinding {
        @NonNull
        private final LinearLayout rootView;
        @NonNull
        public final ImageView ivMicroDynamicPhoto;

        private ItemMicroPhotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMicroDynamicPhoto) {
            this.rootView = rootView;
            this.ivMicroDynamicPhoto = ivMicroDynamicPhoto;
        }

        @Override
        @NonNull
        public LinearLayout getRoot() {
            return this.rootView;
        }

        @NonNull
        public static ItemMicroPhotoBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, null, false);
        }

        @NonNull
        public static ItemMicroPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
            // The layout is always inflated detached, with parent only supplying layout params,
            // and attached by hand below; so parent must be non-null whenever attachToRoot is
            // true.
            View root = inflater.inflate(R.layout.item_micro_photo, parent, false);
            if (attachToRoot) {
                parent.addView(root);
            }
            return bind(root);
        }

        @NonNull
        public static ItemMicroPhotoBinding bind(@NonNull View rootView) {
            int id;
            missingId:
            {
                ImageView ivMicroDynamicPhoto = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivMicroDynamicPhoto);
                if (ivMicroDynamicPhoto == null) {
                    id = R.id.ivMicroDynamicPhoto;
                    break missingId;
                }
                return new ItemMicroPhotoBinding((LinearLayout) rootView, ivMicroDynamicPhoto);
            }
            // This runs only when the labeled block is left by the break. getResourceName turns
            // the numeric id into its package:type/name form, so the message shows the id's name
            // rather than an integer.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
