package com.galvenix.FATamong.screen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.galvenix.FATamong.R;
import com.galvenix.FATamong.iterface.IUnlockDialog;
import com.galvenix.FATamong.utils.Helper;
import com.galvenix.FATamong.utils.Security;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlayGameActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    PlayerView playerView;
    public SimpleExoPlayer player;
    ImageView bt_start_game;
    TextView tv_ping, tv_info, str_mod_detail;
    private BillingClient billingClient;
    public static final String PRODUCT_ID = "fat.role";
    public static final String BASE64 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnxT3m6Xo7X+Iq83T+MOi2jLSMWyIKpOD+VR9T8ZxXIPYL40xW9geqsOw6WFEy0Yzx2Yu9a242h/xNfSeeYSUiL3RkB1/Dv6uwf9nBtZPPNjoJQWolcXMDAhCGjtgeWZ9vrz3DuKLxVHAVIT/imanL7pqkWJ5dnWzTXjMfCoobTGcAQLkHvYa6QwV+BlyHqrZE3THunULIBEsWFOgXlVs7qSqfUa2R125tt+qG1NUHxv30KSMQcbawwrpSmbhRMlAkgWKMjfiMyVjlXi2noCyh4yaFcXjXV2JivgunTtGCADON8CJ7qDrDtYOXrjWwoMxQ6iMZZGgQ67g27V36CkVdwIDAQAB";
    public static final String PURCHASE_KEY = "fat.role";
    public static final String PREF_FILE = "fatssd";
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_play);

        try {
            handler = new Handler();
            playerView = findViewById(R.id.playerView);
            tv_ping = findViewById(R.id.tv_ping);
            tv_info = findViewById(R.id.tv_info);
            str_mod_detail = findViewById(R.id.str_mod_detail);
            bt_start_game = findViewById(R.id.bt_start_game);

            Glide.with(this).load(R.drawable.bt_start_0).centerCrop().placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(bt_start_game);
            bt_start_game.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helper.FullScreencall(PlayGameActivity.this);
                    if (getPurchaseValueFromPref()) {
                        Intent intent = new Intent(PlayGameActivity.this, InstallActivity.class);
                        startActivity(intent);
                        Helper.animateFade(PlayGameActivity.this);
                        finish();

                    } else {
                        Helper.FullScreencall(PlayGameActivity.this);
                        Helper.showUnlockDialog(PlayGameActivity.this, new IUnlockDialog() {
                            @Override
                            public void unLock() {
                                unlockClick();
                            }
                        });
                    }
                }
            });
            Helper.animView(bt_start_game);

            billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {

                }

                @Override
                public void onBillingSetupFinished(final BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Purchase.PurchasesResult queryPurchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                        List<Purchase> purchasesList = queryPurchases.getPurchasesList();
                        if (purchasesList != null && purchasesList.size() > 0) {
                            handlePurchases(purchasesList);
                        } else {
                            savePurchaseValueToPref(false);
                        }
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    private void initVideo() {
        try {
            player = ExoPlayerFactory.newSimpleInstance(
                    this,
                    new DefaultRenderersFactory(this),
                    new DefaultTrackSelector(),
                    new DefaultLoadControl()
            );
            playerView.setPlayer(player);
            player.setPlayWhenReady(true);
            player.setVolume(0f);
            player.seekTo(0, 0);
            DataSource.Factory factory = new DefaultDataSourceFactory(this, "exoplayer");
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(RawResourceDataSource.buildRawResourceUri(R.raw.bg_play_proview));
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            player.prepare(mediaSource, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows a random ping value and reschedules itself every 3 seconds
    private void handleChangText() {
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int i = new Random().nextInt(50) + 40;
                    tv_ping.setText("Ping: " + i + " ms");
                    handleChangText();
                }
            }, 3000);
        } catch (Exception ignored) {
        }
    }

    private void handleshowModDetail() {
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_info.setVisibility(View.VISIBLE);
                    str_mod_detail.setVisibility(View.VISIBLE);
                    if (new Random().nextBoolean())
                        str_mod_detail.setText(Html.fromHtml("" +
                                "[ <font color='#FFFF00'>Yellow</font> ] Corey, <font color='lime'>Crew</font>, <font color='lime'>Live</font>" + "<br>" +
                                "[ <font color='#FFB6C1'>Pink</font> ] Lookumz, <font color='lime'>Crew</font>, <font color='lime'>Live</font>" + "<br>" +
                                "[ <font color='#00FFFF'>Cyan</font> ] PatP, <font color='lime'>Crew</font>, <font color='lime'>Live</font>" + "<br>" +
                                "[ <font color='#FF0000'>Red</font> ] Henwy, <font color='lime'>Crew</font>, <font color='lime'>Live</font>" + "<br>"
                                + "[ <font color='#FFA500'>Orange</font> ] Zud, <font color='lime'>Crew</font>, <font color='lime'>Live</font>"));
                    else
                        str_mod_detail.setText(Html.fromHtml("" +
                                "[ <font color='#FFFF00'>Yellow</font> ] Zud, <font color='lime'>Crew</font>, <font color='lime'>Live</font>" + "<br>" +
                                "[ <font color='#FFB6C1'>Pink</font> ] Ssundee, <font color='lime'>Crew</font>, <font color='lime'>Live</font>" + "<br>" +
                                "[ <font color='#00FFFF'>Cyan</font> ] GrayBlox, <font color='lime'>Crew</font>, <font color='lime'>Live</font>" + "<br>" +
                                "[ <font color='#FF0000'>Red</font> ] Sigils, <font color='lime'>Crew</font>, <font color='lime'>Live</font>" + "<br>"
                                + "[ <font color='#FFA500'>Orange</font> ] Henwy, <font color='lime'>Crew</font>, <font color='lime'>Live</font>"));
                }
            }, 1200);
        } catch (Exception ignored) {
        }
    }

    private SharedPreferences getPreferenceObject() {
        return getApplicationContext().getSharedPreferences(PREF_FILE, 0);
    }

    private SharedPreferences.Editor getPreferenceEditObject() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences(PREF_FILE, 0);
        return pref.edit();
    }

    private boolean getPurchaseValueFromPref() {
        return getPreferenceObject().getBoolean(PURCHASE_KEY, false);
    }

    private void savePurchaseValueToPref(boolean value) {
        getPreferenceEditObject().putBoolean(PURCHASE_KEY, value).commit();
    }

    public void unlockClick() {
        try {
            Helper.FullScreencall(this);
            if (billingClient.isReady()) {
                initiatePurchase();
            } else {
                billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            initiatePurchase();
                        } else {
                            FancyToast.makeText(PlayGameActivity.this, "Error !!!", FancyToast.LENGTH_LONG, FancyToast.WARNING, false).show();
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                    }
                });

            }
        } catch (Exception ignored) {
        }
    }

    private void initiatePurchase() {
        List<String> skuList = new ArrayList<>();
        skuList.add(PRODUCT_ID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                        billingClient.launchBillingFlow(PlayGameActivity.this, flowParams);
                    } else {
                        FancyToast.makeText(PlayGameActivity.this, "Error !!!", FancyToast.LENGTH_LONG, FancyToast.WARNING, false).show();
                    }
                } else {
                    FancyToast.makeText(PlayGameActivity.this, "Error !!!", FancyToast.LENGTH_LONG, FancyToast.WARNING, false).show();
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Purchase.PurchasesResult queryAlreadyPurchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            List<Purchase> alreadyPurchases = queryAlreadyPurchasesResult.getPurchasesList();
            if (alreadyPurchases != null) {
                handlePurchases(alreadyPurchases);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            FancyToast.makeText(PlayGameActivity.this, "Purchase Canceled !!!", FancyToast.LENGTH_LONG, FancyToast.WARNING, false).show();
        } else {
            FancyToast.makeText(PlayGameActivity.this, "Error !!!", FancyToast.LENGTH_LONG, FancyToast.WARNING, false).show();
        }
    }

    void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (PRODUCT_ID.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                    FancyToast.makeText(PlayGameActivity.this, "Error : Invalid Purchase !!!", FancyToast.LENGTH_LONG, FancyToast.WARNING, false).show();
                    return;
                }

                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchase);
                } else if (!getPurchaseValueFromPref()) {
                    savePurchaseValueToPref(true);
                    FancyToast.makeText(PlayGameActivity.this, "Item Purchased", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                    recreate();
                }
            } else if (PRODUCT_ID.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                FancyToast.makeText(PlayGameActivity.this, "Purchase is Pending. Please complete Transaction", FancyToast.LENGTH_LONG, FancyToast.WARNING, false).show();
            } else if (PRODUCT_ID.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                savePurchaseValueToPref(false);
                FancyToast.makeText(PlayGameActivity.this, "Purchase Status Unknown", FancyToast.LENGTH_LONG, FancyToast.WARNING, false).show();
            }
        }
    }

    AcknowledgePurchaseResponseListener ackPurchase = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                //if purchase is acknowledged
                savePurchaseValueToPref(true);
                FancyToast.makeText(PlayGameActivity.this, "Item Purchased", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                recreate();
            }
        }
    };

    private boolean verifyValidSignature(String signedData, String signature) {
        try {
            return Security.verifyPurchase(BASE64, signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (handler != null)
                handler.removeCallbacksAndMessages(null);
            // onResume builds a new player each time, so this one is released here.
            if (player != null) player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            player.release();
            if (billingClient != null)
                billingClient.endConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Helper.FullScreencall(PlayGameActivity.this);
            initVideo();
            if (handler == null) handler = new Handler();
            handleChangText();
            handleshowModDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
