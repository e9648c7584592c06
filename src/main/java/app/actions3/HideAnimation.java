/*
 * Collapses a view by shrinking its layout height from startHeight toward zero, then sets it to
 * GONE and runs endAction once FloatKt.isApproxOne accepts the interpolated time.
 */
package app.actions3;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.extensions.FloatKt;

public final class HideAnimation extends Animation
{
    public final View view;
    public final MNAction endAction;
    public final int startHeight;

    public HideAnimation(View v, final MNAction endAction, int startHeight)
    {
        this.view = v;
        this.endAction = endAction;
        this.startHeight = startHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t)
    {
        if (FloatKt.isApproxOne(interpolatedTime)) {
            view.setVisibility(View.GONE);
            MNCallback.safeInvoke(endAction);
        } else {
            // For startHeight 300 and interpolated time 0.4 this sets 300 - 120 = 180;
            // requestLayout makes the new height take effect.
            view.getLayoutParams().height = startHeight - (int) (startHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds()
    {
        return true;
    }
}
