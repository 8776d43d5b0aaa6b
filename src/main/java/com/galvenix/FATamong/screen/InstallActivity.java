/*
 * Install screen: inflates layout_install and reapplies Helper's full-screen call each time the
 * screen returns to the foreground.
 */
package com.galvenix.FATamong.screen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvenix.FATamong.R;
import com.galvenix.FATamong.utils.Helper;

/**
 * Screen opened from the play screen once the item is purchased.
 */
public class InstallActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_install);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sits in onResume rather than onCreate, so it runs after every return, not just once.
        Helper.FullScreencall(this);
    }
}
