/*
 * Draws tree guide lines in the left indent area of a list row, behind the row's children.
 * configure sets the indent width, depth and last-child flag and forces a redraw. onDraw then
 * paints one column of lines per depth level.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.cyrevik.tapwater.manager.R;

/**
 * 树形列表的缩进引导背景：在左侧缩进区绘制引导线。
 * <ul>
 *   <li>祖先层级：整行贯通的竖线；</li>
 *   <li>本层级：从顶部到转折点的竖线，再横向延伸到内容区左缘；非末子时竖线继续到行底。</li>
 * </ul>
 */
public class TreeGuideLayout extends FrameLayout {

    /** 每级缩进的像素宽度。 */
    private int indentPx;
    /** 当前行缩进层级；depth>0 且 indentPx>0 才绘制引导线。 */
    private int depth;
    private boolean lastChild;

    private static final int ELBOW_DP = 34;
    private static final int STROKE_DP = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TreeGuideLayout(Context context) {
        this(context, null);
    }

    public TreeGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this call the guides would never appear.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** 设置缩进宽度、层级与是否为末子，并重绘。 */
    public void configure(int indentPx, int depth, boolean lastChild) {
        this.indentPx = indentPx;
        this.depth = depth;
        this.lastChild = lastChild;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (depth <= 0 || indentPx <= 0) {
            return;
        }
        final int height = getHeight();
        if (height <= 0) {
            return;
        }
        paint.setColor(ContextCompat.getColor(getContext(), R.color.text_disabled));
        // Applied after setColor because setColor replaces the alpha with the colour's own alpha.
        paint.setAlpha(200);
        paint.setStrokeWidth(dp(STROKE_DP));

        // 转折点：行高一半与 ELBOW_DP 取较小值
        final int elbowY = Math.min(height / 2, dp(ELBOW_DP));

        // For example, with indentPx 40 and depth 2 the column centres are 20 and 60. The ancestor
        // line at 20 spans the whole row, and the elbow runs from 60 to 80, the left edge of the
        // content.
        for (int i = 1; i <= depth; i++) {
            // 第 i 级缩进列的中心
            int x = i * indentPx - indentPx / 2;
            if (i < depth) {
                // 祖先层级：整行贯通
                canvas.drawLine(x, 0, x, height, paint);
            } else {
                // 本级竖线：从顶部到转折点
                canvas.drawLine(x, 0, x, elbowY, paint);
                // 横线延伸到内容区左缘
                canvas.drawLine(x, elbowY, indentPx * depth, elbowY, paint);
                if (!lastChild) {
                    // 非末子：竖线从转折点继续到行底
                    canvas.drawLine(x, elbowY, x, height, paint);
                }
            }
        }
    }

    /**
     * Converts dp to pixels with rounding; for example, 34 dp at density 2.75 is 93.5, which
     * rounds to 94.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
