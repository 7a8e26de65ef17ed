/*
 * A color-splash editor that scales the shared AppData.sourceBitmap to a square as wide as the
 * screen. It stacks a grayscale or colored background under a PaintView that holds the opposite
 * version, and a shape mode swaps this for two stacked images under a mask. The toggles invert,
 * blur, shape, draw and togglesSmooth share mode, shapeActive, drawModeOn, blurOn and smoothOn,
 * and shape and draw call each other, so each reads and rewrites state the others left behind.
 * Saving runs through SaveImageTask, then saveImage and saveToGallery, which writes a JPEG,
 * registers it with MediaStore and opens FinalImageActivity.
 */
package com.zenmevo.artworkphototeffect.ColorSplash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenmevo.artworkphototeffect.R;
import com.zenmevo.artworkphototeffect.ColorSplash.adapter.EffectAdapter;
import com.zenmevo.artworkphototeffect.ColorSplash.zoomable_view.PaintView;
import com.zenmevo.artworkphototeffect.ColorSplash.zoomable_view.Zoomable_View;
import com.zenmevo.artworkphototeffect.MaskableFrameLayout.MaskableFrameLayout;
import com.zenmevo.artworkphototeffect.PosterPhotoFrame.helper.LoadingDialogHelper;
import com.zenmevo.artworkphototeffect.utils.AppData;
import com.zenmevo.artworkphototeffect.utils.EditorHelper;
import com.zenmevo.artworkphototeffect.utils.ThumbnailLoader;
import com.zenmevo.artworkphototeffect.activities.FinalImageActivity;
import com.zenmevo.artworkphototeffect.activities.MainActivity;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Random;

/**
 * One instance serves as the click listener for every button and as the listener for both seek
 * bars, so onClick and onProgressChanged branch on the view id.
 */
