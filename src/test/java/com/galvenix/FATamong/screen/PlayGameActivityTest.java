/*
 * Robolectric tests of the play screen PlayGameActivity: the delayed crew list, the refreshing
 * ping text, the muted looping video, how its player is rebuilt and released, and the purchase
 * gate on the start button. Payment state lives in the fatssd preferences under fat.role, and the
 * helpers let tests seed or read it around the activity. purchase builds store Purchase objects
 * whose signature does not verify, so handlePurchases can be driven into each reported outcome.
 */
package com.galvenix.FATamong.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.galvenix.FATamong.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayGameActivityTest {

    /**
     * This is the same preference file the screen keeps its paid flag in, so writes made here are
     * seen by the activity.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("fatssd", Context.MODE_PRIVATE);
    }

    private static boolean paid() {
        return prefs().getBoolean("fat.role", false);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Purchase purchase(int state) throws JSONException {
        // Only purchaseState varies. The fixed signature does not verify for this JSON, so even a
        // PURCHASED state is rejected.
        return new Purchase("{\"productId\":\"fat.role\",\"purchaseState\":" + state + ",\"purchaseToken\":\"token\"}", "c2lnbmF0dXJl");
    }

    private static void assertPing(TextView tvPing) {
        // The whole text must have this form, with the number between 40 and 89 inclusive.
        Matcher m = Pattern.compile("Ping: (\\d+) ms").matcher(tvPing.getText());
        assertTrue(tvPing.getText().toString(), m.matches());
        int ping = Integer.parseInt(m.group(1));
        assertTrue(ping >= 40 && ping <= 89);
    }

    @Test
    public void playScreenShowsCrewListPingStartButtonAndMutedLoopingVideo() throws Exception {
        // Resumed but not yet drawn: the crew list is still hidden
        ActivityController<PlayGameActivity> controller = Robolectric.buildActivity(PlayGameActivity.class).create().start().postCreate(null).resume();
        PlayGameActivity play = controller.get();
        TextView tvInfo = play.findViewById(R.id.tv_info);
        TextView crew = play.findViewById(R.id.str_mod_detail);
        assertNotEquals(View.VISIBLE, tvInfo.getVisibility());
        assertNotEquals(View.VISIBLE, crew.getVisibility());
        // 1200 ms of looper time is enough for the delayed reveal; the exact delay is not pinned
        // down.
        idle(1200);
        assertEquals(View.VISIBLE, tvInfo.getVisibility());
        assertEquals(View.VISIBLE, crew.getVisibility());
        // The text must start with a Yellow tag, one of two names, Crew and Live. (?s) lets .* run
        // across any further lines.
        assertTrue(crew.getText().toString().matches("(?s)\\[ Yellow \\] (Corey|Zud), Crew, Live.*"));

        TextView tvPing = play.findViewById(R.id.tv_ping);
        idle(1800);
        assertPing(tvPing);
        // Clearing the text makes the second check see a fresh update within 3 s rather than the
        // old value.
        tvPing.setText("");
        idle(3000);
        assertPing(tvPing);

        controller.visible();
        MainMenuTest.assertShows(R.drawable.bt_start_0, play.findViewById(R.id.bt_start_game));
        PlayerView playerView = play.findViewById(R.id.playerView);
        assertSame(play.player, playerView.getPlayer());
        // Volume 0 means the video plays muted, and REPEAT_MODE_ALL loops it.
        assertEquals(0f, play.player.getVolume(), 0f);
        assertEquals(Player.REPEAT_MODE_ALL, play.player.getRepeatMode());
        assertEquals(RawResourceDataSource.buildRawResourceUri(R.raw.bg_play_proview),
                play.player.getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void eachResumeReleasesThePreviousPlayerAndDestroyReleasesTheLast() throws Exception {
        ActivityController<PlayGameActivity> controller = Robolectric.buildActivity(PlayGameActivity.class).setup();
        // The playback thread marks a live player, because it exits once that player is released.
        Thread first = controller.get().player.getPlaybackLooper().getThread();
        // A pause followed by a resume must end the first player's thread, and afterwards the view
        // must hold the new player.
        controller.pause().resume();
        first.join(2000);
        assertFalse(first.isAlive());

        PlayGameActivity play = controller.get();
        assertSame(play.player, ((PlayerView) play.findViewById(R.id.playerView)).getPlayer());
        Thread last = play.player.getPlaybackLooper().getThread();
        controller.pause().stop().destroy();
        last.join(2000);
        assertFalse(last.isAlive());
    }

    @Test
    public void unpaidStartShowsUnlockDialogAndTheStoreEndsThePurchaseUnpaid() {
        // Seeded true to show that the screen's purchase query overwrites a stale flag.
        prefs().edit().putBoolean("fat.role", true).commit();
        PlayGameActivity play = Robolectric.buildActivity(PlayGameActivity.class).setup().get();
        // The store owns no purchase, so the start query clears the pref
        assertFalse(paid());

        play.findViewById(R.id.bt_start_game).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View close = dialog.findViewById(R.id.bt_close);
        assertNotEquals(View.VISIBLE, close.getVisibility());
        // The close button appears only after 5 s of looper time.
        idle(5000);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(dialog.isShowing());

        play.findViewById(R.id.bt_start_game).performClick();
        // Unlock goes to the billing flow, which in this test reports the purchase as cancelled.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_unlock).performClick();
        assertEquals("Purchase Canceled !!!", ShadowToast.getTextOfLatestToast());
        assertFalse(paid());
        assertFalse(play.isFinishing());
    }

    @Test
    public void handlePurchasesRejectsBadSignatureAndReportsPendingAndUnknown() throws Exception {
        PlayGameActivity play = Robolectric.buildActivity(PlayGameActivity.class).setup().get();

        // Each case checks only the latest toast, so the three cases run one after another on one
        // activity.
        play.handlePurchases(Collections.singletonList(purchase(Purchase.PurchaseState.PURCHASED)));
        assertEquals("Error : Invalid Purchase !!!", ShadowToast.getTextOfLatestToast());
        assertFalse(paid());

        play.handlePurchases(Collections.singletonList(purchase(Purchase.PurchaseState.PENDING)));
        assertEquals("Purchase is Pending. Please complete Transaction", ShadowToast.getTextOfLatestToast());

        // Set true first, so the assertion shows that an unknown state clears the flag rather than
        // just leaving it alone.
        prefs().edit().putBoolean("fat.role", true).commit();
        play.handlePurchases(Collections.singletonList(purchase(Purchase.PurchaseState.UNSPECIFIED_STATE)));
        assertEquals("Purchase Status Unknown", ShadowToast.getTextOfLatestToast());
        assertFalse(paid());
    }

    @Test
    public void paidStartOpensInstallScreenAndFinishes() {
        PlayGameActivity play = Robolectric.buildActivity(PlayGameActivity.class).setup().get();
        // As a paid user would have it
        prefs().edit().putBoolean("fat.role", true).commit();
        // The flag is written after setup, so the click reads it at the moment of pressing, not at
        // creation.
        play.findViewById(R.id.bt_start_game).performClick();
        assertTrue(play.isFinishing());
        Intent next = shadowOf(play).getNextStartedActivity();
        assertEquals(InstallActivity.class.getName(), next.getComponent().getClassName());

        InstallActivity install = Robolectric.buildActivity(InstallActivity.class, next).setup().get();
        ViewGroup content = install.findViewById(android.R.id.content);
        // A single child under the content frame shows the install layout was set.
        assertEquals(1, content.getChildCount());
    }
}
