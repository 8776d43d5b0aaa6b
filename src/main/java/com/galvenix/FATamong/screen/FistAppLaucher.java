/*
 * Splash screen that shows a fading layout and a sliding loading image, then opens MainAmongMOD
 * after five seconds and finishes itself. onCreate and onResume both call nextActivity, which
 * clears the handler's queue before posting the delayed launch, so only one launch is pending at a
 * time. onPause clears the queue, so the launch never fires while the screen is paused, and the
 * next resume starts a new five-second wait. Back presses are ignored, so the user stays here
 * until the timer fires.
 */
package com.galvenix.FATamong.screen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.galvenix.FATamong.R;
import com.galvenix.FATamong.utils.Helper;

public class FistAppLaucher extends AppCompatActivity {
    /**
     * Raw resource shown in img_running as the moving loading image.
     */
    int resource = R.raw.loading2;
    Handler handler;
    LinearLayout ln_itl;
    ImageView bt_icon_splash;
    TextView tv_title_splash;
    ImageView img_running;

    Animation animFade, righttoleft;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);
        try {
            handler = new Handler();
            ln_itl = findViewById(R.id.ln_itl);
            bt_icon_splash = findViewById(R.id.bt_icon_splash);
            tv_title_splash = findViewById(R.id.tv_title_splash);
            img_running = findViewById(R.id.img_running);
            animFade = AnimationUtils.loadAnimation(this, R.anim.fade);
            righttoleft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_r2l);
            nextActivity();
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
    }


    private void nextActivity() {
        try {
            Glide.with(this).load(R.raw.bg_splash_proview).centerCrop().placeholder(R.drawable.ic_placeholder);
            ln_itl.startAnimation(animFade);
            Glide.with(this).load(resource).centerCrop().placeholder(R.drawable.ic_placeholder).into(img_running);
            img_running.startAnimation(righttoleft);

            // Drop any pending launch so the main screen is only started once
            handler.removeCallbacksAndMessages(null);
            // The main screen opens 5000 ms after the latest post; finish removes the splash so
            // Back from the main screen does not return to it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(FistAppLaucher.this, MainAmongMOD.class);
                    startActivity(intent);
                    Helper.animateFade(FistAppLaucher.this);
                    finish();
                }
            }, 5000);

        } catch (Exception e) {
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (handler != null) {
                // Dropping the pending launch here means a user who leaves and returns waits the
                // full five seconds again.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Recreates the handler if onCreate failed before creating it, so nextActivity has a
            // queue to post to.
            if (handler == null) {
                handler = new Handler();
            }
            nextActivity();
            Helper.FullScreencall(this);
        } catch (Exception e) {
        }
    }
}
