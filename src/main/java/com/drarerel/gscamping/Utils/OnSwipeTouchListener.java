/*
 * Turns touch events on a view into swipe and release callbacks that subclasses override. onTouch
 * passes each event to a GestureDetector, whose listener sorts flings by direction. When the
 * detector does not consume an ACTION_UP, a release inside the view's on-screen bounds goes to
 * onTouchUpInside. Both paths check position with inRegion, and onTouch returns true if either
 * path reports the event as handled.
 */
package com.drarerel.gscamping.Utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    /**
     * The view whose on-screen bounds decide whether a fling or release counts; it need not be the
     * view passed to onTouch.
     */
    private final View _view;

    public OnSwipeTouchListener (Context ctx, View view){
        _view = view;
        gestureDetector = new GestureDetector(ctx, new GestureListener());
    }

    public boolean onTouch(View v, MotionEvent event) {
        boolean upOnlyCaptured = false;
        boolean gestureDetectedTouch = gestureDetector.onTouchEvent(event);
        // Only a release the detector left unconsumed reaches onTouchUpInside, so a fling whose
        // callback returns true suppresses it.
        if (!gestureDetectedTouch && event.getAction() == MotionEvent.ACTION_UP)
            if(inRegion(event,_view)) {
                upOnlyCaptured = onTouchUpInside();
            }
        return gestureDetectedTouch || upOnlyCaptured;
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            super.onDown(e);
            // Returning true makes onTouch report ACTION_DOWN as consumed, so the view keeps
            // receiving the rest of the gesture and flings can be detected.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean isProcessed = false;
            // The fling counts if either its start point or its end point lies inside the view.
            if(inRegion(e1, _view) || inRegion(e2, _view)) {
                try {
                    float diffY = e2.getY() - e1.getY();
                    float diffX = e2.getX() - e1.getX();
                    // The larger displacement picks the axis. For diffX=150, diffY=40 and
                    // velocityX=300 (pixels and pixels per second), both thresholds of 100 are
                    // passed and onSwipeRight runs. Equal displacements fall to the vertical
                    // branch.
                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                            if (diffX > 0) {
                                isProcessed = onSwipeRight();
                            } else {
                                isProcessed = onSwipeLeft();
                            }
                        }
                    } else {
                        if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                            if (diffY > 0) {
                                isProcessed = onSwipeBottom();
                            } else {
                                isProcessed = onSwipeTop();
                            }
                        }
                    }
                } catch (Exception exception) {
                    // Any exception is printed and the fling is reported as unhandled.
                    exception.printStackTrace();
                }
            }
            return isProcessed;
        }
    }

    /**
     * Each default hook returns false and leaves the event unconsumed; a subclass overrides one
     * and returns true to claim it.
     */
    public boolean onSwipeRight(){
        return false;
    }

    public boolean onSwipeLeft(){
        return false;
    }

    public boolean onSwipeTop(){
        return false;
    }

    public boolean onSwipeBottom(){
        return false;
    }

    public boolean onTouchUpInside(){
        return false;
    }

    private boolean inRegion(MotionEvent event, View v) {
        // Raw coordinates are on screen, as getLocationOnScreen is.
        float x = event.getRawX();
        float y = event.getRawY();
        int loc[] = new int[] {0,0};
        v.getLocationOnScreen(loc);
        // Strict comparisons put a point exactly on the view's left or top edge outside it.
        return ((loc[0] + v.getWidth() > x) && (loc[1] + v.getHeight() > y) && (loc[0] < x) && (loc[1] < y));
    }

}
