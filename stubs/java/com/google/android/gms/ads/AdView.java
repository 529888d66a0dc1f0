package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import b.b.b.a.a.b_2;
import b.b.b.a.a.d;

/**
 * Stand-in for the ads SDK's banner view. Loading shows a plain placeholder banner, a solid bar
 * with the word "Ad", and posts d() (loaded) to the listener on the main looper; a failing load
 * shows nothing and posts a(2), a network error, instead.
 */
public class AdView extends TextView {
    private b_2 listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(d request) {
        boolean failed = request.fails();
        if (!failed) {
            setText("Ad");
            setGravity(Gravity.CENTER);
            setTextColor(Color.WHITE);
            setBackgroundColor(Color.DKGRAY);
        }
        new Handler(Looper.getMainLooper()).post(() -> d.report(listener, failed));
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }
}
