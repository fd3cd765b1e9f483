/*
 * Closes the given PlayerActivity on a rightward fling. Other flings return false and are left to
 * other handlers.
 */
package com.talmeria.player.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.talmeria.activity.PlayerActivity;

/**
 * A fling from left to right closes the player screen.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final float MIN_DISTANCE = 120.0f;

    final PlayerActivity activity;

    public GestureListener(PlayerActivity playerActivity) {
        activity = playerActivity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling 200 px to the right with velocity x 1000 and y 300 closes the screen. One of 100
        // px, or one more vertical than horizontal, does not.
        if (e2.getX() - e1.getX() > MIN_DISTANCE && Math.abs(velocityX) > Math.abs(velocityY)) {
            activity.finish();
            return true;
        }
        return false;
    }
}
