/*
 * A View.OnClickListener that holds only a log tag; its onClick takes no action.
 */
package com.cyrevik.tapwater.manager.ui.meter;

import android.view.View;

public class MeterListPictureClickListener implements View.OnClickListener {
    private static final String TAG = "tw_MeterListPictureClickListener";

    @Override
    public void onClick(View v) {

    }
}
