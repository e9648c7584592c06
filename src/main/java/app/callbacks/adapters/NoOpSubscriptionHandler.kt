package app.callbacks.adapters

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.syrino.android.contexts.MBApplication
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Handler for a command sent without one: it has no view, and its lifecycle is the whole app's, so
 * the request is not bound to any screen and runs to its end.
 */
class NoOpSubscriptionHandler : SubscriptionHandler {
    override fun isViewAvailable(): Boolean = false

    override fun getViewContext(): Context = MBApplication.getContext()

    override val lifecycle: Lifecycle
        get() = ProcessLifecycleOwner.get().lifecycle
}
