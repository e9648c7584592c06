// Stand-in for uCrop's GestureCropImageView: an ImageView that pans and zooms its image matrix, only the members this app calls.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureCropImageView extends ImageView {
    private final Matrix imageMatrix = new Matrix();
    private final float[] values = new float[9];
    private float maxScale = 10f;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public float getCurrentScale() {
        imageMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /** Twice the current scale, at most the maximum scale. */
    public float getDoubleTapTargetScale() {
        return Math.min(maxScale, getCurrentScale() * 2f);
    }

    public void postTranslate(float deltaX, float deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            imageMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(imageMatrix);
        }
    }

    /** Scales to the given scale around (centerX, centerY); the change is applied at once. */
    public void zoomImageToPosition(float scale, float centerX, float centerY, long durationMs) {
        float current = getCurrentScale();
        if (scale > maxScale) scale = maxScale;
        if (current == 0f || scale == current) return;
        imageMatrix.postScale(scale / current, scale / current, centerX, centerY);
        setImageMatrix(imageMatrix);
    }
}
