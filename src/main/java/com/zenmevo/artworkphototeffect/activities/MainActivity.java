/*
 * Start screen: a button asks for any image through ACTION_GET_CONTENT. The result is decoded into
 * a bitmap, stored in the static AppData.sourceBitmap and handed to the editor along with the
 * picked URI. Cancelled picks and other request codes are ignored. Content that does not decode
 * shows a short message and keeps this screen open.
 */
package com.zenmevo.artworkphototeffect.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zenmevo.artworkphototeffect.R;
import com.zenmevo.artworkphototeffect.ColorSplash.ColorSplashActivity;
import com.zenmevo.artworkphototeffect.utils.AppData;

import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends Activity {

    /**
     * onActivityResult matches this request code to tell this pick apart from other results.
     */
    static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick can arrive with null data, so this check must come before
        // data.getData() is used.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK) {
            return;
        }
        Bitmap bitmap = null;
        try {
            InputStream inputStream = getContentResolver().openInputStream(data.getData());
            // decodeStream returns null for bytes that are not an image, which is how a text file
            // reaches the message below.
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(this, "That file is not a picture", Toast.LENGTH_SHORT).show();
            return;
        }
        // The bitmap travels through a static field rather than the intent, so the editor reads it
        // from AppData.
        AppData.sourceBitmap = bitmap;
        ColorSplashActivity.launch(this, data.getData());
    }
}
