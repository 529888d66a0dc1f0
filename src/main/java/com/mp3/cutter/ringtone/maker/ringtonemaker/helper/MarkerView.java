/*
 * A focusable image view that turns touch, D-pad, focus and draw events into calls on a single
 * MarkerListener. A touch reports the screen X on press and on drag, and a release when the finger
 * lifts. D-pad left and right report a move whose step grows while the key repeats, and D-pad
 * center reports a click. keyRepeatCount is shared between onKeyDown, which raises it, and
 * onKeyUp, which resets it. onTouchEvent calls the listener without a null check, so setListener
 * must be called before the view gets touches.
 */
package com.mp3.cutter.ringtone.maker.ringtonemaker.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MarkerView extends ImageView {

    public int keyRepeatCount = 0;
    public MarkerListener listener;

    public interface MarkerListener {

        void onMarkerPressed(MarkerView markerView, float x);

        void onMarkerReleased(MarkerView markerView);

        void onMarkerKeyReleased();

        void onMarkerFocused(MarkerView markerView);

        void onMarkerClick(MarkerView markerView);

        void onMarkerDraw();

        void moveLeft(MarkerView markerView, int step);

        void moveRight(MarkerView markerView, int step);

        void onMarkerDragged(MarkerView markerView, float x);
    }

    public MarkerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        
        setFocusable(true);
        
    }

    public void onDraw(Canvas c) {
        super.onDraw(c);
        if (listener != null) {
            listener.onMarkerDraw();
        }
    }

    /**
     * Only gaining focus is reported; losing focus is not.
     */
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus && listener != null) {
            listener.onMarkerFocused(this);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key counts here, not only the D-pad keys. Because of integer division, counts of
        // 1, 6 and 16 give steps of 1, 2 and 3.
        keyRepeatCount++;
        // The step grows while the key is held down
        int step = (int) Math.sqrt(keyRepeatCount / 2 + 1);
        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.moveLeft(this, step);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.moveRight(this, step);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                listener.onMarkerClick(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing any key resets the step to its smallest size.
        keyRepeatCount = 0;
        if (listener != null) {
            listener.onMarkerKeyReleased();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Raw X is in screen coordinates, so it is not affected by the marker moving under the finger.
     * Every touch is consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        float rawX = event.getRawX();
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    listener.onMarkerDragged(this, rawX);
                }
            } else {
                listener.onMarkerReleased(this);
            }
        } else {
            // Focus is requested before onMarkerPressed, so a focus gain it causes reaches
            // onMarkerFocused first. Other actions, such as cancel, are ignored.
            requestFocus();
            listener.onMarkerPressed(this, rawX);
        }
        return true;
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }
}
