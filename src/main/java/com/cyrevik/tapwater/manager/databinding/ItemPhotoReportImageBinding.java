/*
 * Wraps the item_photo_report_image layout, whose root element is itself a PhotoView, so bind
 * needs no child lookup. The root is cast once and stored in both fields, which makes getRoot()
 * and photoReportImage the same object.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.cyrevik.tapwater.manager.R;

    public final class ItemPhotoReportImageBinding implements ViewBinding {
        @NonNull
        private final PhotoView rootView;
        @NonNull
        public final PhotoView photoReportImage;

        private ItemPhotoReportImageBinding(@NonNull PhotoView rootView, @NonNull PhotoView photoReportImage) {
            this.rootView = rootView;
            this.photoReportImage = photoReportImage;
        }

        @Override
        @NonNull
        public PhotoView getRoot() {
            return this.rootView;
        }

        @NonNull
        public static ItemPhotoReportImageBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, null, false);
        }

        @NonNull
        public static ItemPhotoReportImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
            // Parent only supplies layout params here; with attachToRoot true it must be non-null
            // because addView is called on it.
            View root = inflater.inflate(R.layout.item_photo_report_image, parent, false);
            if (attachToRoot) {
                parent.addView(root);
            }
            return bind(root);
        }

        @NonNull
        public static ItemPhotoReportImageBinding bind(@NonNull View rootView) {
            if (rootView == null) {
                throw new NullPointerException("rootView");
            }
            // This cast is the only check beyond null: a view that is not a PhotoView throws
            // ClassCastException.
            PhotoView photoReportImage = (PhotoView) rootView;
            return new ItemPhotoReportImageBinding((PhotoView) rootView, photoReportImage);
        }
    }
