/*
 * Reveals views when an animation starts and runs an action when it ends, with mode choosing how
 * target is read and how the action is called. Mode 0 treats target as a single View and uses
 * ViewHelper and MNCallback; any other mode treats it as a View array, sets each non-null entry
 * fully opaque and calls run on the action if it is not null.
 */
package app.actions3;

import android.view.View;
import android.view.animation.Animation;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.ui.utils.ViewHelper;

public final class AnimationActionListener implements Animation.AnimationListener
{
    public final int mode;
    /**
     * Holds a View when mode is 0 and a View[] otherwise; the wrong type throws ClassCastException
     * when the animation starts.
     */
    public final Object target;
    public final MNAction action;

    public AnimationActionListener(Object view, final MNAction action, int mode)
    {
        this.mode = mode;
        this.target = view;
        this.action = action;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        switch (mode) {
            case 0:
                ViewHelper.showViews((View) target);
                break;
            default:
                View[] views;
                for (View v : views = (View[]) target) {
                    if (v != null) {
                        v.setAlpha(1);
                    }
                }
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        switch (mode) {
            case 0:
                MNCallback.safeInvoke(action);
                break;
            default:
                if (action != null) {
                    action.run();
                }
                break;
        }
        
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
