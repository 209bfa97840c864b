/*
 * Wraps another OnShowListener so that, once a dialog is shown, its negative and positive buttons
 * are recolored from app color resources before the wrapped listener runs. Platform and AndroidX
 * AlertDialogs are both handled. Any other dialog type skips the tinting but still reaches the
 * wrapped listener.
 */
package com.cyrevik.tapwater.manager.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.cyrevik.tapwater.manager.R;

public class DialogOnShowListener implements DialogInterface.OnShowListener {

    /**
     * May be null; then the wrapper only tints.
     */
    private DialogInterface.OnShowListener realListener;

    public DialogOnShowListener(DialogInterface.OnShowListener realListener) {
        this.realListener = realListener;
    }

    @Override
    public void onShow(DialogInterface dialog) {

        // Two branches are needed because the platform and AndroidX AlertDialog are unrelated
        // classes, each needing its own cast to reach getButton and getContext.
        if (dialog instanceof android.app.AlertDialog) {
            Button negativeButton = ((android.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
            Button positiveButton = ((android.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);

            Context context = ((android.app.AlertDialog) dialog).getContext();
            tintButtons(negativeButton, positiveButton, context);
        } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {

            // The AndroidX getButton takes the same DialogInterface button ids, so the platform
            // constants work here too.
            Button negativeButton = ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
            Button positiveButton = ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);

            Context context = ((androidx.appcompat.app.AlertDialog) dialog).getContext();
            tintButtons(negativeButton, positiveButton, context);
        }
        // Runs after tinting, so the wrapped listener sees the recolored buttons and can still
        // change them.
        if (this.realListener != null) {
            this.realListener.onShow(dialog);
        }
    }

    /**
     * getButton gives null for a button the dialog does not have, so each button is checked on its
     * own.
     */
    private void tintButtons(Button negativeButton, Button positiveButton, Context context) {
        if (negativeButton != null) {
            negativeButton.setTextColor(context.getColor(R.color.dialog_cancel_text));

        }

        if (positiveButton != null) {
            positiveButton.setTextColor(context.getColor(R.color.dialog_confirm_text));
        }
    }
}
