// Stand-in for the KProgressHUD library (com.kaopiz.kprogresshud.KProgressHUD): a plain Dialog that
// shows the given custom view above the label on a dark rounded panel, without dimming the screen.
// show() and dismiss() may be called from any thread; they run on the main thread.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KProgressHUD {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View customView;
    private String label;
    private Dialog dialog;
    /** What the latest show()/dismiss() asked for, whatever thread it came from. */
    private volatile boolean wantShowing;

    private KProgressHUD(Context context) {
        this.context = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setCustomView(View view) {
        this.customView = view;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        this.label = label;
        return this;
    }

    public KProgressHUD show() {
        wantShowing = true;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!wantShowing) {
                    return;
                }
                // The dialog is built once, from the view and label set so far, so later setLabel
                // or setCustomView calls never reach it; the library updates a shown label.
                if (dialog == null) {
                    dialog = buildDialog();
                }
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
        return this;
    }

    public boolean isShowing() {
        // After show() from another thread this can still be false until the posted step runs; the
        // library's show() shows at once.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        wantShowing = false;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    private Dialog buildDialog() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCancelable(false);

        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(16 * density);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        panel.setMinimumWidth(Math.round(100 * density));
        panel.setMinimumHeight(Math.round(100 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#b0000000"));
        background.setCornerRadius(10 * density);
        panel.setBackground(background);

        // Without a custom view this stub shows no spinner; the library's default style shows a
        // spinning indicator.
        if (customView != null) {
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            panel.addView(customView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (label != null) {
            TextView text = new TextView(context);
            text.setText(label);
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = customView != null ? Math.round(8 * density) : 0;
            panel.addView(text, lp);
        }
        d.setContentView(panel);

        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
            window.setGravity(Gravity.CENTER);
        }
        return d;
    }
}
