/*
 * Draws an outline, with a centred icon inside it, over each detected barcode on top of a camera
 * preview. setBarcodes stores the barcodes and the size of the frame they were found in, then
 * triggers a redraw. onDraw maps each bounding box from frame coordinates to view coordinates and
 * draws it. The paint and the icon are prepared once in the constructor.
 */
package com.cyrevik.tapwater.manager.ui.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.cyrevik.tapwater.manager.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceBarcodeOverlayView extends View {
    private static final String TAG = "tw_DeviceBarcodeOverlayView";
    private List<Barcode> barcodes = new ArrayList<>();
    /**
     * Set up in the constructor to draw outlines only, 5 px wide, in the primary colour.
     */
    private final Paint paint = new Paint();
    private Bitmap overlayBitmap;
    /**
     * These default frame sizes are used until setBarcodes supplies real ones.
     */
    private int imageWidth = 1080;
    private int imageHeight = 1920;

    public DeviceBarcodeOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //设置画笔颜色、样式和宽度
        paint.setColor(context.getResources().getColor(R.color.primary_color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f);

        //加载覆盖图标
        overlayBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_seelcted);
    }

    /**
     * Keeps the given list reference as is and schedules a redraw. The boxes are in an upright
     * frame of the given size.
     */
    public void setBarcodes(List<Barcode> barcodes, int imageWidth, int imageHeight) {
        this.barcodes = barcodes;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        invalidate(); //触发重新绘制
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (Barcode barcode : barcodes) {
            //绘制条码边界框
            Rect boundingBox = barcode.getBoundingBox();
            // Barcodes without a bounding box are skipped.
            if (boundingBox != null) {
                RectF rectF = new RectF(boundingBox);
                float viewWidth = getWidth();
                float viewHeight = getHeight();

                //计算比例
                // As the preview shows the frame (FILL_CENTER): scaled evenly to cover the view,
                // centred, the overflow cropped.
                float scale = Math.max(viewWidth / imageWidth, viewHeight / imageHeight);
                // For example, a 1080×1080 view and a 1080×1920 frame give scale = max(1, 0.5625)
                // = 1, offsetX = 0 and offsetY = (1080 − 1920) / 2 = −420. A box top at 420 in the
                // frame therefore lands at the view's top edge.
                float offsetX = (viewWidth - imageWidth * scale) / 2;
                float offsetY = (viewHeight - imageHeight * scale) / 2;

                //调整边界框
                rectF.left = rectF.left * scale + offsetX;
                rectF.top = rectF.top * scale + offsetY;
                rectF.right = rectF.right * scale + offsetX;
                rectF.bottom = rectF.bottom * scale + offsetY;

                //绘制边界框
                canvas.drawRect(rectF, paint);

                //调整图标尺寸和位置
                if(overlayBitmap != null) {
                    //缩放图标并居中绘制
                    Bitmap scaleOverlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, (int) (rectF.width() * 0.8), (int) (rectF.height() * 0.8), true);
                    // The icon is 80% of the box size, which leaves a 10% margin on each side. For
                    // example, a box 100 px wide gives an icon 80 px wide, drawn at left + 10.
                    float iconX = rectF.left + (rectF.width() - scaleOverlayBitmap.getWidth()) / 2;
                    float iconY = rectF.top + (rectF.height() - scaleOverlayBitmap.getHeight()) / 2;
                    canvas.drawBitmap(scaleOverlayBitmap, (int) iconX, (int) iconY, null);
                }


            }
        }
    }
}
