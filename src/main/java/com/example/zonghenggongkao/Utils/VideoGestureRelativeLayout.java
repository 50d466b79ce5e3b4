/*
 * Turns touches on the video area into listener calls. The constructor builds a GestureDetector
 * that reports down, confirmed single tap, double tap and drags, and onTouchEvent feeds every
 * event to it. The seeking flag links both paths: onDown clears it, a horizontal scroll step sets
 * it, and the up or cancel check reads it. So onEndFF_REW fires once per horizontal drag, and not
 * after a tap or a purely vertical swipe.
 */
package com.example.zonghenggongkao.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 视频手势层：单击、双击，以及横向拖动（快进 / 快退，松手时回调 onEndFF_REW）。
 */
public class VideoGestureRelativeLayout extends RelativeLayout {

    public interface VideoGestureListener {
        void onDown(MotionEvent e);

        void onSingleTapGesture(MotionEvent e);

        void onDoubleTapGesture(MotionEvent e);

        void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onEndFF_REW(MotionEvent e);
    }

    private VideoGestureListener listener;
    private final GestureDetector gestureDetector;
    /**
     * Set by the first scroll step whose horizontal movement outweighs the vertical one, and
     * cleared when the gesture starts or ends.
     */
    private boolean seeking;

    public VideoGestureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                seeking = false;
                if (listener != null) {
                    listener.onDown(e);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTapGesture(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTapGesture(e);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Once set, later steps are forwarded even if they turn vertical, and steps before
                // it are dropped. distanceX is the previous x minus the current x, so a finger
                // moving 12 px left and 3 px down gives 12 and -3, which starts seeking.
                if (!seeking && Math.abs(distanceX) > Math.abs(distanceY)) {
                    seeking = true;
                }
                if (seeking && listener != null && e1 != null) {
                    listener.onFF_REWGesture(e1, e2, distanceX, distanceY);
                }
                return true;
            }
        });
    }

    public void setVideoGestureListener(VideoGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && seeking) {
            seeking = false;
            if (listener != null) {
                listener.onEndFF_REW(event);
            }
        }
        // Returning true for every event, including ACTION_DOWN, keeps this view as the target for
        // the rest of the gesture, so the detector gets its moves and its up.
        return true;
    }
}
