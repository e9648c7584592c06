/*
 * Marks that the current user used Intercom, then commits the change with the given subscription
 * handler, a numbered action and a result handler.
 */
package app.support

import app.actions5.NumberedAction
import app.consumers2.ResultHandler
import com.syrino.android.data.models.User
import com.syrino.android.presenters.utils.SubscriptionHandler

class IntercomUsageTracker(
    private val subscriptionHandler: SubscriptionHandler
) : () -> Unit
{
    override fun invoke()
    {
        val user = User.current()
        user.trackUsedIntercom()
        user.commitChanges(
            subscriptionHandler,
            NumberedAction(17),
            ResultHandler(14))
    }
}
