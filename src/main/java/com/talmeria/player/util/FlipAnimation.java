/*
 * Each frame builds the view's matrix with a Camera. The rotation about Y moves linearly between
 * the two angles. The Z shift shrinks from depthZ to 0, or grows from 0 to depthZ when reverse is
 * set. The pivot is then moved to (centerX, centerY).
 */
package com.talmeria.player.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis through (centerX, centerY), moving it depthZ away
 * (reverse) or back from there.
 */
public class FlipAnimation extends Animation {

    private final float fromDeg;
    private final float toDeg;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final boolean reverse;
    private Camera camera;

    public FlipAnimation(float fromDeg, float toDeg, float centerX, float centerY, float depthZ, boolean reverse) {
        this.fromDeg = fromDeg;
        this.toDeg = toDeg;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Created here because initialize runs before any frame that applyTransformation draws.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        camera.save();
        // With depthZ 300, the shift is 150 at half time either way. At the end it is 0, or 300
        // when reverse is set.
        camera.translate(0.0f, 0.0f, depthZ * (reverse ? interpolatedTime : 1.0f - interpolatedTime));
        // From 0 to 90 degrees, half time gives 45.
        camera.rotateY(fromDeg + (toDeg - fromDeg) * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        // Translating before and after makes the rotation turn about the centre instead of the
        // view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
