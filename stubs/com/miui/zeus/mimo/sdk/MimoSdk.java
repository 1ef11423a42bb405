// Stand-in for the ad service's SDK (com.miui.zeus.mimo.sdk), which is not to be had here and
// serves no real ads. Every answer comes later through the main thread's Handler, as from a
// network; a load before init answers onAdLoadFailed. A shown ad is a placeholder: a solid strip
// with the word 广告 and a close or skip button.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MimoSdk {
    static final int ERROR_NOT_INITIALIZED = -100;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean initialized;

    interface LoadFailure {
        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public static void init(Context context) {
        initialized = true;
    }

    /** Answers a load later on the main thread: loaded once init has run, else failed. */
    static void answer(Runnable loaded, LoadFailure failed) {
        boolean ok = initialized;
        MAIN.post(() -> {
            if (ok) {
                loaded.run();
            } else {
                failed.onAdLoadFailed(ERROR_NOT_INITIALIZED, "MimoSdk.init has not run");
            }
        });
    }

    /** A tap on the strip runs onClick, a tap on its button onClose. */
    static View placeholder(Context context, String closeWord, Runnable onClick, Runnable onClose) {
        LinearLayout strip = new LinearLayout(context);
        strip.setBackgroundColor(0xFF1565C0);
        strip.setGravity(Gravity.CENTER_VERTICAL);
        strip.setMinimumHeight(150);
        TextView word = new TextView(context);
        word.setText("广告");
        word.setTextColor(Color.WHITE);
        word.setPadding(30, 0, 0, 0);
        strip.addView(word, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button close = new Button(context);
        close.setText(closeWord);
        close.setOnClickListener(v -> onClose.run());
        strip.addView(close);
        strip.setOnClickListener(v -> onClick.run());
        return strip;
    }

    /** Shows a placeholder in a dialog over the activity; its close button dismisses it. */
    static void showDialog(Activity activity, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(placeholder(activity, "关闭", onClick, () -> {
            dialog.dismiss();
            onClose.run();
        }));
        dialog.show();
    }

    static void remove(View shown) {
        if (shown != null && shown.getParent() != null) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
    }
}
