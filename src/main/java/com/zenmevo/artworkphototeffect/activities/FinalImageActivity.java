/*
 * Shows the finished picture and its saved path: the bitmap comes from the static
 * AppData.finalBitmap, which must already be set, and the path comes from the FinalURI extra.
 */
package com.zenmevo.artworkphototeffect.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.artworkphototeffect.R;
import com.zenmevo.artworkphototeffect.utils.AppData;

public class FinalImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
        ((ImageView) findViewById(R.id.final_image)).setImageBitmap(AppData.finalBitmap);
        ((TextView) findViewById(R.id.final_path)).setText(getIntent().getStringExtra("FinalURI"));
    }
}
