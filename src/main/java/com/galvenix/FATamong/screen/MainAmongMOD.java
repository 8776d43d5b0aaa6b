/*
 * Main menu that loops a background video from a raw resource through ExoPlayer behind a logo and
 * four buttons. The activity is the click listener for all four buttons, and onClick picks by view
 * ID between the guide, play and skin screens and the store rating flow. Playback follows the
 * lifecycle: it resumes in onResume, pauses in onPause and the player is released in onDestroy.
 * Back opens an exit dialog whose rate callback reuses rateGame.
 */
package com.galvenix.FATamong.screen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.galvenix.FATamong.R;
import com.galvenix.FATamong.iterface.IExitDialog;
import com.galvenix.FATamong.utils.Helper;

public class MainAmongMOD extends AppCompatActivity implements View.OnClickListener {

    Button button_hack;
    Button button_guide;
    Button button_skin;
    Button button_rate;
    ImageView iv_logo_among;
    /**
     * Stays null if initVideo2 fails before creating the player, which is why every lifecycle
     * method checks it.
     */
    public SimpleExoPlayer player2;
    PlayerView playerViewMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);
        try {
            playerViewMain = findViewById(R.id.playerViewMain);

            iv_logo_among = findViewById(R.id.title_among);
            Glide.with(this).load(R.drawable.logo_2).centerInside().placeholder(R.drawable.ic_placeholder).into(iv_logo_among);

            button_hack = findViewById(R.id.button_hack);
            button_hack.setOnClickListener(this);

            button_guide = findViewById(R.id.button_guide);
            button_guide.setOnClickListener(this);

            button_skin = findViewById(R.id.button_skin);
            button_skin.setOnClickListener(this);

            button_rate = findViewById(R.id.button_rate);
            button_rate.setOnClickListener(this);

            // Must run after playerViewMain is found, because initVideo2 attaches the new player
            // to that view.
            initVideo2();
            Helper.animView2(button_hack);
        } catch (Exception e) {
        }

    }


    private void initVideo2() {
        try {
            player2 = ExoPlayerFactory
                    .newSimpleInstance(MainAmongMOD.this, new DefaultRenderersFactory(MainAmongMOD.this),
                            new DefaultTrackSelector(), new DefaultLoadControl());
            playerViewMain.setPlayer(player2);
            // Set before prepare, so playback starts as soon as the source is ready without a
            // separate play call.
            player2.setPlayWhenReady(true);
            player2.seekTo(0, 0);
            Uri videoUri = RawResourceDataSource.buildRawResourceUri(R.raw.video_bg_main);
            DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(MainAmongMOD.this,
                    "exoplayer");
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                    .createMediaSource(videoUri);
            // REPEAT_MODE_ONE replays the same clip when it ends, giving an endless background
            // loop.
            player2.setRepeatMode(SimpleExoPlayer.REPEAT_MODE_ONE);
            // resetPosition true starts from the default position; resetState false keeps the
            // player's existing state.
            player2.prepare(mediaSource, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Helper.FullScreencall(this);
        // Restarts the paused video when the screen returns; onPause stops it so it does not play
        // in the background.
        if (player2 != null) player2.setPlayWhenReady(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player2 != null) player2.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A released player cannot play again, and the field still holds it after this.
        if (player2 != null) player2.release();
    }

    @Override
    public void onBackPressed() {
        Helper.FullScreencall(this);
        Helper.showExitDialog(this, new IExitDialog() {
            @Override
            public void rate() {
                rateGame();
            }
        });
    }

    private void rateGame() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as a separate task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Each navigation branch calls the fade transition right after startActivity; IDs with no
        // case are ignored.
        switch (v.getId()) {
            case R.id.button_guide:
                Intent intent = new Intent(MainAmongMOD.this, GuideActivity.class);
                startActivity(intent);
                Helper.animateFade(MainAmongMOD.this);
                break;
            case R.id.button_hack:
                Intent intent1 = new Intent(MainAmongMOD.this, PlayGameActivity.class);
                startActivity(intent1);
                Helper.animateFade(MainAmongMOD.this);
                break;
            case R.id.button_skin:
                Intent intent2 = new Intent(MainAmongMOD.this, MakeSkinsActivity.class);
                startActivity(intent2);
                Helper.animateFade(MainAmongMOD.this);
                break;
            case R.id.button_rate:
                rateGame();
                break;
            default:
                break;
        }
    }
}
