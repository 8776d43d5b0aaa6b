package com.shashank.sony.fancytoastlib;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the FancyToast library, which no registry here serves: a plain android.widget.Toast
 * that shows the text; the type only styles the real library's toast, so it is not drawn here.
 */
public final class FancyToast {
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    public static final int SUCCESS = 1;
    public static final int WARNING = 2;

    private FancyToast() {
    }

    public static Toast makeText(Context context, String message, int duration, int type, boolean androidIcon) {
        // androidIcon is ignored too; the real toast can show it.
        return Toast.makeText(context, message, duration);
    }
}
