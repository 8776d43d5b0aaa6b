/*
 * A second splash that shows layout_splash_2 and opens MainAmongMOD 3100 ms after each resume,
 * then finishes itself. onPause clears the handler's queue, so a paused screen never launches the
 * next one, and the next resume posts a fresh delay. Back presses are ignored.
 */
package com.galvenix.FATamong.screen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.galvenix.FATamong.R;
import com.galvenix.FATamong.utils.Helper;

public class IntroActivity extends AppCompatActivity {

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.layout_splash_2);
            handler = new Handler();
        } catch (Exception e) {
        }
    }

    private void handlerActivity() {
        try {
            // Nothing is cleared before posting; a single launch stays pending only because
            // onPause clears the queue between resumes.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(IntroActivity.this, MainAmongMOD.class);
                    startActivity(intent);
                    Helper.animateFade(IntroActivity.this);
                    Helper.FullScreencall(IntroActivity.this);
                    finish();
                }
            }, 3100);
        } catch (Exception e) {
        }
    }


    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Helper.FullScreencall(this);
            // Needed if setContentView threw in onCreate before the handler was created.
            if (handler == null) {
                handler = new Handler();
            }
            handlerActivity();

        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
        }
    }
}
