/*
 * Robolectric tests for the start screen, entered through the package's launcher intent. The pick
 * helper presses the pick button, checks that the request is ACTION_GET_CONTENT for images, feeds
 * back a chosen result and returns the next activity started, or null if none was. Files are
 * written to the app cache so their file URIs can be opened through the content resolver.
 */
package com.zenmevo.artworkphototeffect.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenmevo.artworkphototeffect.R;
import com.zenmevo.artworkphototeffect.ColorSplash.ColorSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    Application app = RuntimeEnvironment.getApplication();

    MainActivity startFromLauncher() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the launcher entry points at MainActivity before building it with that
        // same intent.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    Intent pick(MainActivity main, int resultCode, Intent result) {
        main.findViewById(R.id.pick_photo).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        // receiveResult delivers the answer to onActivityResult as if the picker had returned.
        shadowOf(main).receiveResult(request, resultCode, result);
        // Null here means the start screen opened nothing after the result.
        return shadowOf(main).getNextStartedActivity();
    }

    File write(String name, byte[] bytes) throws Exception {
        File file = new File(app.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file;
    }

    @Test
    public void pickedPhotoOpensTheEditorInColourOverGrey() throws Exception {
        // A solid red 320 by 320 PNG makes the colour checks exact: the front layer must keep
        // Color.RED, while the background pixel must have equal red, green and blue.
        Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        File file = write("photo.png", png.toByteArray());

        Intent editor = pick(startFromLauncher(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(ColorSplashActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is built from the intent MainActivity started, and it reads the picked bitmap
        // through AppData.sourceBitmap.
        ColorSplashActivity activity = Robolectric.buildActivity(ColorSplashActivity.class, editor).setup().get();
        int grey = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.bw_img1)).getDrawable()).getBitmap().getPixel(10, 10);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        // The first child of the front frame is taken to be the paint view that holds the colour
        // copy.
        ImageView paintView = (ImageView) ((ViewGroup) activity.findViewById(R.id.fl_Editor)).getChildAt(0);
        assertEquals(Color.RED, ((BitmapDrawable) paintView.getDrawable()).getBitmap().getPixel(10, 10));
    }

    @Test
    public void cancelledPickOrNoPictureStaysOnTheStartScreen() throws Exception {
        MainActivity main = startFromLauncher();
        // A cancelled pick passes null data, which the activity must ignore before touching it.
        assertNull(pick(main, Activity.RESULT_CANCELED, null));
        File text = write("notes.txt", "not a picture".getBytes());
        // Text bytes do not decode into a bitmap, so no editor starts and a message explains why.
        assertNull(pick(main, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text))));
        assertEquals("That file is not a picture", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
