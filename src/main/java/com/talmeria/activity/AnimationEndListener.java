/*
 * Runs as the end callback of the flip's first half and reads albumListShown at that moment to
 * pick which view the container shows. It then starts the closing rotation on the same container,
 * around the centre it was given.
 */
package com.talmeria.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.talmeria.player.util.FlipAnimation;

/**
 * At the end of the first half of the flip, swaps the pages and the play list and turns the rest
 * of the way.
 */
class AnimationEndListener implements Animation.AnimationListener {

    final PlayerActivity activity;
    final float centerX;
    final float centerY;

    AnimationEndListener(PlayerActivity playerActivity, float centerX, float centerY) {
        activity = playerActivity;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both lines test the same flag, so exactly one of the pager and the play list is visible
        // afterwards.
        activity.viewPagerContainer.setVisibility(activity.albumListShown ? View.GONE : View.VISIBLE);
        activity.albumListView.setVisibility(activity.albumListShown ? View.VISIBLE : View.GONE);
        // Continues from 270 to 360 degrees around the centre saved at construction, with depth
        // 200.
        FlipAnimation rotation = new FlipAnimation(270.0f, 360.0f, centerX, centerY, 200.0f, false);
        rotation.setDuration(500);
        // Decelerating lets the turn ease into its resting position over the 500 ms.
        rotation.setInterpolator(new DecelerateInterpolator());
        activity.container.startAnimation(rotation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
