/*
 * Logs each device orientation reading through Timber and then passes it to the consumer, if one
 * is set.
 */
package app.actions3;

import android.content.Context;
import android.view.OrientationEventListener;

import com.syrino.android.app.callbacks.MNConsumer;

import timber.log.Timber;

public final class ContextOrientationListener extends OrientationEventListener
{
    public final MNConsumer consumer;

    public ContextOrientationListener(Context context, MNConsumer consumer)
    {
        super(context);
        this.consumer = consumer;
    }

    /**
     * OrientationEventListener delivers readings only after enable() has been called on this
     * instance.
     */
    @Override
    public void onOrientationChanged(int orientation)
    {
        Timber.d("Orientation Changed: " + orientation);
        if (consumer != null) {
            consumer.accept(orientation);
        }
    }
}
