/*
 * Adapter that forwards each View click to the subclass's click method.
 */
package com.cyrevik.tapwater.manager.ui;

import android.view.View;

public abstract class MyOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        click(v);
    }
    public abstract void click(View v);
}
