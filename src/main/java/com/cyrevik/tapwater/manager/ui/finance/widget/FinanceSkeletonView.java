/*
 * Draws a placeholder of two rounded blocks, each holding three pill-shaped bars, for use while
 * content loads. The shapes are laid out in proportion to the padded size, and their alpha pulses
 * for as long as the view is attached to a window.
 */
package com.cyrevik.tapwater.manager.ui.finance.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.util.DisplayUtils;

public class FinanceSkeletonView extends View {
    private final Paint blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One shared rectangle is reused by drawBlock and drawLine; each sets it and draws at once, so
     * onDraw allocates nothing.
     */
    private final RectF rect = new RectF();
    private ValueAnimator animator;
    private float alpha = 0.5f;

    public FinanceSkeletonView(Context c, AttributeSet a) {
        super(c, a);
        blockPaint.setColor(ContextCompat.getColor(c, R.color.status_default_bg));
        linePaint.setColor(ContextCompat.getColor(c, R.color.colorDivider));
    }

    public FinanceSkeletonView(Context c) { this(c, null); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // A view with no room inside its padding draws nothing, including before its first layout.
        if (w <= 0 || h <= 0) return;
        float left = getPaddingLeft(), top = getPaddingTop();

        float r = dp(8);
        // Blocks use fractions of the inner height. For h = 300 the first spans 0 to 126, the
        // second starts at 150 and is 138 tall, ending at 288, leaving a gap between them and at
        // the bottom. Bar offsets and heights are fixed dp values, while bar widths scale with w.
        drawBlock(canvas, left, top, w, h * 0.42f, r, blockPaint);
        drawLine(canvas, left + dp(12), top + dp(12), w * 0.40f, dp(12));
        drawLine(canvas, left + dp(12), top + dp(34), w * 0.60f, dp(20));
        drawLine(canvas, left + dp(12), top + dp(64), w * 0.50f, dp(10));

        float secondTop = top + h * 0.50f;
        drawBlock(canvas, left, secondTop, w, h * 0.46f, r, blockPaint);
        drawLine(canvas, left + dp(12), secondTop + dp(12), w * 0.35f, dp(12));
        drawLine(canvas, left + dp(12), secondTop + dp(34), w * 0.70f, dp(10));
        drawLine(canvas, left + dp(12), secondTop + dp(52), w * 0.55f, dp(10));
    }

    private void drawBlock(Canvas canvas, float x, float y, float w, float h, float radius, Paint p) {
        rect.set(x, y, x + w, y + h);
        canvas.drawRoundRect(rect, radius, radius, p);
    }

    private void drawLine(Canvas canvas, float x, float y, float w, float h) {
        rect.set(x, y, x + w, y + h);
        // A corner radius of half the height rounds each bar's ends into a pill.
        canvas.drawRoundRect(rect, h / 2f, h / 2f, linePaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Alpha runs from 0.35 to 0.85 over 900 ms, reverses, and repeats without end. At 0.5, for
        // example, the paints get (int) 127.5 = 127.
        animator = ValueAnimator.ofFloat(0.35f, 0.85f);
        animator.setDuration(900);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(anim -> {
            alpha = (float) anim.getAnimatedValue();
            blockPaint.setAlpha((int) (alpha * 255));
            linePaint.setAlpha((int) (alpha * 255));
            // Each frame sets a new alpha on both paints, then redraws.
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Cancelling stops the endless animator from invalidating a detached view. Setting it
            // to null lets the next attach create a fresh one.
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    private float dp(float value) {
        return DisplayUtils.dp2px(getContext(), value);
    }
}
