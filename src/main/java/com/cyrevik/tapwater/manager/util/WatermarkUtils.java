/*
 * Stamps a reading photo in place. It first collects the labelled lines that have a value. Every
 * size is then derived from one unit taken from the bitmap, and the band height is computed from
 * those sizes. Finally it draws the dark band, the optional badge and the lines from the top down.
 * Two Paints give the lines and the badge separate font metrics, and these heights drive both the
 * band height and every y position, so changing one size means keeping both in step.
 */
package com.cyrevik.tapwater.manager.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * 抄表照片水印：在照片底部绘制半透明底板，上面是彩色标签（badge）和时间、表具、编号、抄表员、设备等文字行。
 */
public class WatermarkUtils {

    /**
     * Draws the watermark into bitmap itself, which must be mutable (Canvas throws
     * IllegalStateException otherwise). Sizes scale with the shorter side, so the text looks the
     * same at any resolution. Empty values leave their line out; an empty badge label draws no
     * badge.
     */
    public static void applyWatermark(Bitmap bitmap, String time, String meterName, String meterCode,
                                      String operator, String deviceModel, String badgeLabel, int badgeColor) {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The unit is one thirty-sixth of the shorter side but never below 12 px. A 1080×1920
        // photo gets 30 px text and 24 px padding.
        float unit = Math.max(Math.min(width, height) / 36f, 12f);
        float padding = unit * 0.8f;

        List<String> lines = new ArrayList<>();
        addLine(lines, "时间：", time);
        addLine(lines, "表具：", meterName);
        addLine(lines, "编号：", meterCode);
        addLine(lines, "抄表员：", operator);
        addLine(lines, "设备：", deviceModel);
        boolean hasBadge = badgeLabel != null && !badgeLabel.isEmpty();
        // This returns before a Canvas is created, so a bitmap with nothing to draw is left
        // untouched and need not be mutable.
        if (lines.isEmpty() && !hasBadge) {
            return;
        }

        Canvas canvas = new Canvas(bitmap);

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(unit);
        textPaint.setShadowLayer(unit / 8f, 0, 0, Color.BLACK);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Lines are spaced 15% further apart than the font's ascent-to-descent height.
        float lineHeight = (fm.descent - fm.ascent) * 1.15f;

        Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setTextSize(unit * 0.9f);
        badgePaint.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics bfm = badgePaint.getFontMetrics();
        // The badge box is its text height plus one padding, which leaves half a padding above and
        // below the label.
        float badgeHeight = (bfm.descent - bfm.ascent) + padding;

        // The band height is two paddings, plus one lineHeight per line, plus the badge and the
        // half-padding gap under it when there is a badge.
        float blockHeight = padding * 2 + lines.size() * lineHeight + (hasBadge ? badgeHeight + padding / 2 : 0);
        float top = height - blockHeight;

        Paint bandPaint = new Paint();
        // The band is black at alpha 110 of 255, about 43% opaque, so the photo still shows
        // through.
        bandPaint.setColor(Color.argb(110, 0, 0, 0));
        canvas.drawRect(0, top, width, height, bandPaint);

        float y = top + padding;
        if (hasBadge) {
            float badgeWidth = badgePaint.measureText(badgeLabel) + padding * 1.5f;
            RectF rect = new RectF(padding, y, padding + badgeWidth, y + badgeHeight);
            badgePaint.setColor(badgeColor);
            canvas.drawRoundRect(rect, badgeHeight / 4f, badgeHeight / 4f, badgePaint);
            badgePaint.setColor(Color.WHITE);
            canvas.drawText(badgeLabel, rect.left + padding * 0.75f,
                    rect.centerY() - (bfm.ascent + bfm.descent) / 2f, badgePaint);
            y += badgeHeight + padding / 2;
        }
        for (String line : lines) {
            // drawText takes a baseline. Subtracting the negative ascent moves it down so the top
            // of the text starts at y.
            canvas.drawText(line, padding, y - fm.ascent, textPaint);
            y += lineHeight;
        }
    }

    private static void addLine(List<String> lines, String label, String value) {
        if (value != null && !value.trim().isEmpty()) {
            lines.add(label + value);
        }
    }
}
