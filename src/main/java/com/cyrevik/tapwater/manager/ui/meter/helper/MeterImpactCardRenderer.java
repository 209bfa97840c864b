package com.cyrevik.tapwater.manager.ui.meter.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Renders impact-card rows with a color per row.
 * <p>
 * Bold is applied only to the "prefix：" segment via the {@code prefix：suffix} convention.
 */
public final class MeterImpactCardRenderer {

    private MeterImpactCardRenderer() {
    }

    /** Append one row with a color span; rows are separated by "\n". */
    public static void appendLine(Context context, SpannableStringBuilder builder, String line,
                                  @ColorRes int colorRes) {
        if (context == null || builder == null || line == null) {
            return;
        }
        // The newline goes before every row except the first, so the text never ends with a
        // trailing newline.
        if (builder.length() > 0) {
            builder.append("\n");
        }
        // The color span covers only the appended row, not the separator before it.
        int start = builder.length();
        builder.append(line);
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold only the "prefix：" part (full-width colon).
        int colon = line.indexOf('：');
        // A line with no colon, or one starting with it, gets no bold. The bold range includes the
        // colon: "Old：5" has its colon at 3, so "Old：" is bolded from start to start + 4.
        if (colon > 0) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, start + colon + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
