package com.talmeria.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * An image that can turn about its centre, like a record.
 */
public class WheelImageView extends ImageView {

    public WheelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One turn every ms; repeat keeps it turning until stopRotation. */
    public void startRotation(long ms, boolean repeat) {
        RotateAnimation rotation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(ms);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(repeat ? Animation.INFINITE : 0);
        startAnimation(rotation);
    }

    public void stopRotation() {
        clearAnimation();
    }
}
