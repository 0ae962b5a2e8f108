/*
 * Draws ordinary TextView text rotated by a fixed number of degrees about the view's center. The
 * view's measured size is not changed. For example, with a width of 200 and a height of 50, the
 * rotation pivot is (100,25).
 */
package com.evrotia.goscreenlock.theme.skyfree.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

/**
 * 自定义的一个旋转的text
 */
public final class RotatedTextView extends TextView {
    /**
     * 旋转的角度
     */
    float rotation;

    /**
     * 
     * 构造函数
     */
    public RotatedTextView(Context context, float rotation) {
        super(context);
        this.rotation = rotation;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The canvas is rotated before super.onDraw, so everything TextView draws afterwards is
        // rotated.
        canvas.rotate(rotation, (this.getWidth() >> 1), (this.getHeight() >> 1));
        super.onDraw(canvas);
    }
}
