/*
 * A layout that, when not in draw mode, turns one-finger drags into a pan and pinches into a zoom,
 * then copies the same translation and scale onto every child. The scale detector sees each event
 * first and multiplies scaleFactor. The switch then keeps the pan anchor in startX and startY, and
 * applyTransform pushes both values onto the children. In draw mode it handles no touches itself.
 */
package com.zenmevo.artworkphototeffect.ColorSplash.zoomable_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

public class Zoomable_View extends RelativeLayout {

    public boolean drawMode = true;
    /**
     * startX and startY are the finger position minus the current translation, so translation
     * equals finger minus start, which keeps the point under the finger fixed while dragging.
     */
    public float translateX, translateY, scaleFactor = 1f, startX, startY;
    ScaleGestureDetector scaleDetector;

    public Zoomable_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scale accumulates by multiplication with no bounds: two pinches of 1.5 and 2
                // give 3.
                scaleFactor *= detector.getScaleFactor();
                return true;
            }
        });
    }

    // Pans and zooms the layers inside, so this view's own touch coordinates stay put.
    public void applyTransform() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Translation and scale are set as view properties, which move the drawing without
            // changing layout; by default each child scales about its own centre.
            child.setTranslationX(translateX);
            child.setTranslationY(translateY);
            child.setScaleX(scaleFactor);
            child.setScaleY(scaleFactor);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawMode) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Example: with translateX 30, a press at x 100 gives startX 70; moving to x 150
                // then sets translateX to 80, a 50 pixel shift.
                startX = event.getX() - translateX;
                startY = event.getY() - translateY;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on panning from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                startX = event.getX(stays) - translateX;
                startY = event.getY(stays) - translateY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves with two fingers only zoom; panning resumes once ACTION_POINTER_UP has
                // re-anchored on the remaining finger, so the layers do not jump.
                if (event.getPointerCount() == 1) {
                    translateX = event.getX() - startX;
                    translateY = event.getY() - startY;
                }
                break;
            default:
                break;
        }
        // This runs for every handled event, even ones that changed nothing.
        applyTransform();
        return true;
    }
}
