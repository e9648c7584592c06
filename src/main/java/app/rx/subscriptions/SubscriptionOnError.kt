/*
 * Hands an error to the consumer only when there is no handler or the handler's view is available;
 * otherwise it logs the skipped call.
 */
package app.rx.subscriptions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class SubscriptionOnError(
    private val handler: SubscriptionHandler?,
    private val consumer: MNConsumer<Throwable>
) : (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        // A null handler has no view to check, so the error always passes through.
        if (handler == null || handler.isViewAvailable) {
            consumer.accept(t)
        } else {
            Timber.d("cancel onError for handler: ${handler::class.java.simpleName}")
        }
    }
}
