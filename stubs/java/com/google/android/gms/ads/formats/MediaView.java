package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import b.b.b.a.g.a.oe2;

/** Stand-in for the ads SDK's media view; it is hidden while there is no media content. */
public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(oe2 mediaContent) {
        setVisibility(mediaContent == null ? GONE : VISIBLE);
    }
}
