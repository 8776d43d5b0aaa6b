/*
 * Robolectric tests of the skin maker MakeSkinsActivity, which stacks seven picture layers into
 * img_result. TABS, TITLES and ARRAYS line up by index: tab k should set title k and fill the grid
 * from string array k, whose entries are drawable names. shows detects a layer by finding one of
 * its opaque pixels unchanged at the same coordinates in the stacked bitmap. Other tests cover
 * sharing, saving to MediaStore with and without storage permission, and the stacking order of
 * getCombinedBitmap.
 */
package com.galvenix.FATamong.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvenix.FATamong.R;
import com.galvenix.FATamong.adapter.RecyclerviewAdapter;
import com.galvenix.FATamong.adapter.RecyclerviewAdapter0;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeSkinsActivityTest {
    /**
     * Each index must match the same position in TITLES and ARRAYS. Index 0 is the background tab.
     */
    private static final int[] TABS = {R.id.btn_bg, R.id.btn_character, R.id.btn_backspack, R.id.btn_hats, R.id.btn_bottom, R.id.btn_pets, R.id.btn_sign};
    private static final int[] TITLES = {R.string.txt_bg_skin, R.string.txt_character_skin, R.string.txt_backpack_skin, R.string.txt_hat_skin, R.string.txt_bottom_skin, R.string.txt_pet_skin, R.string.txt_sign_skin};
    private static final int[] ARRAYS = {R.array.backgrounds, R.array.characters, R.array.backpacks, R.array.hats, R.array.bottoms, R.array.pets, R.array.signs};

    /**
     * Turns a name taken from the string arrays into the bitmap of the drawable with that name in
     * the app's package.
     */
    private static Bitmap drawable(String name) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
                RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "drawable", "com.galvenix.FATamong"));
    }

    /**
     * Assumes the view holds a BitmapDrawable; any other drawable throws ClassCastException.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Whether some opaque pixel of the layer shows unchanged in the stacked picture. */
    private static boolean shows(Bitmap stacked, String layer) {
        Bitmap part = drawable(layer);
        for (int x = 0; x < part.getWidth(); x++) {
            for (int y = 0; y < part.getHeight(); y++) {
                // Only fully opaque pixels count, because translucent ones mix with what lies
                // below and cannot match exactly. One match anywhere is enough, so a layer that
                // later layers mostly cover still counts.
                if (Color.alpha(part.getPixel(x, y)) == 255 && stacked.getPixel(x, y) == part.getPixel(x, y)) return true;
            }
        }
        return false;
    }

    @Test
    public void eachTabHighlightsItselfFillsTheGridAndItsItemReplacesThatLayer() {
        MakeSkinsActivity skins = Robolectric.buildActivity(MakeSkinsActivity.class).setup().get();
        ImageView result = skins.findViewById(R.id.img_result);
        RecyclerView grid = skins.findViewById(R.id.recy_list_item);
        // Lists the layer expected in each slot at start-up, in tab order: background, character,
        // backpack, hat, bottom, pet, sign.
        for (String layer : new String[]{"background_13", "red", "backpacks_0", "hats_2", "bottoms_4", "pets_2", "signs_1"}) {
            assertTrue(layer, shows(shown(result), layer));
        }
        // The background tab uses a separate adapter class from the other six tabs.
        assertTrue(grid.getAdapter() instanceof RecyclerviewAdapter0);
        // The centre colours of the two tab backgrounds tell the highlighted tab apart from the
        // rest.
        int selected = MainMenuTest.centre(drawable("bg_selected"));
        int notSelected = MainMenuTest.centre(drawable("bg_no_selected"));

        for (int tab = 0; tab < TABS.length; tab++) {
            skins.findViewById(TABS[tab]).performClick();
            // Gives any work posted after the click 100 ms of looper time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int other = 0; other < TABS.length; other++) {
                BitmapDrawable background = (BitmapDrawable) skins.findViewById(TABS[other]).getBackground();
                assertEquals(other == tab ? selected : notSelected, MainMenuTest.centre(background.getBitmap()));
            }
            assertEquals(skins.getString(TITLES[tab]), ((TextView) skins.findViewById(R.id.txt_title)).getText().toString());
            String[] items = skins.getResources().getStringArray(ARRAYS[tab]);
            assertEquals(tab == 0 ? RecyclerviewAdapter0.class : RecyclerviewAdapter.class, grid.getAdapter().getClass());
            assertEquals(items.length, grid.getAdapter().getItemCount());
            assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

            // Kept so the check below can show that the click really changed the picture.
            Bitmap before = shown(result);
            // Item 1 is chosen so that item 0 can act as a layer that must be absent afterwards.
            // This shows the click replaces the slot rather than adding to it, and it needs every
            // array to have at least two entries.
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertTrue(items[1], shows(shown(result), items[1]));
            assertFalse(items[0], shows(shown(result), items[0]));
            assertFalse(before.sameAs(shown(result)));
        }
    }

    @Test
    public void shareSendsTheStoreLink() {
        MakeSkinsActivity skins = Robolectric.buildActivity(MakeSkinsActivity.class).setup().get();
        skins.findViewById(R.id.btn_share).performClick();
        Intent sent = shadowOf(skins).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // Only the end of the text is fixed, so any message may come before the store link.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.galvenix.FATamong"));
    }

    @Test
    public void downloadWithPermissionSavesTheStackedPictureToPhotos() throws Exception {
        // Both storage permissions are granted up front, so the click saves directly with no
        // permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MakeSkinsActivity skins = Robolectric.buildActivity(MakeSkinsActivity.class).setup().get();
        ShadowContentResolver resolver = shadowOf(skins.getContentResolver());

        skins.findViewById(R.id.btn_download).performClick();

        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("DCIM/" + skins.getString(R.string.app_name), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // The file name is checked only as 13 digits followed by .png.
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches("\\d{13}\\.png"));
        assertEquals("image/png", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // The first picture inserted into this fresh store
        try (InputStream saved = skins.getContentResolver().openInputStream(Uri.withAppendedPath(resolver.getInsertStatements().get(0).getUri(), "1"))) {
            // The saved bytes must decode back to exactly the bitmap on screen, so the PNG round
            // trip loses nothing.
            assertTrue(BitmapFactory.decodeStream(saved).sameAs(shown((ImageView) skins.findViewById(R.id.img_result))));
        }
        assertEquals("Saved to photos successfully !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWithPermissionDeniedSavesNothing() {
        MakeSkinsActivity skins = Robolectric.buildActivity(MakeSkinsActivity.class).setup().get();
        skins.findViewById(R.id.btn_download).performClick();
        // Without granted permissions the click starts Dexter's own activity. Building that
        // activity from the intent lets the test answer the permission request.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(skins).getNextStartedActivity()).setup().get();
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Lets any work posted by the denial run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two permissions are asked for, matching the two denials given.
        assertEquals(2, asked.length);
        assertTrue(shadowOf(skins.getContentResolver()).getInsertStatements().isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void combinedBitmapStacksLaterLayersOverEarlierOnesAndNeedsABackground() {
        MakeSkinsActivity skins = Robolectric.buildActivity(MakeSkinsActivity.class).setup().get();
        // Layer k covers pixels k..7 in its own colour, so pixel x shows layer x when the order holds
        Bitmap[] layers = new Bitmap[7];
        // Example: pixel 3 is covered by layers 0 to 3. If each later layer is drawn on top, layer
        // 3's colour wins there, and pixel 7 shows layer 6.
        for (int k = 0; k < 7; k++) {
            layers[k] = Bitmap.createBitmap(8, 1, Bitmap.Config.ARGB_8888);
            // Each layer gets red 10k, green 255 minus 10k and blue 100, so layer 2 is (20, 235,
            // 100). Every layer is distinct and opaque, and the pixels left of k stay transparent.
            for (int x = k; x < 8; x++) layers[k].setPixel(x, 0, Color.rgb(10 * k, 255 - 10 * k, 100));
        }
        Bitmap stacked = skins.getCombinedBitmap(layers[0], layers[1], layers[2], layers[3], layers[4], layers[5], layers[6]);
        for (int x = 0; x < 7; x++) {
            assertEquals(layers[x].getPixel(x, 0), stacked.getPixel(x, 0));
        }
        assertEquals(layers[6].getPixel(7, 0), stacked.getPixel(7, 0));
        // A null first layer, the background, makes the whole result null.
        assertNull(skins.getCombinedBitmap(null, layers[1], layers[2], layers[3], layers[4], layers[5], layers[6]));
    }
}
