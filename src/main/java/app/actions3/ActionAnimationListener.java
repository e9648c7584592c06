/*
 * Runs a stored MNAction through MNCallback.safeInvoke when an animation ends; start and repeat
 * events are ignored.
 */
package app.actions3;

import android.view.animation.Animation;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;

public final class ActionAnimationListener implements Animation.AnimationListener
{
    public final int mode;
    public final MNAction action;

    public ActionAnimationListener(int mode, MNAction action)
    {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Mode 0 and every other mode make the same safeInvoke call, so mode does not change what
        // happens at the end.
        switch (mode) {
            case 0:
                MNCallback.safeInvoke(action);
                break;
            default:
                MNCallback.safeInvoke(action);
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
