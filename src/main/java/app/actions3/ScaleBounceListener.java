/*
 * When the animation it listens to ends, starts a 200 ms scale-down from 1.3 to normal size on the
 * same view, giving a bounce.
 */
package app.actions3;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.syrino.android.contexts.MBApplication;

public final class ScaleBounceListener implements Animation.AnimationListener
{
    public final float pivotX;
    public final float pivotY;
    public final View view;

    public ScaleBounceListener(View view, float pivotX, float pivotY)
    {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // This ScaleAnimation constructor takes the pivot in pixels from the view's left and top
        // edges; the accelerate_cubic interpolator is loaded through the application context.
        Animation anim = new ScaleAnimation(1.3f, 1f, 1.3f, 1f, pivotX, pivotY);
        anim.setDuration(200);
        anim.setInterpolator(MBApplication.getContext(), android.R.interpolator.accelerate_cubic);
        view.startAnimation(anim);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
