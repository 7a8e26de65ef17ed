/*
 * A frame layout that, once given a mask drawable, keeps its children only where the mask is
 * opaque, stretching the mask over the whole layout. setMask decodes the mask and requests a
 * redraw, and dispatchDraw then combines the children and the mask in an offscreen layer. Until
 * setMask is called, the children draw normally.
 */
package com.zenmevo.artworkphototeffect.MaskableFrameLayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaskableFrameLayout extends FrameLayout {

    Bitmap mask;
    Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps what is already in the layer, scaled by the mask's alpha, so transparent
        // mask pixels erase the children there.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMask(int drawableId) {
        mask = BitmapFactory.decodeResource(getResources(), drawableId);
        invalidate();
    }

    // The children are drawn into a layer, which keeps them only where the mask is opaque.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mask == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // The offscreen layer limits DST_IN to the children; drawn straight onto the canvas, it
        // would also cut away whatever lies behind this layout.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // A null source rect uses the whole mask, stretched to fit: a 100x100 mask on a 400x200
        // layout is scaled by 4 and 2.
        canvas.drawBitmap(mask, null, new Rect(0, 0, getWidth(), getHeight()), maskPaint);
        canvas.restoreToCount(layer);
    }
}
