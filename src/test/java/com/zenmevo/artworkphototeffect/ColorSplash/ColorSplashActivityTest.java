/*
 * Robolectric tests that drive the colour-splash editor through its real buttons, seek bars and
 * touch events, then read pixels from the drawn editor area. Each test starts from a solid red
 * source bitmap, so a pixel passes the colour check only where red dominates, and erased or grey
 * areas fail it. Helpers wrap clicks, three-event swipes on the zoomable layer and main-looper
 * idling. The static stroke list and brush size are reset before each run because they outlive the
 * activity.
 */
package com.zenmevo.artworkphototeffect.ColorSplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenmevo.artworkphototeffect.R;
import com.zenmevo.artworkphototeffect.ColorSplash.zoomable_view.PaintView;
import com.zenmevo.artworkphototeffect.PosterPhotoFrame.helper.LoadingDialogHelper;
import com.zenmevo.artworkphototeffect.activities.FinalImageActivity;
import com.zenmevo.artworkphototeffect.activities.MainActivity;
import com.zenmevo.artworkphototeffect.utils.AppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class ColorSplashActivityTest {

    ColorSplashActivity activity;

    @Before
    public void openEditor() {
        // A new process starts with these statics empty.
        PaintView.paths.clear();
        // This is reset along with the stroke list because PaintView reads this static value when
        // it is built.
        ColorSplashActivity.brushSize = 0;
        AppData.sourceBitmap = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        AppData.sourceBitmap.eraseColor(Color.RED);
        // setup() takes the activity through create, start, resume and becoming visible, so the
        // views have a size before any pixels are read.
        activity = Robolectric.buildActivity(ColorSplashActivity.class).setup().get();
        // Drains work posted to the main thread during setup so the editor is fully built before
        // the test acts.
        idle();
    }

    static void idle() {
        // Robolectric's paused looper runs posted tasks only when it is idled, so each helper that
        // acts calls this afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    // The editor area as it is drawn on screen.
    int pixel(int x, int y) {
        View area = activity.findViewById(R.id.FL_MainImageArea);
        Bitmap shot = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the whole area includes every layer with its translation, scale and mask, so the
        // pixel matches what the screen shows.
        area.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    static boolean colour(int pixel) {
        // Red exceeding green by more than 150 separates the red photo (255 against 0) from grey,
        // where red and green are equal.
        return Color.red(pixel) - Color.green(pixel) > 150;
    }

    void swipe(float fromX, float fromY, float toX, float toY) {
        View zoomable = activity.findViewById(R.id.zoomble);
        // Each swipe is one DOWN, one MOVE straight to the end and one UP, so a stroke is a
        // straight line from start to end.
        zoomable.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        zoomable.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        zoomable.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    static int imageResource(View view) {
        // Reads which drawable resource the image was created from, to tell the on and off switch
        // icons apart.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void brushErasesColourToGreyAtTheSeekBarsSizeAndOffset() {
        ((SeekBar) activity.findViewById(R.id.sk_brush_size)).setProgress(40);
        ((SeekBar) activity.findViewById(R.id.sk_brush_move)).setProgress(20);
        // Before any stroke, both the corner and the later test point show the red photo.
        assertTrue(colour(pixel(5, 5)));
        assertTrue(colour(pixel(150, 130)));
        // The checks below expect progress 40 and 20 to act as a 40 pixel brush drawn 20 pixels
        // above the finger. The line from y 150 lands on y 130 and clears y 110 to 150, so y 114
        // is cleared while y 155 and y 105 keep colour, and x 250 lies past the stroke's round end
        // at 220.
        swipe(100, 150, 200, 150);
        assertFalse(colour(pixel(150, 130)));
        assertFalse(colour(pixel(150, 114)));
        assertTrue(colour(pixel(150, 155)));
        assertTrue(colour(pixel(150, 105)));
        assertTrue(colour(pixel(250, 130)));
    }

    @Test
    public void undoAndRedoTakeBackAndPutBackAStroke() {
        // Undo with no strokes must leave everything as it is.
        click(R.id.undo);
        assertTrue(colour(pixel(150, 150)));
        swipe(100, 150, 200, 150);
        click(R.id.undo);
        assertTrue(colour(pixel(150, 150)));
        // Undone strokes leave the shared static list and wait in the view's own redo list.
        assertEquals(0, PaintView.paths.size());
        click(R.id.redo);
        assertFalse(colour(pixel(150, 150)));
        // A second redo with nothing left to redo must not add a stroke, so the count stays at 1.
        click(R.id.redo);
        assertEquals(1, PaintView.paths.size());
    }

    @Test
    public void zoomSwitchesBrushingToPanningAndEraseSwitchesBack() {
        // After the zoom button, drags pan the layers instead of drawing: the 50 by 20 move shifts
        // the layers by exactly that amount and records no stroke.
        click(R.id.zoom);
        swipe(100, 100, 150, 120);
        assertEquals(0, PaintView.paths.size());
        // The front and grey layers receive the same translation, checked here on one axis each.
        assertEquals(50f, activity.findViewById(R.id.fl_Editor).getTranslationX(), 0.01f);
        assertEquals(20f, activity.findViewById(R.id.fl_Editor_bw).getTranslationY(), 0.01f);
        click(R.id.erase);
        // Two erase clicks still leave brushing on, as the stroke count below shows.
        click(R.id.erase);
        swipe(100, 200, 200, 200);
        assertEquals(1, PaintView.paths.size());
        assertFalse(colour(pixel(150, 210)));
    }

    @Test
    public void invertBlurAndSmoothSwitchTheLayers() {
        // Invert swaps the roles of the layers: the untouched area turns grey and a stroke now
        // brings colour back, and a second click restores both.
        click(R.id.llinvert);
        assertEquals(R.drawable.ic_on, imageResource(activity.findViewById(R.id.switch_invert)));
        assertFalse(colour(pixel(10, 10)));
        swipe(100, 150, 200, 150);
        assertTrue(colour(pixel(150, 150)));
        click(R.id.llinvert);
        assertEquals(R.drawable.ic_off, imageResource(activity.findViewById(R.id.switch_invert)));
        assertTrue(colour(pixel(10, 10)));
        assertFalse(colour(pixel(150, 150)));

        ImageView background = (ImageView) activity.findViewById(R.id.bw_img1);
        click(R.id.llblur);
        assertEquals(R.drawable.ic_on, imageResource(activity.findViewById(R.id.switch_blur)));
        // assertSame checks the exact bitmap instances the activity keeps, so toggling blur must
        // reuse them rather than build new ones.
        assertSame(activity.blurredBitmap, ((BitmapDrawable) background.getDrawable()).getBitmap());
        click(R.id.llblur);
        assertEquals(R.drawable.ic_off, imageResource(activity.findViewById(R.id.switch_blur)));
        assertSame(activity.blurSource, ((BitmapDrawable) background.getDrawable()).getBitmap());

        View smooth = activity.findViewById(R.id.smooth);
        // The smooth control starts visible, and each smoothness click flips it between VISIBLE
        // and GONE.
        assertEquals(View.VISIBLE, smooth.getVisibility());
        click(R.id.llsmoothness);
        assertEquals(View.GONE, smooth.getVisibility());
        click(R.id.llsmoothness);
        assertEquals(View.VISIBLE, smooth.getVisibility());
    }

    void answerBack(int button) {
        // This relies on the back prompt being the latest dialog shown, and presses its own button
        // so the real listeners run.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void backAsksFirstThenClearsStrokesThenLeaves() {
        // The back flow has three steps: cancelling keeps the stroke, the first confirm clears the
        // strokes but stays open, and a confirm with no strokes left finishes and opens the start
        // screen.
        swipe(100, 150, 200, 150);
        activity.onBackPressed();
        answerBack(SweetAlertDialog.BUTTON_CANCEL);
        assertEquals(1, PaintView.paths.size());

        // The toolbar back button brings up the same prompt as the system back key.
        click(R.id.back_btn);
        answerBack(SweetAlertDialog.BUTTON_CONFIRM);
        assertEquals(0, PaintView.paths.size());
        assertFalse(activity.isFinishing());

        click(R.id.back_btn);
        answerBack(SweetAlertDialog.BUTTON_CONFIRM);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shapeMasksTheFrontLayerAndInvertSwapsIt() {
        click(R.id.llshape);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // Shape mode shows a list of two entries and makes the corner grey even before a shape is
        // picked.
        assertFalse(colour(pixel(5, 5)));

        // Tapping the first thumbnail masks the front layer; the test expects the centre and point
        // 70,70 to lose colour, the corner at 5,5 to keep it, and a yellowish frame pixel at
        // 160,16.
        list.getChildAt(0).performClick();
        assertFalse(colour(pixel(160, 160)));
        assertTrue(colour(pixel(5, 5)));
        assertFalse(colour(pixel(70, 70)));
        int frame = pixel(160, 16);
        assertTrue(Color.red(frame) > 200 && Color.green(frame) > 180 && Color.blue(frame) < 60);

        list.getChildAt(1).performClick();
        // The second shape's mask keeps colour at 70,70, which the first mask removed.
        assertTrue(colour(pixel(70, 70)));

        click(R.id.llinvert);
        // Invert swaps which side of the shape shows colour.
        assertTrue(colour(pixel(160, 160)));
        assertFalse(colour(pixel(5, 5)));

        // Back in draw mode, the mask layout is hidden and touches record strokes again.
        click(R.id.lldraw);
        assertEquals(View.GONE, activity.findViewById(R.id.mask_layout).getVisibility());
        swipe(100, 150, 200, 150);
        assertEquals(1, PaintView.paths.size());
    }

    @Test
    public void saveWritesTheEditorAreaAndOpensTheFinalScreen() throws Exception {
        swipe(100, 150, 200, 150);
        // A plain file named Artlab occupies the path the save folder needs, so the first save
        // must close its progress dialog and keep the editor open.
        File blocker = new File(Environment.getExternalStorageDirectory(), "Artlab");
        blocker.createNewFile();
        click(R.id.img_save);
        // Saving finishes asynchronously, so the loop idles the looper every 20 ms, for up to 4
        // seconds, until the progress dialog closes.
        for (int i = 0; i < 200 && activity.progressDialog.isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(activity.isFinishing());
        blocker.delete();

        click(R.id.img_save);
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
        }
        // The wait above polls only isFinishing, so idling once afterwards lets pending
        // main-thread work, such as the dialog dismissal, run before the checks.
        idle();
        assertFalse(LoadingDialogHelper.dialog.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalImageActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("FinalURI");
        assertTrue(path.contains("/Artlab/Gallery/"));
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(path));
        // The saved file is 320 by 320 and keeps the stroke: cleared at 150,150 and red at
        // 150,250.
        assertEquals(320, saved.getWidth());
        assertEquals(320, saved.getHeight());
        assertFalse(colour(saved.getPixel(150, 150)));
        assertTrue(colour(saved.getPixel(150, 250)));
        // A successful save also empties the shared stroke list.
        assertEquals(0, PaintView.paths.size());

        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ContentValues row = resolver.getInsertStatements().get(0).getContentValues();
        // The first insert registers the file with the media store, with its absolute path in the
        // _data column.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        assertEquals(new File(path).getAbsolutePath(), row.getAsString("_data"));

        // The final screen is built from the very intent the editor started, so it sees the same
        // FinalURI extra and static bitmap.
        FinalImageActivity finalScreen = Robolectric.buildActivity(FinalImageActivity.class, next).setup().get();
        assertSame(AppData.finalBitmap, ((BitmapDrawable) ((ImageView) finalScreen.findViewById(R.id.final_image)).getDrawable()).getBitmap());
        assertEquals(path, ((TextView) finalScreen.findViewById(R.id.final_path)).getText().toString());
    }
}
