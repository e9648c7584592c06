/*
 * Forwards each emitted value, null included, to the consumer when there is no handler or its view
 * is available; otherwise the value is dropped and only logged.
 */
package app.rx.subscriptions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class SubscriptionOnNext(
    private val handler: SubscriptionHandler?,
    private val consumer: MNConsumer<Any?>
) : (Any?) -> Unit {

    override fun invoke(t: Any?) {
        if (handler == null || handler.isViewAvailable) {
            consumer.accept(t)
        } else {
            Timber.d("cancel onNext for handler: ${handler::class.java.simpleName}")
        }
    }
}
