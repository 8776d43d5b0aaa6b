/*
 * Static helpers for Android screens: they hide the system bars, set a fade transition between
 * activities, show two modal full-screen dialogs and start looping pulse animations on views. Both
 * dialogs use the same window setup: a transparent background, hidden bars, and a not-focusable
 * flag that is set before show() and cleared right after it. The exit dialog's dismiss button and
 * the unlock dialog's close button both call FullScreencall after dismissing, so the context
 * passed to the dialogs must be an AppCompatActivity. Each pulse helper starts its own animation
 * and hands back the running set, so the caller can stop it.
 */
package com.galvenix.FATamong.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvenix.FATamong.R;
import com.galvenix.FATamong.iterface.IExitDialog;
import com.galvenix.FATamong.iterface.IUnlockDialog;

public class Helper {
    /**
     * On API levels 12 to 18 only the navigation bar is hidden, and it returns on the next touch;
     * from level 19 the sticky immersive flag makes it hide again after the user swipes it in. On
     * level 11 and below nothing changes.
     */
    public static void FullScreencall(AppCompatActivity act) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = act.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = act.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * The context is not used and every message is logged under the fixed tag "dc1".
     */
    public static void Logd(Context context, String msg) {
        Log.d("dc1", msg);
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException.
     */
    public static void animateFade(Context context) {
        ((Activity)context).overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);
    }

    /**
     * Any exception while the dialog is built or shown is caught and printed, so a failure just
     * leaves no dialog on screen.
     */
    public static void showExitDialog(Context context, IExitDialog exitDialog) {
        try {
            Dialog dialog_exit = new Dialog(context);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog_exit.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The mask limits this call to FLAG_NOT_FOCUSABLE, so that is the only flag it
            // changes. Keeping the window unfocusable while it is shown stops the dialog from
            // bringing the system bars back.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
            // The dialog cannot be cancelled with back or an outside tap, so it closes only
            // through its two buttons.
            dialog_exit.setCancelable(false);
            dialog_exit.setContentView(R.layout.layout_e);
            Button bt_not_now = dialog_exit.findViewById(R.id.bt_not_now);
            bt_not_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_exit.dismiss();
                    // This cast runs in the click handler, outside the try block, so a context
                    // that is not an AppCompatActivity would throw here uncaught.
                    FullScreencall((AppCompatActivity) context);
                }
            });

            Button bt_rate = dialog_exit.findViewById(R.id.bt_rate);
            bt_rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_exit.dismiss();
                    // The rate path dismisses the dialog but does not restore full screen; the
                    // callback is skipped when exitDialog is null.
                    if (exitDialog != null) exitDialog.rate();
                }
            });
            dialog_exit.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog_exit.show();
            // The focus flag is cleared only after show(), so the dialog's buttons can take input
            // once it is on screen.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showUnlockDialog(Context context, IUnlockDialog unlockDialog) {
        try {
            Dialog dialog_unlock = new Dialog(context);
            dialog_unlock.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog_unlock.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
            dialog_unlock.setCancelable(false);
            dialog_unlock.setContentView(R.layout.layout_pre_2);
            Button bt_unlock= dialog_unlock.findViewById(R.id.bt_unlock);
            bt_unlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog stays open after unlocking; closing it is left to the callback or
                    // the close button.
                    if (unlockDialog != null) unlockDialog.unLock();
                }
            });
            ImageView bt_close = dialog_unlock.findViewById(R.id.bt_close);
            bt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_unlock.dismiss();
                    FullScreencall((AppCompatActivity) context);
                }
            });
            dialog_unlock.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            //show bt close
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bt_close.setVisibility(View.VISIBLE);
                }
            }, 5000);
            dialog_unlock.show();
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The scale runs from 0.85 to 1 in 1000 ms and back in another 1000 ms, so one full pulse
     * takes 2000 ms and it repeats until the returned set is cancelled.
     */
    public static final AnimatorSet animView(View target) {

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(target, "scaleX", 0.85F, 1F);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(target, "scaleY", 0.85F, 1F);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        // Repeated forever in reverse, the scale goes 0.85, 1, 0.85 and so on.
        animatorX.setRepeatMode(ValueAnimator.REVERSE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatMode(ValueAnimator.REVERSE);
        AnimatorSet animatorSet = new AnimatorSet();
        // A duration set on the AnimatorSet overrides the duration of each child animator.
        animatorSet.setDuration(1000L);
        // with() runs the X and Y animators together, so the view keeps its aspect ratio while it
        // pulses.
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();

        return animatorSet;
    }

    /**
     * This is the same pulse with a shallower range, 0.9 to 1, and the same 1000 ms per direction.
     */
    public static final AnimatorSet animView2(View target) {

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(target, "scaleX", 0.9F, 1F);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(target, "scaleY", 0.9F, 1F);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorX.setRepeatMode(ValueAnimator.REVERSE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatMode(ValueAnimator.REVERSE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000L);
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();

        return animatorSet;
    }
}
