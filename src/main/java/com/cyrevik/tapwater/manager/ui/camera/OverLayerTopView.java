/*
 * A plain View subclass with no drawing or state of its own; all three constructors pass straight
 * to View, so the layout inflater can build it from XML attributes.
 */
package com.cyrevik.tapwater.manager.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 相机预览上方的覆盖层(layout activity_camera 的 over_layer_view)。
 *
 * <p>只提供布局加载所需的构造方法；ActivityCameraBinding 只把它当作字段类型持有。
 */
public class OverLayerTopView extends View {

    public OverLayerTopView(Context context) {
        super(context);
    }

    public OverLayerTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverLayerTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
