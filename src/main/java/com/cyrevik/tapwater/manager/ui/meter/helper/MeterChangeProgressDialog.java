package com.cyrevik.tapwater.manager.ui.meter.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrevik.tapwater.manager.R;

/**
 * Wait/progress dialog for the change flow.
 * <p>
 * Owns its own progress view + AlertDialog. Not cancellable: back and outside touches are
 * blocked, so the dialog closes only through {@link #dismiss()}.
 */
public class MeterChangeProgressDialog {

    private AlertDialog dialog;
    private TextView textView;

    /** Show the progress dialog with the initial progress text. */
    public void show(Context context, String progressText) {
        if (context == null) {
            return;
        }
        // Dismissing first makes a repeated show replace the old dialog. Otherwise a second dialog
        // would stack and the old reference would be lost.
        dismiss();
        // The null root inflates the view without parent layout params; the AlertDialog supplies
        // the container.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_meter_change_progress, null);
        textView = view.findViewById(R.id.meterChangeProgressText);
        textView.setText(progressText);
        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /** Update the progress text in place while showing; no-op if not showing. */
    public void update(String progressText) {
        if (dialog != null && dialog.isShowing() && textView != null) {
            textView.setText(progressText);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The fields are cleared even when the dialog was not showing, so update stays a no-op
            // until the next show.
            dialog = null;
            textView = null;
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
