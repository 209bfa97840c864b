/*
 * Wraps the camera screen: a FrameLayout root holding a PreviewView, a FrameLayout overlay and
 * five image buttons for capture, close, flash and zoom in and out. Inflate loads the layout and
 * hands the root to bind. Bind checks each view by id and throws at the first one missing, then
 * builds the binding. It gives the same results as a labelled-break layout, written as one throw
 * per lookup.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMeterReadCameraBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton captureButton;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ImageButton flashToggleBtn;

    /**
     * A CameraX preview surface; this class attaches no camera or use case to it and only exposes
     * the reference.
     */
    @NonNull
    public final PreviewView previewView;

    /**
     * Typed FrameLayout like the root, but found as a descendant by its own id, so it is a
     * separate view from the root.
     */
    @NonNull
    public final FrameLayout processingOverlay;

    @NonNull
    public final ImageButton zoomInBtn;

    @NonNull
    public final ImageButton zoomOutBtn;

    private ActivityMeterReadCameraBinding(@NonNull FrameLayout rootView,
            @NonNull ImageButton captureButton,
            @NonNull ImageButton closeButton,
            @NonNull ImageButton flashToggleBtn,
            @NonNull PreviewView previewView,
            @NonNull FrameLayout processingOverlay,
            @NonNull ImageButton zoomInBtn,
            @NonNull ImageButton zoomOutBtn) {
        this.rootView = rootView;
        this.captureButton = captureButton;
        this.closeButton = closeButton;
        this.flashToggleBtn = flashToggleBtn;
        this.previewView = previewView;
        this.processingOverlay = processingOverlay;
        this.zoomInBtn = zoomInBtn;
        this.zoomOutBtn = zoomOutBtn;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMeterReadCameraBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMeterReadCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with the parent but false gives the root parent-derived layout params while
        // returning the root itself; a true attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_meter_read_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMeterReadCameraBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so the message names the exact view that failed. Because
        // each check throws immediately, only the first missing view, in the order capture, close,
        // flash, preview, overlay, zoom in, zoom out, is reported.
        int id;
        id = R.id.captureButton;
        ImageButton captureButton = ViewBindings.findChildViewById(rootView, id);
        if (captureButton == null) {
            // The id is turned into its resource name for the message, so the error shows a
            // readable entry name rather than an integer.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.closeButton;
        ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.flashToggleBtn;
        ImageButton flashToggleBtn = ViewBindings.findChildViewById(rootView, id);
        if (flashToggleBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.previewView;
        // PreviewView comes from the CameraX view library, so that dependency must be present for
        // this class to load.
        PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
        if (previewView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.processingOverlay;
        FrameLayout processingOverlay = ViewBindings.findChildViewById(rootView, id);
        if (processingOverlay == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.zoomInBtn;
        ImageButton zoomInBtn = ViewBindings.findChildViewById(rootView, id);
        if (zoomInBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.zoomOutBtn;
        ImageButton zoomOutBtn = ViewBindings.findChildViewById(rootView, id);
        if (zoomOutBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Reached only after all seven lookups succeed; the cast requires the root to be a
        // FrameLayout.
        return new ActivityMeterReadCameraBinding((FrameLayout) rootView,
                captureButton, closeButton, flashToggleBtn,
                previewView, processingOverlay,
                zoomInBtn, zoomOutBtn);
    }
}
