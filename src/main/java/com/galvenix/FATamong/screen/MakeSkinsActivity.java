/*
 * Builds a layered character picture from seven image categories and lets the user save or share
 * it. Each of the seven category buttons sets code_selected, highlights itself through
 * changeBgSelected and loads that category's drawable names from a string array into a six-column
 * grid. sendpathIMG then decodes the drawable at a chosen position into that category's bitmap
 * field and redraws the preview through getCombinedBitmap. The seven bitmap fields are shared
 * state that survives category switches, so each redraw stacks the latest stored bitmap of every
 * category, starting from the defaults set in setImageRolesDefault. The download button runs a
 * storage permission check and, once it is granted, saves the preview's bitmap as a PNG through
 * saveImage; the share button sends a plain-text message.
 */
package com.galvenix.FATamong.screen;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.galvenix.FATamong.R;
import com.galvenix.FATamong.adapter.RecyclerviewAdapter;
import com.galvenix.FATamong.adapter.RecyclerviewAdapter0;
import com.galvenix.FATamong.utils.Helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The numeric codes 0 to 6 used by code_selected, changeBgSelected and sendpathIMG mean
 * background, character, backpack, hat, bottom, pet and sign, in that order, and all three must
 * keep the same mapping.
 */
public class MakeSkinsActivity extends AppCompatActivity {
    /**
     * Category whose list is currently shown. It starts at 0 to match setImageRolesDefault, which
     * shows the background list without going through a click handler, so sendpathIMG indexes
     * list_bg until another category button is tapped.
     */
    int code_selected = 0;
    TextView txt_title;
    Button btn_share, btn_download;
    /**
     * Current layer for each category. Each one is replaced only by its own case in sendpathIMG,
     * so switching category keeps the earlier picks in the preview.
     */
    Bitmap bitmap_bg, bitmap_charecter, bitmap_backpack, bitmap_bottom, bitmap_hat, bitmap_pet, bitmap_sign;
    ImageView img_result;
    RecyclerView recy_list_item;
    RelativeLayout btn_bg, btn_character, btn_backspack, btn_hats, btn_bottom, btn_pets, btn_sign;
    /**
     * Drawable resource names per category, loaded from string arrays when that category's button
     * is clicked. sendpathIMG turns an entry into a resource id by name, so each entry must match
     * a drawable file name.
     */
    String[] list_bg, list_character, list_backpack, list_hat, list_bottom, list_pet, list_sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_makeskin_blue);
        // Wires the two action buttons and the seven category buttons, then draws the default
        // preview. setImageRolesDefault has to come last because it uses every view found above.
        try {
            btn_share = findViewById(R.id.btn_share);
            btn_share.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    shareApp();
                }
            });
            btn_download = findViewById(R.id.btn_download);
            btn_download.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    checkPermission();
                }
            });
            txt_title = findViewById(R.id.txt_title);
            img_result = findViewById(R.id.img_result);
            recy_list_item = findViewById(R.id.recy_list_item);

            btn_bg = findViewById(R.id.btn_bg);
            btn_bg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    code_selected = 0;
                    changeBgSelected(code_selected);
                    txt_title.setText(getString(R.string.txt_bg_skin));

                    // Resetting to an empty array first means a failed resource load leaves an
                    // empty list rather than the previous one. sendpathIMG then throws on the
                    // index inside its own try instead of decoding a stale name.
                    list_bg = new String[0];
                    try {
                        list_bg = getResources().getStringArray(R.array.backgrounds);
                        // Six columns per row; for example, 20 names fill three full rows and a
                        // fourth row of two.
                        recy_list_item.setLayoutManager(new GridLayoutManager(MakeSkinsActivity.this, 6));
                        // Backgrounds use RecyclerviewAdapter0, while the other six categories use
                        // RecyclerviewAdapter; both receive this activity and the name array.
                        recy_list_item.setAdapter(new RecyclerviewAdapter0(MakeSkinsActivity.this, list_bg));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            btn_character = findViewById(R.id.btn_character);
            btn_character.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Same steps as the background handler, with code 1 and the characters array.
                    // Among the remaining six handlers only the code, the title string and the
                    // array differ.
                    code_selected = 1;
                    changeBgSelected(code_selected);
                    txt_title.setText(getString(R.string.txt_character_skin));

                    list_character = new String[0];
                    try {
                        list_character = getResources().getStringArray(R.array.characters);
                        recy_list_item.setLayoutManager(new GridLayoutManager(MakeSkinsActivity.this, 6));
                        recy_list_item.setAdapter(new RecyclerviewAdapter(MakeSkinsActivity.this, list_character));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btn_backspack = findViewById(R.id.btn_backspack);
            btn_backspack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    code_selected = 2;
                    changeBgSelected(code_selected);
                    txt_title.setText(getString(R.string.txt_backpack_skin));

                    list_backpack = new String[0];
                    try {
                        list_backpack = getResources().getStringArray(R.array.backpacks);
                        recy_list_item.setLayoutManager(new GridLayoutManager(MakeSkinsActivity.this, 6));
                        recy_list_item.setAdapter(new RecyclerviewAdapter(MakeSkinsActivity.this, list_backpack));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btn_hats = findViewById(R.id.btn_hats);
            btn_hats.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    code_selected = 3;
                    changeBgSelected(code_selected);
                    txt_title.setText(getString(R.string.txt_hat_skin));

                    list_hat = new String[0];
                    try {
                        list_hat = getResources().getStringArray(R.array.hats);
                        recy_list_item.setLayoutManager(new GridLayoutManager(MakeSkinsActivity.this, 6));
                        recy_list_item.setAdapter(new RecyclerviewAdapter(MakeSkinsActivity.this, list_hat));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btn_bottom = findViewById(R.id.btn_bottom);
            btn_bottom.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    code_selected = 4;
                    changeBgSelected(code_selected);
                    txt_title.setText(getString(R.string.txt_bottom_skin));

                    list_bottom = new String[0];
                    try {
                        list_bottom = getResources().getStringArray(R.array.bottoms);
                        recy_list_item.setLayoutManager(new GridLayoutManager(MakeSkinsActivity.this, 6));
                        recy_list_item.setAdapter(new RecyclerviewAdapter(MakeSkinsActivity.this, list_bottom));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btn_pets = findViewById(R.id.btn_pets);
            btn_pets.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    code_selected = 5;
                    changeBgSelected(code_selected);
                    txt_title.setText(getString(R.string.txt_pet_skin));

                    list_pet = new String[0];
                    try {
                        list_pet = getResources().getStringArray(R.array.pets);
                        recy_list_item.setLayoutManager(new GridLayoutManager(MakeSkinsActivity.this, 6));
                        recy_list_item.setAdapter(new RecyclerviewAdapter(MakeSkinsActivity.this, list_pet));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btn_sign = findViewById(R.id.btn_sign);
            btn_sign.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    code_selected = 6;
                    changeBgSelected(code_selected);
                    txt_title.setText(getString(R.string.txt_sign_skin));

                    list_sign = new String[0];
                    try {
                        list_sign = getResources().getStringArray(R.array.signs);
                        recy_list_item.setLayoutManager(new GridLayoutManager(MakeSkinsActivity.this, 6));
                        recy_list_item.setAdapter(new RecyclerviewAdapter(MakeSkinsActivity.this, list_sign));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Loads the default layers and the background list. code_selected is still its initial
            // 0 here, which matches the list being shown.
            setImageRolesDefault();

        } catch (Exception e) {

        }
    }

    /**
     * Sends a plain-text message containing a store page link built from this app's package name,
     * so the link follows whatever package id the build uses.
     */
    private void shareApp(){
        try{
            Helper.FullScreencall(MakeSkinsActivity.this);

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
            sendIntent.setType("text/plain");
            // Started without a chooser. If no app handles ACTION_SEND, the
            // ActivityNotFoundException lands in the empty catch and nothing is shown.
            startActivity(sendIntent);
        }catch (Exception e){

        }
    }

    /**
     * Replaces the current category's layer with the item at position in that category's name
     * list, then redraws the preview from all seven layers. For example, with code_selected 3 and
     * position 2, the third entry of list_hat is decoded into bitmap_hat while the other six
     * layers stay as they were. A position outside the list throws before the assignment, so every
     * layer is left unchanged.
     */
    public void sendpathIMG(int position) {
        try {
            switch (code_selected) {
                case 0:
                    // getIdentifier looks up the drawable by name in this package and returns 0
                    // when no drawable has that name.
                    bitmap_bg = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(list_bg[position], "drawable", getPackageName()));
                    // The composite is rebuilt from the stored bitmaps on every pick rather than
                    // drawn over the previous result, so a replaced layer disappears instead of
                    // piling up.
                    img_result.setImageBitmap(getCombinedBitmap(bitmap_bg, bitmap_charecter, bitmap_backpack, bitmap_hat, bitmap_bottom, bitmap_pet, bitmap_sign));
                    break;
                case 1:
                    bitmap_charecter = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(list_character[position], "drawable", getPackageName()));
                    img_result.setImageBitmap(getCombinedBitmap(bitmap_bg, bitmap_charecter, bitmap_backpack, bitmap_hat, bitmap_bottom, bitmap_pet, bitmap_sign));
                    break;
                case 2:
                    bitmap_backpack = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(list_backpack[position], "drawable", getPackageName()));
                    img_result.setImageBitmap(getCombinedBitmap(bitmap_bg, bitmap_charecter, bitmap_backpack, bitmap_hat, bitmap_bottom, bitmap_pet, bitmap_sign));
                    break;
                case 3:
                    bitmap_hat = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(list_hat[position], "drawable", getPackageName()));
                    img_result.setImageBitmap(getCombinedBitmap(bitmap_bg, bitmap_charecter, bitmap_backpack, bitmap_hat, bitmap_bottom, bitmap_pet, bitmap_sign));
                    break;
                case 4:
                    bitmap_bottom = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(list_bottom[position], "drawable", getPackageName()));
                    img_result.setImageBitmap(getCombinedBitmap(bitmap_bg, bitmap_charecter, bitmap_backpack, bitmap_hat, bitmap_bottom, bitmap_pet, bitmap_sign));
                    break;
                case 5:
                    bitmap_pet = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(list_pet[position], "drawable", getPackageName()));
                    img_result.setImageBitmap(getCombinedBitmap(bitmap_bg, bitmap_charecter, bitmap_backpack, bitmap_hat, bitmap_bottom, bitmap_pet, bitmap_sign));
                    break;
                case 6:
                    bitmap_sign = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(list_sign[position], "drawable", getPackageName()));
                    img_result.setImageBitmap(getCombinedBitmap(bitmap_bg, bitmap_charecter, bitmap_backpack, bitmap_hat, bitmap_bottom, bitmap_pet, bitmap_sign));
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets bg_selected on exactly the button for code and bg_no_selected on the other six. A code
     * outside 0 to 6 matches no case and changes nothing.
     */
    public void changeBgSelected(int code) {
        switch (code) {
            case 0:
                try {
                    btn_bg.setBackgroundResource(R.drawable.bg_selected);
                    btn_character.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_backspack.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_hats.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_bottom.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_pets.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_sign.setBackgroundResource(R.drawable.bg_no_selected);
                } catch (Exception e) {

                }
                break;
            case 1:
                try {
                    btn_bg.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_character.setBackgroundResource(R.drawable.bg_selected);
                    btn_backspack.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_hats.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_bottom.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_pets.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_sign.setBackgroundResource(R.drawable.bg_no_selected);
                } catch (Exception e) {

                }
                break;
            case 2:
                try {
                    btn_bg.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_character.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_backspack.setBackgroundResource(R.drawable.bg_selected);
                    btn_hats.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_bottom.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_pets.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_sign.setBackgroundResource(R.drawable.bg_no_selected);
                } catch (Exception e) {

                }
                break;
            case 3:
                try {
                    btn_bg.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_character.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_backspack.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_hats.setBackgroundResource(R.drawable.bg_selected);
                    btn_bottom.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_pets.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_sign.setBackgroundResource(R.drawable.bg_no_selected);
                } catch (Exception e) {

                }
                break;
            case 4:
                try {
                    btn_bg.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_character.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_backspack.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_hats.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_bottom.setBackgroundResource(R.drawable.bg_selected);
                    btn_pets.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_sign.setBackgroundResource(R.drawable.bg_no_selected);
                } catch (Exception e) {

                }
                break;
            case 5:
                try {
                    btn_bg.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_character.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_backspack.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_hats.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_bottom.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_pets.setBackgroundResource(R.drawable.bg_selected);
                    btn_sign.setBackgroundResource(R.drawable.bg_no_selected);
                } catch (Exception e) {

                }
                break;
            case 6:
                try {
                    btn_bg.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_character.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_backspack.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_hats.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_bottom.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_pets.setBackgroundResource(R.drawable.bg_no_selected);
                    btn_sign.setBackgroundResource(R.drawable.bg_selected);
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Sets the starting look: a fixed drawable for each of the seven layers, the composite
     * preview, the background button highlighted and the background list in the grid. The decoding
     * and highlighting here sit outside any local try, so a failure there propagates to the catch
     * in onCreate.
     */
    private void setImageRolesDefault() {
        bitmap_bg = BitmapFactory.decodeResource(getResources(), R.drawable.background_13);
        bitmap_charecter = BitmapFactory.decodeResource(getResources(), R.drawable.red);
        bitmap_backpack = BitmapFactory.decodeResource(getResources(), R.drawable.backpacks_0);
        bitmap_hat = BitmapFactory.decodeResource(getResources(), R.drawable.hats_2);
        bitmap_bottom = BitmapFactory.decodeResource(getResources(), R.drawable.bottoms_4);
        bitmap_pet = BitmapFactory.decodeResource(getResources(), R.drawable.pets_2);
        bitmap_sign = BitmapFactory.decodeResource(getResources(), R.drawable.signs_1);
        // Passes the layers in the same order as every later redraw, with the background fixing
        // the output size.
        Bitmap result = getCombinedBitmap(bitmap_bg, bitmap_charecter, bitmap_backpack, bitmap_hat, bitmap_bottom, bitmap_pet, bitmap_sign);
        img_result.setImageBitmap(result);

        // These seven calls have the same effect as changeBgSelected(0).
        btn_bg.setBackgroundResource(R.drawable.bg_selected);
        btn_character.setBackgroundResource(R.drawable.bg_no_selected);
        btn_backspack.setBackgroundResource(R.drawable.bg_no_selected);
        btn_hats.setBackgroundResource(R.drawable.bg_no_selected);
        btn_bottom.setBackgroundResource(R.drawable.bg_no_selected);
        btn_pets.setBackgroundResource(R.drawable.bg_no_selected);
        btn_sign.setBackgroundResource(R.drawable.bg_no_selected);
        // Same empty-first load as the background click handler, so a failed load leaves list_bg
        // empty.
        list_bg = new String[0];
        try {
            list_bg = getResources().getStringArray(R.array.backgrounds);
            recy_list_item.setLayoutManager(new GridLayoutManager(this, 6));
            recy_list_item.setAdapter(new RecyclerviewAdapter0(this, list_bg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stacks the layers on a new bitmap the size of bg, each drawn at the top-left corner. Later
     * arguments cover earlier ones except where they are transparent, and any part lying outside
     * bg's bounds is cut off. Callers pass hat before bottom, so bottoms are drawn over hats. A
     * null bg makes getWidth throw before allocation, and the method returns null; an exception
     * after allocation returns the bitmap with only the layers drawn so far.
     */
    public Bitmap getCombinedBitmap(Bitmap bg, Bitmap imgA, Bitmap imgB, Bitmap imgC, Bitmap imgD, Bitmap imgE, Bitmap imgF) {
        Bitmap bmp = null;
        try {
            // ARGB_8888 keeps an alpha channel, so transparent areas of upper layers let lower
            // ones show through. For example, a 512 by 512 background gives a 512 by 512 result of
            // about 1 MB at four bytes per pixel.
            bmp = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas combineCanvas = new Canvas(bmp);
            combineCanvas.drawBitmap(bg, 0, 0, null);
            combineCanvas.drawBitmap(imgA, 0, 0, null);
            combineCanvas.drawBitmap(imgB, 0, 0, null);
            combineCanvas.drawBitmap(imgC, 0, 0, null);
            combineCanvas.drawBitmap(imgD, 0, 0, null);
            combineCanvas.drawBitmap(imgE, 0, 0, null);
            combineCanvas.drawBitmap(imgF, 0, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Writes bitmap as a PNG named imageName into a folderName subfolder of DCIM and returns its
     * Uri. If any step throws, it shows the exception text in a toast and returns null. On API 29
     * and above it inserts a MediaStore row and writes through the returned content Uri; below
     * that it writes a file directly and returns a file Uri.
     */
    public Uri saveImage(Bitmap bitmap, String folderName, String imageName) {
        Uri uri = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                OutputStream fos;
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                // RELATIVE_PATH places the entry in a subfolder named folderName under DCIM, and
                // the media store creates that folder, so this branch needs no directory handling.
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + folderName);
                // insert creates the media row and returns its content Uri, which is the value
                // returned to the caller on success.
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                fos = resolver.openOutputStream(uri);
                // PNG is lossless, so compress ignores the quality argument 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } else {
                // Builds the absolute DCIM/folderName path on shared storage. Writing there relies
                // on the storage permissions requested in checkPermission.
                String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + folderName;
                File dir = new File(imagesDir);
                // mkdir creates only the last path segment, so this branch relies on the public
                // DCIM directory already existing.
                if (!dir.exists()) dir.mkdir();
                File file = new File(imagesDir, imageName);
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                // Asks the media scanner to index the new file so that gallery apps list it;
                // writing the file does not register it on its own.
                MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, null);
                uri = Uri.fromFile(file);
            }
            FancyToast.makeText(MakeSkinsActivity.this, "Saved to photos successfully !", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
        } catch (Exception ex) {
            // Any failure, including a missing permission or a write error, is reported with the
            // exception text and yields null even if uri was already set.
            Toast.makeText(MakeSkinsActivity.this, ex.toString(), Toast.LENGTH_LONG).show();
            return null;
        }
        return uri;
    }


    // Check permissions required
    private void checkPermission() {
        // Requests both storage permissions together and saves the preview only when every
        // requested permission is granted. A denial ends with no save and no message.
        Dexter.withContext(MakeSkinsActivity.this)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            Drawable myDrawable = img_result.getDrawable();
                            // setImageBitmap installs a BitmapDrawable, so this cast returns the
                            // composite most recently built by getCombinedBitmap rather than
                            // decoding the layers again.
                            Bitmap bitmap = ((BitmapDrawable) myDrawable).getBitmap();
                            String folderName = getString(R.string.app_name);
                            long timeStamp = System.currentTimeMillis();
                            // The file name is the current time in milliseconds plus .png; for
                            // example, a reading of 1234 gives 1234.png. Saves made in different
                            // milliseconds therefore get distinct names.
                            String name_img = timeStamp + ".png";
                            saveImage(bitmap, folderName, name_img);
                        }
                        report.isAnyPermissionPermanentlyDenied();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Goes straight on to the system permission dialog without showing an
                        // explanation first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Called each time the screen resumes, as shareApp also does before starting the
            // share, with any exception ignored.
            Helper.FullScreencall(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, which finishes this screen, so the fade pair applies to
        // the transition away from it.
        overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);
    }
}