public class ColorSplashActivity extends Activity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Starts at 1 and grows by one for each click that reaches onClick; as a static field it keeps
     * counting across instances of the activity in the same process.
     */
    public static int clickCount = 1;
    /**
     * These static views are assigned in initViews, so they always point at the views of the most
     * recently created instance.
     */
    public static MaskableFrameLayout maskableLayout;
    /**
     * Set from the size slider in onCreate and onProgressChanged, and passed to paintView when the
     * erase button is pressed.
     */
    public static int brushSize;
    /**
     * Read once in onCreate by parsing the move label's text; onProgressChanged writes the slider
     * value to paintView.brushOffset instead of this field.
     */
    public static int brushMove;
    public static ImageView bwImageFrame;
    /**
     * Set in onCreate and used by onClick to load the blink animation.
     */
    static Context context;
    PaintView paintView;
    ProgressDialog progressDialog;
    FrameLayout editorLayout, mainImageArea;
    FrameLayout editorBwLayout;
    FrameLayout maskLayout;
    Bitmap shapeBitmap = null, grayBitmap, blurredBitmap, displayBitmap, blurSource;
    Display display;
    int screenWidth;
    ImageView bwImage1, bwImageFront, bwImageBack, drawSwitch, invertSwitch,
            blurSwitch, saveButton, smoothImage, backButton, undoButton, redoButton;
    LinearLayout brushMoveLayout, brushSizeLayout, shapeLayout, invertLayout, drawLayout, blurLayout, smoothnessLayout;
    SeekBar brushMoveSeekBar, brushSizeSeekBar;
    TextView brushMoveText, brushSizeText;
    LinearLayout drawMethodLayout;
    ImageButton eraseButton, zoomButton;
    /**
     * 0 until the erase button is first pressed, then 1; only presses after that set
     * paintView.drawMode.
     */
    int eraseState = 0;
    RecyclerView recyclerView;
    /**
     * 0 is drawing with a gray background under a color PaintView, and 1 is the inverted drawing
     * layout. 3 is shape mode with color behind and gray in front, and 2 is its inverted form.
     * invert swaps 0↔1 and 3↔2, and blur reads the value to decide whether the background is the
     * color or the gray version.
     */
    int mode = 0;
    Bitmap originalBitmap;
    Bitmap capturedArea;
    /**
     * All four start false; shape and draw force each other's flags before calling across, so
     * their values at each call decide which branch runs.
     */
    boolean shapeActive, blurOn, smoothOn, drawModeOn;
    Zoomable_View zoomableView;

    /**
     * nextInt(max - min + 1) returns 0..max-min, and adding min shifts this to min..max inclusive;
     * for 1000000 and 5000000 the result lies in 1000000..5000000.
     */
    private int randomBetween(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Only the Uri is put on the Intent; onCreate takes its pixels from AppData.sourceBitmap, so
     * callers must set that before launching.
     */
    public static void launch(Context c, Uri selectedImageUri) {
        Intent i = new Intent(c, ColorSplashActivity.class);
        i.setData(selectedImageUri);
        c.startActivity(i);
    }

    public static void onAnyClick() {
    }

    // Copies the pixels through a memory-mapped temp file so the source can be
    // recycled before the new mutable bitmap is allocated.
    public static Bitmap convertToMutable(Bitmap bitmap) {
        File file;
        RandomAccessFile randomAccessFile;
        int width;
        Config config;
        FileChannel channel;
        MappedByteBuffer map;
        Bitmap mutableBitmap;
        try {
            // The temp file sits at the root of external storage and is deleted once the pixels
            // are read back.
            file = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.PNG");
            randomAccessFile = new RandomAccessFile(file, "rw");
            width = bitmap.getWidth();
            int height = bitmap.getHeight();
            config = bitmap.getConfig();
            channel = randomAccessFile.getChannel();
            // The mapped region holds exactly the pixel bytes; for example a 1080-pixel-wide
            // ARGB_8888 bitmap has 4320 row bytes, so 4320 × 1080 = 4,665,600 bytes.
            map = channel.map(FileChannel.MapMode.READ_WRITE, 0, bitmap.getRowBytes() * height);
            bitmap.copyPixelsToBuffer(map);
            bitmap.recycle();
            System.gc();
            mutableBitmap = Bitmap.createBitmap(width, height, config);
        } catch (FileNotFoundException e3) {
            e3.printStackTrace();
            return bitmap;
        } catch (IOException e4) {
            e4.printStackTrace();
            return bitmap;
        }
        // Once the source has been recycled, errors while closing or deleting are only logged, and
        // the new mutable bitmap is still returned.
        try {
            map.position(0);
            mutableBitmap.copyPixelsFromBuffer(map);
            channel.close();
            randomAccessFile.close();
            file.delete();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
        return mutableBitmap;
    }

    private void initViews() {
        this.zoomButton = (ImageButton) findViewById(R.id.zoom);
        this.eraseButton = (ImageButton) findViewById(R.id.erase);
        this.brushSizeSeekBar = (SeekBar) findViewById(R.id.sk_brush_size);
        this.brushMoveSeekBar = (SeekBar) findViewById(R.id.sk_brush_move);
        this.brushSizeText = (TextView) findViewById(R.id.tv_brush_size);
        this.blurSwitch = (ImageView) findViewById(R.id.switch_blur);
        this.invertSwitch = (ImageView) findViewById(R.id.switch_invert);
        this.drawSwitch = (ImageView) findViewById(R.id.switch_draw);
        this.brushMoveText = (TextView) findViewById(R.id.tv_brush_move);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.saveButton = (ImageView) findViewById(R.id.img_save);
        this.mainImageArea = (FrameLayout) findViewById(R.id.FL_MainImageArea);
        maskableLayout = (MaskableFrameLayout) findViewById(R.id.maskble);
        this.bwImage1 = (ImageView) findViewById(R.id.bw_img1);
        this.bwImageBack = (ImageView) findViewById(R.id.bw_imgback);
        this.bwImageFront = (ImageView) findViewById(R.id.bw_imgfront);
        bwImageFrame = (ImageView) findViewById(R.id.bw_imgframe);
        this.editorBwLayout = (FrameLayout) findViewById(R.id.fl_Editor_bw);
        this.drawMethodLayout = (LinearLayout) findViewById(R.id.ll_draw_met);
        // The editor areas are square, screenWidth on each side, so every bitmap below is scaled
        // to the same square to line up pixel for pixel.
        this.editorBwLayout.setLayoutParams(new RelativeLayout.LayoutParams(this.screenWidth, this.screenWidth));
        this.maskLayout = (FrameLayout) findViewById(R.id.mask_layout);
        this.maskLayout.setLayoutParams(new FrameLayout.LayoutParams(this.screenWidth, this.screenWidth));
        this.editorLayout = (FrameLayout) findViewById(R.id.fl_Editor);
        this.blurLayout = (LinearLayout) findViewById(R.id.llblur);
        this.invertLayout = (LinearLayout) findViewById(R.id.llinvert);
        this.shapeLayout = (LinearLayout) findViewById(R.id.llshape);
        this.smoothnessLayout = (LinearLayout) findViewById(R.id.llsmoothness);
        this.smoothImage = (ImageView) findViewById(R.id.smooth);
        this.drawLayout = (LinearLayout) findViewById(R.id.lldraw);
        this.zoomableView = (Zoomable_View) findViewById(R.id.zoomble);
        this.editorLayout.setLayoutParams(new RelativeLayout.LayoutParams(this.screenWidth, this.screenWidth));
        this.brushMoveLayout = (LinearLayout) findViewById(R.id.ll_brush_move);
        this.brushSizeLayout = (LinearLayout) findViewById(R.id.ll_brush_size);
        this.backButton = (ImageView) findViewById(R.id.back_btn);
        this.backButton.setOnClickListener(this);
        this.shapeLayout.setOnClickListener(this);
        this.invertLayout.setOnClickListener(this);
        this.drawLayout.setOnClickListener(this);
        this.blurLayout.setOnClickListener(this);
        this.smoothnessLayout.setOnClickListener(this);

        // Copying first leaves AppData.sourceBitmap unchanged; the scaled copy ignores the source
        // aspect ratio and stretches it into the square.
        originalBitmap = Bitmap.createScaledBitmap(AppData.sourceBitmap.copy(Config.ARGB_8888, false), screenWidth, screenWidth, false);
        Bitmap originalSmoothBitmap = Bitmap.createScaledBitmap(AppData.sourceBitmap.copy(Config.ARGB_8888, false), screenWidth, screenWidth, false);

        // The alpha is on the 0–255 scale, so the blurred overlay is drawn at about a third
        // opacity over the editor.
        smoothImage.setAlpha(80);
        smoothImage.setImageBitmap(blurBitmap(originalSmoothBitmap));
        // In mode 1 the back image is in color and the front one gray; any other mode swaps them.
        if (shapeActive) {
            zoomableView.setVisibility(View.GONE);
            if (mode == 1) {
                Bitmap temp2 = Bitmap.createScaledBitmap(AppData.sourceBitmap.copy(Config.ARGB_8888, false), screenWidth, screenWidth, false);
                bwImageBack.setImageBitmap(temp2.copy(Bitmap.Config.ARGB_8888, false));
                bwImageFront.setImageBitmap(toGrayscale(temp2));
            } else {
                Bitmap temp2 = Bitmap.createScaledBitmap(AppData.sourceBitmap.copy(Config.ARGB_8888, false), screenWidth, screenWidth, false);
                bwImageFront.setImageBitmap(temp2.copy(Bitmap.Config.ARGB_8888, false));
                bwImageBack.setImageBitmap(toGrayscale(temp2));
            }
        }
        this.saveButton.setOnClickListener(this);
    }

    /**
     * smoothOn starts false, so the first call hides the blurred overlay and sets the flag, and
     * the next call shows it again.
     */
    private void togglesSmooth() {
        if (smoothOn) {
            smoothImage.setVisibility(View.VISIBLE);
            smoothOn = false;
        } else {
            smoothImage.setVisibility(View.GONE);
            smoothOn = true;
        }
    }

    /**
     * Four branches: the two shape-mode branches only swap which stacked image is gray, and the
     * two drawing branches rebuild the background and the PaintView bitmap. When blurOn is set,
     * the blur is applied to whichever image ends up as the background.
     */
    private void invert() {
        if (shapeActive && mode == 3) {
            bwImageBack.setVisibility(View.VISIBLE);
            invertSwitch.setImageResource(R.drawable.ic_on);
            bwImageFront.setVisibility(View.VISIBLE);
            zoomableView.setVisibility(View.GONE);
            Bitmap temp3 = Bitmap.createScaledBitmap(AppData.sourceBitmap.copy(Config.ARGB_8888, false), screenWidth, screenWidth, false);
            bwImageFront.setImageBitmap(temp3.copy(Bitmap.Config.ARGB_8888, false));
            if (blurOn) {
                bwImageBack.setImageBitmap(blurBitmap(toGrayscale(temp3)));
            } else {
                bwImageBack.setImageBitmap(toGrayscale(temp3));
            }
            // Shape mode inverted: color in front, gray behind.
            mode = 2;
        } else if (shapeActive && mode == 2) {
            invertSwitch.setImageResource(R.drawable.ic_off);
            zoomableView.setVisibility(View.GONE);
            bwImageBack.setVisibility(View.VISIBLE);
            bwImageFront.setVisibility(View.VISIBLE);
            if (blurOn) {
                bwImageBack.setImageBitmap(blurBitmap(Bitmap.createScaledBitmap(AppData.sourceBitmap.copy(Config.ARGB_8888, false), screenWidth, screenWidth, false)).copy(Bitmap.Config.ARGB_8888, false));
            } else {
                bwImageBack.setImageBitmap(Bitmap.createScaledBitmap(AppData.sourceBitmap.copy(Config.ARGB_8888, false), screenWidth, screenWidth, false).copy(Bitmap.Config.ARGB_8888, false));
            }
            bwImageFront.setImageBitmap(toGrayscale(Bitmap.createScaledBitmap(AppData.sourceBitmap.copy(Config.ARGB_8888, false), screenWidth, screenWidth, false)));
            // Back in plain shape mode: color behind, gray in front.
            mode = 3;
        } else if (mode == 1) {
            invertSwitch.setImageResource(R.drawable.ic_off);
            paintView.postInvalidate();
            zoomableView.setVisibility(View.VISIBLE);
            bwImageBack.setVisibility(View.GONE);
            bwImageFront.setVisibility(View.GONE);
            if (blurOn) {
                grayBitmap = blurBitmap(Bitmap.createScaledBitmap(toGrayscale(AppData.sourceBitmap.copy(Config.ARGB_8888, false)), screenWidth, screenWidth, false));
            } else {
                grayBitmap = Bitmap.createScaledBitmap(toGrayscale(AppData.sourceBitmap.copy(Config.ARGB_8888, false)), screenWidth, screenWidth, false);
            }
            bwImage1.setImageBitmap(grayBitmap);
            originalBitmap = Bitmap.createScaledBitmap(AppData.sourceBitmap.copy(Config.ARGB_8888, false), screenWidth, screenWidth, false);
            // convertToMutable recycles its argument when the temp-file copy succeeds, so from
            // here on only displayBitmap should be drawn, not originalBitmap.
            displayBitmap = convertToMutable(originalBitmap);
            paintView.setImageBitmap(displayBitmap);
            paintView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenWidth));
            paintView.invalidate();
            // The PaintView now shows color over a gray background, the layout drawing mode starts
            // in.
            mode = 0;
        } else {
            zoomableView.setVisibility(View.VISIBLE);
            bwImageBack.setVisibility(View.GONE);
            bwImageFront.setVisibility(View.GONE);
            invertSwitch.setImageResource(R.drawable.ic_on);
            paintView.postInvalidate();
            grayBitmap = Bitmap.createScaledBitmap(toGrayscale(AppData.sourceBitmap.copy(Config.ARGB_8888, false)), screenWidth, screenWidth, false);
            if (blurOn) {
                originalBitmap = blurBitmap(Bitmap.createScaledBitmap(AppData.sourceBitmap.copy(Config.ARGB_8888, false), screenWidth, screenWidth, false));
            } else {
                originalBitmap = Bitmap.createScaledBitmap(AppData.sourceBitmap.copy(Config.ARGB_8888, false), screenWidth, screenWidth, false);
            }
            bwImage1.setImageBitmap(originalBitmap);
            // grayBitmap is handed to convertToMutable, which recycles it when the copy succeeds;
            // the PaintView then holds the gray version over a color background.
            displayBitmap = convertToMutable(grayBitmap);
            paintView.setImageBitmap(displayBitmap);
            paintView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenWidth));
            paintView.invalidate();
            mode = 1;
        }
    }

    /**
     * blurSource matches the current background: color for modes 1 and 3, gray for modes 0 and 2.
     * Both background views get it, so switching blur keeps the drawing and shape layouts in step.
     */
    private void blur() {
        if (mode == 1 || mode == 3) {
            blurSource = Bitmap.createScaledBitmap(AppData.sourceBitmap.copy(Config.ARGB_8888, false), screenWidth, screenWidth, false);
        } else {
            blurSource = toGrayscale(Bitmap.createScaledBitmap(AppData.sourceBitmap.copy(Config.ARGB_8888, false), screenWidth, screenWidth, false));
        }
        // Turning blur off shows the same unblurred source rather than restoring an earlier
        // bitmap.
        if (blurOn) {
            blurSwitch.setImageResource(R.drawable.ic_off);
            bwImage1.setImageBitmap(blurSource);
            bwImageBack.setImageBitmap(blurSource);
            blurOn = false;
        } else {
            paintView.postInvalidate();
            blurSwitch.setImageResource(R.drawable.ic_on);
            blurredBitmap = blurBitmap(Bitmap.createScaledBitmap(blurSource.copy(Config.ARGB_8888, false), screenWidth, screenWidth, false));
            bwImage1.setImageBitmap(blurredBitmap);
            shapeBitmap = blurBitmap(blurSource);
            bwImageBack.setImageBitmap(shapeBitmap);
            paintView.invalidate();
            blurOn = true;
        }
    }

    /**
     * Entering shape mode first sets drawModeOn to true so that the call to draw takes its
     * turn-off branch. That hides the brush controls and makes paintView ignore touches before the
     * shape thumbnails are shown.
     */
    private void shape() {
        if (shapeActive) {
            // Leaving shape mode while drawing is off restores the drawing views; with drawing on,
            // draw has just done that itself, so only the flags are reset.
            if (!drawModeOn) {
                recyclerView.setVisibility(View.GONE);
                zoomableView.setVisibility(View.VISIBLE);
                bwImageBack.setVisibility(View.GONE);
                bwImageFront.setVisibility(View.GONE);
                bwImageFrame.setVisibility(View.GONE);
                maskLayout.setVisibility(View.GONE);
                shapeActive = false;
                mode = 0;
            } else {
                shapeActive = false;
                mode = 0;
            }
        } else {
            maskLayout.setVisibility(View.VISIBLE);
            bwImageFrame.setVisibility(View.VISIBLE);
            drawMethodLayout.setVisibility(View.GONE);
            brushMoveLayout.setVisibility(View.GONE);
            brushSizeLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            bwImageBack.setVisibility(View.VISIBLE);
            bwImageFront.setVisibility(View.VISIBLE);
            zoomableView.setVisibility(View.GONE);
            drawModeOn = true;
            draw();
            setupAdapter();
            shapeBitmap = Bitmap.createScaledBitmap(AppData.sourceBitmap.copy(Config.ARGB_8888, false), screenWidth, screenWidth, false);
            bwImageBack.setImageBitmap(shapeBitmap.copy(Config.ARGB_8888, false));
            bwImageFront.setImageBitmap(toGrayscale(shapeBitmap));
            shapeActive = true;
            // Shape mode starts with color behind and gray in front.
            mode = 3;
        }
    }

    /**
     * Turning drawing on calls shape with shapeActive forced true, which takes shape's leaving
     * branch. That hides the shape views and sets mode to 0 before the drawing controls are shown.
     */
    private void draw() {
        if (drawModeOn) {
            drawSwitch.setImageResource(R.drawable.ic_off);
            drawMethodLayout.setVisibility(View.GONE);
            brushMoveLayout.setVisibility(View.GONE);
            brushSizeLayout.setVisibility(View.GONE);
            paintView.setTouchable(false);
            drawModeOn = false;
        } else {
            shapeActive = true;
            shape();
            maskLayout.setVisibility(View.GONE);
            drawSwitch.setImageResource(R.drawable.ic_on);
            zoomableView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            drawMethodLayout.setVisibility(View.VISIBLE);
            brushMoveLayout.setVisibility(View.VISIBLE);
            brushSizeLayout.setVisibility(View.VISIBLE);
            bwImage1.setVisibility(View.VISIBLE);
            paintView.setTouchable(true);
            // Disabling and re-enabling the cache throws away the old snapshot so
            // buildDrawingCache captures the current layout.
            editorLayout.setDrawingCacheEnabled(false);
            editorLayout.setDrawingCacheEnabled(true);
            editorLayout.buildDrawingCache();
            displayBitmap = Bitmap.createScaledBitmap(AppData.sourceBitmap.copy(Config.ARGB_8888, false), screenWidth, screenWidth, false);
            editorLayout.removeView(paintView);
            // The old PaintView is replaced by a new instance added with FrameLayout's default
            // match-parent parameters, so it fills the square editor. Scale type and brush
            // settings set on the earlier instance are not carried over.
            editorLayout.removeAllViews();

            paintView = new PaintView(this);
            editorLayout.addView(paintView);
            // The freshly scaled color copy is swapped for a mutable one so the PaintView can
            // change its pixels.
            displayBitmap = convertToMutable(displayBitmap);
            paintView.setImageBitmap(displayBitmap);
            drawModeOn = true;
        }
    }

    /**
     * Callers pass ARGB_8888 bitmaps, which match the four-byte U8_4 element the blur intrinsic is
     * created with. The radius is 15 pixels, and all RenderScript objects are destroyed before
     * returning so each call releases its native resources.
     */
    @SuppressLint("NewApi")
    public Bitmap blurBitmap(Bitmap bitmap) {

        Bitmap blurred = Bitmap.createBitmap(bitmap);
        RenderScript renderScript = RenderScript.create(this);
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation output = Allocation.createFromBitmap(renderScript, blurred);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        blurScript.setRadius(15.0f);
        blurScript.setInput(input);

        blurScript.forEach(output);
        // The output Allocation must be copied back, or blurred keeps the unblurred pixels.
        output.copyTo(blurred);
        blurScript.destroy();
        input.destroy();
        output.destroy();
        renderScript.destroy();
        return blurred;

    }

    /**
     * Writes the image under external storage in Artlab/Gallery. It then opens FinalImageActivity
     * with that path, registers the file with MediaStore and finishes this activity. It returns
     * the file path, or "" if the write fails or a NullPointerException is caught.
     */
    public String saveToGallery(Bitmap bitmap, String fileName, Bitmap.CompressFormat compressFormat) {
        // The whole image is compressed into memory at quality 100 before any file is touched.
        try {
            String storagePath = Environment.getExternalStorageDirectory().toString();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(compressFormat, 100, byteArrayOutputStream);
            File file = new File(storagePath + "/Artlab/Gallery/");
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(file, fileName);
            try {
                // A failure to create the file is only logged; the following FileOutputStream
                // either creates it or fails in turn.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            }
            // If the stream could not be opened it is null, so write throws a
            // NullPointerException. This IOException handler does not catch it; the outer
            // NullPointerException handler does and returns "".
            try (FileOutputStream stream = outputStream) {
                stream.write(byteArrayOutputStream.toByteArray());
                Log.e("Success", "Final Image Saved - " + fileName);
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
            try {
                // progressDialog is set by showLoading; if it is still null, the
                // NullPointerException is caught below and "" is returned before
                // FinalImageActivity is started.
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                AppData.finalBitmap = bitmap;
                Intent intent = new Intent(this, FinalImageActivity.class);
                intent.putExtra("FinalURI", storagePath + "/Artlab/Gallery/" + fileName);
                // FinalImageActivity is started before the MediaStore insert, so a failure in the
                // insert path still leaves it open while this method returns "".
                startActivity(intent);
                ContentValues contentValues = new ContentValues();
                // date_added gets the text form of a fixed parsed date rather than the current
                // time; a parse failure returns "".
                String format = new SimpleDateFormat("MMMM dd, yyyy").format(new SimpleDateFormat("dd/MM/yyyy").parse("04/05/2010"));
                contentValues.put("title", fileName);
                contentValues.put("_display_name", fileName);
                contentValues.put("description", fileName);
                contentValues.put("date_added", format);
                contentValues.put("datetaken", "");
                contentValues.put("date_modified", "");
                contentValues.put("mime_type", "image/*");
                contentValues.put("orientation", 0);
                File parentFile = file.getParentFile();
                String folderPath = parentFile.toString().toLowerCase();
                String folderName = parentFile.getName().toLowerCase();
                // The bucket id is the hash of the lowercased folder path, and the display name is
                // the lowercased folder name, so every save lands in the same bucket.
                contentValues.put("bucket_id", folderPath.hashCode());
                contentValues.put("bucket_display_name", folderName);
                contentValues.put("_size", file.length());
                contentValues.put("_data", file.getAbsolutePath());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                // Strokes live in the static PaintView.paths list, so they are cleared here,
                // before finishing, so they don't carry into the next editor.
                if (PaintView.paths.size() > 0) {
                    PaintView.paths.clear();
                }
                finish();
                return file.getPath();
            } catch (NullPointerException e3) {
                Log.e("error", "SAve to disk");
                return "";
            } catch (ParseException e4) {
                e4.printStackTrace();
                return "";
            }
        } catch (NullPointerException e5) {
            Log.e("error", "SAve to disk");
            return "";
        }
    }

    /**
     * The new ThumbnailLoader is not stored; the adapter reads the static
     * ThumbnailLoader.thumbnails list and shows it as a horizontal strip.
     */
    public void setupAdapter() {
        new ThumbnailLoader(this);
        EffectAdapter colormixListAdapter = new EffectAdapter(ThumbnailLoader.thumbnails, this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(colormixListAdapter);
    }

    /**
     * The input is copied to a mutable ARGB_8888 bitmap and that copy is drawn onto itself through
     * a zero-saturation filter. The caller's bitmap is left unchanged, and a new gray bitmap is
     * returned.
     */
    public Bitmap toGrayscale(Bitmap bmpOriginal) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);

        Bitmap bitmap = bmpOriginal.copy(Config.ARGB_8888, true);

        Paint paint = new Paint();
        paint.setColorFilter(filter);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return bitmap;
    }

    /**
     * Saves what SaveImageTask captured of mainImageArea, on the UI thread, from the drawing cache
     * enabled in onCreate. The size of the result is the area's current size.
     */
    public void saveImage() {
        // The result is sized to mainImageArea, screenWidth square after onCreate, and
        // capturedArea is drawn at the top-left corner.
        Bitmap bmpWithBorder = Bitmap.createBitmap(mainImageArea.getWidth(), mainImageArea.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpWithBorder);
        c.drawBitmap(capturedArea, 0, 0, null);
        try {
            // The name is photox_ plus a number from 1000000 to 5000000, for example
            // photox_2745301.jpg. A repeated number reuses a name, and FileOutputStream then
            // overwrites that file.
            saveToGallery(bmpWithBorder, "photox_" + randomBetween(1000000, 5000000) + ".jpg", Bitmap.CompressFormat.JPEG);
            Log.i("TAG", "Image Created");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The dialog can't be cancelled by the user. It is kept in progressDialog for saveToGallery
     * and in LoadingDialogHelper.dialog for SaveImageTask's post-execute step.
     */
    public void showLoading() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        LoadingDialogHelper.dialog = progressDialog;
    }

    @Override
    public void onBackPressed() {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are you sure?")
                .setContentText("You want to Reset All Changes ...!")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();

                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    // When strokes exist, Yes only clears them and the activity stays; the user
                    // must confirm again with no strokes left to return to MainActivity. Any
                    // exception also returns to MainActivity.
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        try {
                            zoomButton.clearAnimation();
                            eraseButton.clearAnimation();
                            if (PaintView.paths.size() > 0) {
                                PaintView.paths.clear();
                            } else {

                                finish();
                                startActivity(new Intent(ColorSplashActivity.this, MainActivity.class));
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            }
                        } catch (Exception e) {
                            finish();
                            startActivity(new Intent(ColorSplashActivity.this, MainActivity.class));
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }
                    }
                });
        dialog.show();
    }


    @Override
    public void onClick(View v) {
        // The blink animation is loaded on every click and marks whichever of the erase and zoom
        // buttons is active.
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.blink_animation);
        eraseButton.clearAnimation();
        zoomButton.clearAnimation();
        onAnyClick();
        clickCount = clickCount + 1;
        switch (v.getId()) {
            case R.id.undo:
                paintView.undo();
                break;

            case R.id.redo:
                paintView.redo();
                break;

            case R.id.back_btn:
                onBackPressed();
                break;

            case R.id.erase:
                brushMoveLayout.setVisibility(View.VISIBLE);
                brushSizeLayout.setVisibility(View.VISIBLE);
                paintView.setBrushSize(brushSize);
                eraseButton.startAnimation(myFadeInAnimation);
                zoomButton.clearAnimation();
                // First press: the brush sliders are shown and the size is applied, but drawMode
                // is left alone and only eraseState changes. Every later press sets drawMode to
                // true.
                if (eraseState == 1) {
                    paintView.drawMode = true;
                } else {
                    eraseState = 1;
                }
                break;
            // Zoom toggles drawMode on both the PaintView and the zoomable container together.
            // Switching it off also hides the brush sliders.
            case R.id.zoom:
                if (paintView.drawMode) {
                    zoomButton.startAnimation(myFadeInAnimation);
                    eraseButton.clearAnimation();
                    paintView.drawMode = false;
                    zoomableView.drawMode = false;
                    brushMoveLayout.setVisibility(View.GONE);
                    brushSizeLayout.setVisibility(View.GONE);
                } else {
                    zoomButton.clearAnimation();
                    paintView.drawMode = true;
                    zoomableView.drawMode = true;
                }
                break;
            case R.id.img_save:
                // The task snapshots the image on the UI thread in onPreExecute before the save
                // work starts.
                new SaveImageTask().execute();
                break;
            case R.id.llinvert:
                invert();
                break;
            case R.id.llshape:
                shape();
                break;
            case R.id.lldraw:
                draw();
                break;
            case R.id.llblur:
                blur();
                break;
            case R.id.llsmoothness:
                togglesSmooth();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AppData.facebookAdsId);
        context = this;

        display = getWindowManager().getDefaultDisplay();
        // screenWidth must be set before initViews, which sizes the square layouts and scales
        // every bitmap with it.
        screenWidth = display.getWidth();
        paintView = new PaintView(ColorSplashActivity.this);
        initViews();
        paintView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        brushSizeSeekBar.setOnSeekBarChangeListener(this);
        brushMoveSeekBar.setOnSeekBarChangeListener(this);
        // Integer.parseInt throws NumberFormatException if the label's starting text is not a
        // plain integer.
        brushMove = Integer.parseInt(brushMoveText.getText().toString());
        brushSize = brushSizeSeekBar.getProgress();
        undoButton = (ImageView) findViewById(R.id.undo);
        redoButton = (ImageView) findViewById(R.id.redo);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        eraseButton.setOnClickListener(this);
        zoomButton.setOnClickListener(this);
        // originalBitmap is created in initViews, so this must come after that call.
        grayBitmap = toGrayscale(originalBitmap.copy(Config.ARGB_8888, false));
        bwImage1.setImageBitmap(grayBitmap.copy(Bitmap.Config.ARGB_8888, false));
        paintView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenWidth));
        mainImageArea.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth));
        // The drawing cache enabled here is what SaveImageTask copies into capturedArea when
        // saving.
        mainImageArea.setDrawingCacheEnabled(true);
        mainImageArea.buildDrawingCache();
        // drawModeOn is still false, so draw takes its turn-on branch. That replaces paintView
        // with a fresh PaintView holding a mutable color copy and sets mode to 0.
        draw();
        // The EditorHelper instance is not kept; the static load call follows its construction.
        new EditorHelper(ColorSplashActivity.this);
        EditorHelper.load();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sk_brush_size:
                brushSizeText.setText(progress + "");
                paintView.postInvalidate();
                paintView.setBrushSize(progress);
                brushSize = progress;
                break;
            case R.id.sk_brush_move:
                brushMoveText.setText(progress + "");
                paintView.brushOffset = progress;
                break;
            default:
                break;
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Once the user releases the size slider, the brush size is applied again and the view is
     * redrawn.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.sk_brush_size:
                paintView.postInvalidate();
                paintView.setBrushSize(seekBar.getProgress());
                paintView.invalidate();
                break;
            default:
                break;
        }

    }

    /**
     * The task shows the loading dialog, resets the zoom and takes a snapshot in onPreExecute. It
     * saves in doInBackground through saveImage and always returns null, then dismisses the dialog
     * through LoadingDialogHelper afterwards.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, String> {

        /**
         * Exceptions from saveImage are logged here, so the task still reaches onPostExecute.
         */
        protected String runBackgroundWork(Void... params) {
            try {
                saveImage();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onSaveFinished(String result) {
            super.onPostExecute(result);

            LoadingDialogHelper.dismiss();

        }

        @Override
        protected String doInBackground(Void... params) {
            return runBackgroundWork(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onSaveFinished(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
            // Resetting translation and scale to identity before the snapshot means the saved
            // image is the whole unzoomed square, not the zoomed view.
            zoomableView.translateX = 0;
            zoomableView.translateY = 0;
            zoomableView.scaleFactor = 1f;
            zoomableView.startX = 0;
            zoomableView.startY = 0;
            zoomableView.applyTransform();
            zoomableView.setDrawingCacheEnabled(false);
            zoomableView.setDrawingCacheEnabled(true);
            zoomableView.buildDrawingCache();
            // Copying the cache keeps capturedArea valid after the cache is rebuilt or released.
            capturedArea = mainImageArea.getDrawingCache().copy(Config.ARGB_8888, false);
        }
    }


}
