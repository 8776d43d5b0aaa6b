/*
 * Robolectric tests of the main menu MainAmongMOD and the guide screen, using native graphics so
 * decoded pictures can be compared pixel by pixel. centre and assertShows let other test classes
 * check that an ImageView ends up showing a given resource. handleOnly controls which URI scheme
 * the package manager can resolve, and nextStarted reads the intent the menu launched last. The
 * tests cover the looping background video and its lifecycle, each menu button's target, the web
 * fallback for rating, the back-button exit dialog and the six guide pictures.
 */
package com.galvenix.FATamong.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.galvenix.FATamong.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {
    /**
     * The rate button and the exit dialog's rate button are expected to open this link when a
     * market-scheme handler exists.
     */
    private static final String MARKET = "market://details?id=com.galvenix.FATamong";

    /**
     * Returns the colour at the middle pixel, using integer halves, so an 8x1 bitmap is sampled at
     * (4, 0). Serves as a cheap fingerprint of a picture.
     */
    static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Asserts that the view comes to show the drawable res. Glide decodes on its own threads and
     * crops, so the main looper runs until the centre pixel of the loaded bitmap matches.
     */
    static void assertShows(int res, ImageView view) throws InterruptedException {
        // Decoding the resource directly gives the reference colour that Glide's result is
        // compared with.
        int expected = centre(BitmapFactory.decodeResource(view.getResources(), res));
        int shown = 0;
        // Allows up to 500 rounds with a 20 ms sleep each, about ten seconds, before the assertion
        // below reports the last value seen.
        for (int i = 0; i < 500 && shown != expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable drawable = view.getDrawable();
            // Anything other than a BitmapDrawable, including null before loading, leaves shown
            // unchanged.
            if (drawable instanceof BitmapDrawable) shown = centre(((BitmapDrawable) drawable).getBitmap());
            Thread.sleep(20);
        }
        assertEquals(expected, shown);
    }

    /** Lets only intents with the given scheme find an activity, as a device with that app would. */
    private static void handleOnly(String scheme) {
        // With checking on, starting an intent that no activity can handle throws
        // ActivityNotFoundException instead of being recorded, so the registered scheme decides
        // which link can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A made-up component; only the intent filter attached to it matters.
        ComponentName store = new ComponentName("store.app", "store.app.View");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, filter);
    }

    private static String nextStarted(MainAmongMOD menu) {
        Intent next = shadowOf(menu).getNextStartedActivity();
        // Explicit intents give their target class and implicit ones give their data URI, so one
        // string can compare either kind.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    @Test
    public void menuShowsLogoPlaysLoopingVideoAndOpensEachScreen() throws Exception {
        handleOnly("market");
        MainAmongMOD menu = Robolectric.buildActivity(MainAmongMOD.class).setup().get();
        assertShows(R.drawable.logo_2, menu.findViewById(R.id.title_among));

        PlayerView playerView = menu.findViewById(R.id.playerViewMain);
        assertSame(menu.player2, playerView.getPlayer());
        assertTrue(menu.player2.getPlayWhenReady());
        assertEquals(Player.REPEAT_MODE_ONE, menu.player2.getRepeatMode());
        assertEquals(RawResourceDataSource.buildRawResourceUri(R.raw.video_bg_main),
                menu.player2.getCurrentMediaItem().playbackProperties.uri);

        menu.findViewById(R.id.button_guide).performClick();
        assertEquals(GuideActivity.class.getName(), nextStarted(menu));
        menu.findViewById(R.id.button_hack).performClick();
        assertEquals(PlayGameActivity.class.getName(), nextStarted(menu));
        menu.findViewById(R.id.button_skin).performClick();
        assertEquals(MakeSkinsActivity.class.getName(), nextStarted(menu));
        menu.findViewById(R.id.button_rate).performClick();
        // market is the only scheme that resolves in this test, so the market link is expected.
        assertEquals(MARKET, nextStarted(menu));
    }

    @Test
    public void menuVideoPausesWhileAwayAndIsReleasedAtDestroy() throws Exception {
        ActivityController<MainAmongMOD> controller = Robolectric.buildActivity(MainAmongMOD.class).setup();
        SimpleExoPlayer player = controller.get().player2;
        controller.pause();
        assertFalse(player.getPlayWhenReady());
        controller.resume();
        assertTrue(player.getPlayWhenReady());

        // The playback looper's thread ends only after the player is released, so its death after
        // destroy shows that the release happened.
        Thread playback = player.getPlaybackLooper().getThread();
        controller.pause().stop().destroy();
        // Waits up to 2 seconds for the thread to quit.
        playback.join(2000);
        assertFalse(playback.isAlive());
    }

    @Test
    public void rateFallsBackToTheWebPageWhenNoStoreApp() {
        // Only http resolves here, so the rate button must fall back to the web address.
        handleOnly("http");
        MainAmongMOD menu = Robolectric.buildActivity(MainAmongMOD.class).setup().get();
        menu.findViewById(R.id.button_rate).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.galvenix.FATamong", nextStarted(menu));
    }

    @Test
    public void backShowsExitDialogWhoseButtonsCloseItOrRate() {
        handleOnly("market");
        MainAmongMOD menu = Robolectric.buildActivity(MainAmongMOD.class).setup().get();
        menu.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not now only dismisses the dialog; the menu keeps running.
        dialog.findViewById(R.id.bt_not_now).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        // A second back press builds a new dialog, so getLatestDialog is read again.
        menu.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_rate).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MARKET, nextStarted(menu));
    }

    @Test
    public void guideShowsItsSixPictures() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        int[] views = {R.id.img_guide_0, R.id.img_guide_1, R.id.img_guide_2, R.id.img_guide_3, R.id.img_guide_4, R.id.img_guide_5};
        int[] pictures = {R.drawable.guide_0, R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4, R.drawable.guide_5};
        for (int i = 0; i < views.length; i++) {
            assertShows(pictures[i], guide.findViewById(views[i]));
        }
    }
}
