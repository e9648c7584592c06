/*
 * Grows a view's layout height from zero toward targetHeight, then sets WRAP_CONTENT on the last
 * frame.
 */
package app.actions3;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class HeightAnimation extends Animation
{
    public final View view;
    public final int targetHeight;

    public HeightAnimation(View v, int targetHeight)
    {
        this.view = v;
        this.targetHeight = targetHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t)
    {
        // For targetHeight 200 and interpolated time 0.25 the height is 50 px; at exactly 1 it
        // becomes WRAP_CONTENT so the view keeps its natural size.
        int newHeight = (interpolatedTime == 1) ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds()
    {
        return true;
    }
}
