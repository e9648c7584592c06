/*
 * When invoked as a suspend call, asks NotificationManager to fetch the next notification. The
 * stored action is wrapped in a CompletionErrorConsumer, and any CommandError is forwarded to the
 * stored consumer.
 */
package app.notifications

import app.chat.handlers.CompletionErrorConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.notifications.NotificationManager

class FetchNextNotificationAction(
    private val action: MNAction,
    private val consumer: MNConsumer<Any?>
) {
    suspend operator fun invoke() {
        NotificationManager.fetchNext(
            CompletionErrorConsumer<Int>(1, action),
            MNConsumer<CommandError> { consumer.accept(it) }
        )
    }
}
