/*
 * Shows a fixed guide made of six images, each loaded from its own drawable into its own ImageView
 * through Glide. All loading happens once in onCreate, with center cropping, a placeholder while
 * decoding and full disk caching. onResume only calls the full-screen helper again.
 */
package com.galvenix.FATamong.screen;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvenix.FATamong.R;
import com.galvenix.FATamong.utils.Helper;

public class GuideActivity extends AppCompatActivity {
    ImageView img_guide_0;
    ImageView img_guide_1;
    ImageView img_guide_2;
    ImageView img_guide_3;
    ImageView img_guide_4;
    ImageView img_guide_5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guide);
        // All six loads share one try block, so an exception on one image skips every image after
        // it.
        try{
            img_guide_0 = findViewById(R.id.img_guide_0);
            // centerCrop fills the view and trims the overflow; DiskCacheStrategy.ALL keeps both
            // the source and the decoded image on disk for later loads.
            Glide.with(this).load(R.drawable.guide_0).centerCrop().placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_guide_0);

            img_guide_1 = findViewById(R.id.img_guide_1);
            Glide.with(this).load(R.drawable.guide_1).centerCrop().placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_guide_1);

            img_guide_2 = findViewById(R.id.img_guide_2);
            Glide.with(this).load(R.drawable.guide_2).centerCrop().placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_guide_2);

            img_guide_3 = findViewById(R.id.img_guide_3);
            Glide.with(this).load(R.drawable.guide_3).centerCrop().placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_guide_3);

            img_guide_4 = findViewById(R.id.img_guide_4);
            Glide.with(this).load(R.drawable.guide_4).centerCrop().placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_guide_4);

            img_guide_5 = findViewById(R.id.img_guide_5);
            Glide.with(this).load(R.drawable.guide_5).centerCrop().placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_guide_5);
        }catch (Exception e)
        {
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the helper is applied again after
        // returning from another screen.
        Helper.FullScreencall(this);
    }
}
