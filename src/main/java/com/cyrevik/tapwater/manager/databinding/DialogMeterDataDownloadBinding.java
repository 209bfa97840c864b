/*
 * Binds the dialog_meter_data_download layout to final references to its eight identified child
 * views and its MaterialCardView root. Both inflate overloads build the View tree and pass it to
 * bind. bind finds each child by id in a fixed order and either constructs the binding or throws,
 * naming the first missing id. The binding keeps no other state.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

/**
 * Obtained only through inflate or bind, since the constructor is private.
 */
public final class DialogMeterDataDownloadBinding implements ViewBinding {
    /**
     * Narrowed by a cast in bind; a root of any other view type throws ClassCastException there.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final Button cancelButton4MeterDataDownload;

    @NonNull
    public final ImageButton closeButton4MeterDataDownload;

    @NonNull
    public final TextView messageTextView4MeterDataDownload;

    @NonNull
    public final TextView optionDownloadExcel4MeterDataDownload;

    @NonNull
    public final TextView optionExcelToWeChat4MeterDataDownload;

    @NonNull
    public final TextView optionShareExcelThirdParty4MeterDataDownload;

    @NonNull
    public final LinearLayout titleBarLayout4MeterDataDownload;

    @NonNull
    public final TextView titleTextView4MeterDataDownload;

    /**
     * Parameter order must match the call in bind. Five parameters are TextView, so swapping two
     * of them would compile and silently cross the fields.
     */
    private DialogMeterDataDownloadBinding(@NonNull MaterialCardView rootView,
            @NonNull Button cancelButton4MeterDataDownload,
            @NonNull ImageButton closeButton4MeterDataDownload,
            @NonNull TextView messageTextView4MeterDataDownload,
            @NonNull TextView optionDownloadExcel4MeterDataDownload,
            @NonNull TextView optionExcelToWeChat4MeterDataDownload,
            @NonNull TextView optionShareExcelThirdParty4MeterDataDownload,
            @NonNull LinearLayout titleBarLayout4MeterDataDownload,
            @NonNull TextView titleTextView4MeterDataDownload) {
        this.rootView = rootView;
        this.cancelButton4MeterDataDownload = cancelButton4MeterDataDownload;
        this.closeButton4MeterDataDownload = closeButton4MeterDataDownload;
        this.messageTextView4MeterDataDownload = messageTextView4MeterDataDownload;
        this.optionDownloadExcel4MeterDataDownload = optionDownloadExcel4MeterDataDownload;
        this.optionExcelToWeChat4MeterDataDownload = optionExcelToWeChat4MeterDataDownload;
        this.optionShareExcelThirdParty4MeterDataDownload = optionShareExcelThirdParty4MeterDataDownload;
        this.titleBarLayout4MeterDataDownload = titleBarLayout4MeterDataDownload;
        this.titleTextView4MeterDataDownload = titleTextView4MeterDataDownload;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Same as passing no parent and no attach, so the root's layout_ attributes are not converted
     * into LayoutParams.
     */
    @NonNull
    public static DialogMeterDataDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMeterDataDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach is always false here, so the inflater returns the layout root, not parent. A
        // given parent only supplies LayoutParams until addView attaches the root. With
        // attachToParent true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_meter_data_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // When attaching, bind runs after addView, so a missing-id failure leaves the root already
        // inside parent.
        return bind(root);
    }

    /**
     * Children are searched beneath rootView, never rootView itself, so the tree may come from any
     * source as long as the ids sit below the root.
     */
    @NonNull
    public static DialogMeterDataDownloadBinding bind(@NonNull View rootView) {
        // On the first missing child, leave the block with its id still in "id".
        int id;
        missingId: {
            // First of eight ordered lookups; if several ids are absent, only the earliest in this
            // order appears in the exception.
            id = R.id.cancelButton4MeterDataDownload;
            // The declared type decides the cast applied to the generic result. A view of another
            // class with this id raises ClassCastException rather than taking the null path.
            Button cancelButton4MeterDataDownload = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton4MeterDataDownload == null) {
                break missingId;
            }

            id = R.id.closeButton4MeterDataDownload;
            ImageButton closeButton4MeterDataDownload = ViewBindings.findChildViewById(rootView, id);
            if (closeButton4MeterDataDownload == null) {
                break missingId;
            }

            id = R.id.messageTextView4MeterDataDownload;
            TextView messageTextView4MeterDataDownload = ViewBindings.findChildViewById(rootView, id);
            if (messageTextView4MeterDataDownload == null) {
                break missingId;
            }

            id = R.id.optionDownloadExcel4MeterDataDownload;
            TextView optionDownloadExcel4MeterDataDownload = ViewBindings.findChildViewById(rootView, id);
            if (optionDownloadExcel4MeterDataDownload == null) {
                break missingId;
            }

            id = R.id.optionExcelToWeChat4MeterDataDownload;
            TextView optionExcelToWeChat4MeterDataDownload = ViewBindings.findChildViewById(rootView, id);
            if (optionExcelToWeChat4MeterDataDownload == null) {
                break missingId;
            }

            id = R.id.optionShareExcelThirdParty4MeterDataDownload;
            TextView optionShareExcelThirdParty4MeterDataDownload = ViewBindings.findChildViewById(rootView, id);
            if (optionShareExcelThirdParty4MeterDataDownload == null) {
                break missingId;
            }

            id = R.id.titleBarLayout4MeterDataDownload;
            LinearLayout titleBarLayout4MeterDataDownload = ViewBindings.findChildViewById(rootView, id);
            if (titleBarLayout4MeterDataDownload == null) {
                break missingId;
            }

            id = R.id.titleTextView4MeterDataDownload;
            TextView titleTextView4MeterDataDownload = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView4MeterDataDownload == null) {
                break missingId;
            }

            return new DialogMeterDataDownloadBinding((MaterialCardView) rootView, cancelButton4MeterDataDownload,
                    closeButton4MeterDataDownload, messageTextView4MeterDataDownload,
                    optionDownloadExcel4MeterDataDownload, optionExcelToWeChat4MeterDataDownload,
                    optionShareExcelThirdParty4MeterDataDownload, titleBarLayout4MeterDataDownload,
                    titleTextView4MeterDataDownload);
        }
        // Reached only by a break. For example, a layout that has the seven earlier views but
        // lacks titleTextView4MeterDataDownload leaves id at that last lookup, and the message
        // ends with id/titleTextView4MeterDataDownload.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
