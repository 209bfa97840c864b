/*
 * Shows a Toast with the given text and duration, anchored either at the center or at the top of
 * the screen.
 */
package com.cyrevik.tapwater.manager.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    /**
     * time is a Toast duration such as Toast.LENGTH_SHORT.
     */
    public static void showCenter(Context context, String text, int time){
        Toast toast = Toast.makeText(context, text, time);
        // Zero x and y offsets place the toast exactly at the gravity anchor.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showTop(Context context,String str, int time){
        Toast toast = Toast.makeText(context, str, time);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }
}
