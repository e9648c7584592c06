/*
 * Forwards each of the three animation events to its own MNConsumer, passing the Animation itself;
 * any consumer may be null, and a null one makes that event do nothing.
 */
package app.actions3;

import android.view.animation.Animation;

import com.syrino.android.app.callbacks.MNConsumer;

public final class ConsumerAnimationListener implements Animation.AnimationListener
{
    public final MNConsumer startConsumer;
    public final MNConsumer endConsumer;
    public final MNConsumer repeatConsumer;

    /**
     * Arguments go in start, end, repeat order, matching the three callbacks; pass null for events
     * that need no handling.
     */
    public ConsumerAnimationListener(MNConsumer startConsumer, MNConsumer endConsumer, MNConsumer repeatConsumer)
    {
        this.startConsumer = startConsumer;
        this.endConsumer = endConsumer;
        this.repeatConsumer = repeatConsumer;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        if (startConsumer != null) {
            startConsumer.accept(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (endConsumer != null) {
            endConsumer.accept(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        if (repeatConsumer != null) {
            repeatConsumer.accept(animation);
        }
    }
}
