/*
 * An image view on which finger strokes clear the picture to transparency, revealing whatever is
 * drawn beneath it. Touches add path-and-paint pairs to a static stroke list. Undo and redo move
 * the last stroke between that list and a per-view redo list. Every draw rebuilds the shown
 * mutable copy from an immutable copy of the source bitmap. setImageBitmap must run before strokes
 * can show, since onDraw skips its work while the painted copy is null. Because the stroke list is
 * static, every instance shares it and it outlives the view.
 */
package com.zenmevo.artworkphototeffect.ColorSplash.zoomable_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Pair;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zenmevo.artworkphototeffect.ColorSplash.ColorSplashActivity;

import java.util.ArrayList;

public class PaintView extends ImageView {

    // Strokes are kept in view coordinates; the bitmap is as large as the view.
    public static ArrayList<Pair<Path, Paint>> paths = new ArrayList<>();
    /**
     * When false, touches go unhandled so a parent can pan or zoom instead.
     */
    public boolean drawMode = true;
    public int brushOffset = 0;
    ArrayList<Pair<Path, Paint>> undonePaths = new ArrayList<>();
    /**
     * This is read once when the view is built; later changes to the activity's static value reach
     * the view only through setBrushSize.
     */
    int brushSize = ColorSplashActivity.brushSize;
    boolean touchable = true;
    Bitmap originalBitmap, paintedBitmap;
    Path path;

    public PaintView(Context context) {
        super(context);
    }

    public void setBrushSize(int size) {
        brushSize = size;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // The immutable copy is the clean source each redraw starts from; the mutable copy is what
        // onDraw writes into and what the view shows.
        originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        paintedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        super.setImageBitmap(paintedBitmap);
    }

    public void undo() {
        if (paths.size() > 0) {
            // The stroke is moved rather than dropped so that redo can put it back; with an empty
            // list nothing happens.
            undonePaths.add(paths.remove(paths.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (undonePaths.size() > 0) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            invalidate();
        }
    }

    // Each draw starts again from the untouched bitmap and erases every stroke from it.
    @Override
    protected void onDraw(Canvas canvas) {
        if (paintedBitmap != null) {
            Canvas painted = new Canvas(paintedBitmap);
            // Without this clear, pixels that are partly transparent in the source would blend
            // with the previous frame's result.
            painted.drawColor(0, PorterDuff.Mode.CLEAR);
            painted.drawBitmap(originalBitmap, 0, 0, null);
            for (Pair<Path, Paint> stroke : paths) {
                // Each stroke's paint uses CLEAR, so it wipes pixels to transparent along its path
                // instead of painting a colour.
                painted.drawPath(stroke.first, stroke.second);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable || !drawMode) {
            return false;
        }
        // The brush is drawn brushOffset pixels above the finger, so the finger does not hide it.
        float x = event.getX();
        float y = event.getY() - brushOffset;
        // Only ACTION_DOWN starts a stroke; MOVE and UP events fall through to lineTo and extend
        // the stroke started last.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(brushSize);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            path = new Path();
            path.moveTo(x, y);
            paths.add(new Pair<>(path, paint));
            // Starting a new stroke discards the redo history, so redo after drawing does nothing.
            undonePaths.clear();
        }
        // This also runs for the DOWN event itself, adding a segment from the start point to that
        // same point.
        path.lineTo(x, y);
        invalidate();
        return true;
    }
}
