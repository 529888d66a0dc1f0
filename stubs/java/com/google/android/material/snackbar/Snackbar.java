package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for Material's Snackbar: a bar at the bottom of the content frame with the text
 * (android:id/message) and an action button (android:id/button1) that runs its listener and
 * removes the bar.
 */
public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;

    private final ViewGroup parent;
    private final LinearLayout bar;

    private Snackbar(ViewGroup parent, CharSequence text) {
        this.parent = parent;
        bar = new LinearLayout(parent.getContext());
        bar.setBackgroundColor(Color.rgb(50, 50, 50));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView message = new TextView(parent.getContext());
        message.setId(android.R.id.message);
        message.setTextColor(Color.WHITE);
        message.setText(text);
        bar.addView(message, new LinearLayout.LayoutParams(0, -2, 1));
    }

    public static Snackbar a(View view, CharSequence text, int duration) {
        return new Snackbar((ViewGroup) view, text);
    }

    public Snackbar a(CharSequence text, View.OnClickListener listener) {
        Button action = new Button(parent.getContext());
        action.setId(android.R.id.button1);
        action.setText(text);
        action.setOnClickListener(v -> {
            listener.onClick(v);
            parent.removeView(bar);
        });
        bar.addView(action);
        return this;
    }

    public void j() {
        parent.addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
    }
}
