/*
 * Animates a view's right margin from startMargin downward by marginDelta, then sets it to
 * endMargin on the final frame.
 */
package app.actions3;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class MarginAnimation extends Animation
{
    public final View view;
    public final int endMargin;
    public final int startMargin;
    public final int marginDelta;

    public MarginAnimation(View v, int endMargin, int startMargin, int marginDelta)
    {
        this.view = v;
        this.endMargin = endMargin;
        this.startMargin = startMargin;
        this.marginDelta = marginDelta;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t)
    {
        // The view's layout params must be MarginLayoutParams, or this cast throws on the first
        // frame.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        if (interpolatedTime == 1) {
            lp.rightMargin = endMargin;
        } else {
            // For startMargin 100, marginDelta 60 and interpolated time 0.5 the margin is 100 - 30
            // = 70.
            lp.rightMargin = startMargin - (int) (marginDelta * interpolatedTime);
        }

        view.setLayoutParams(lp);
        view.requestLayout();
    }

}
