/*
 * Returns a copy of the given notification with isRead set to true, as a UnaryOperator.
 */
package app.notifications

import com.syrino.android.data.json.NotificationData
import java.util.function.UnaryOperator

object MarkNotificationReadOperator : UnaryOperator<NotificationData> {
    override fun apply(it: NotificationData): NotificationData {
        return it.copy(isRead = true)
    }
}
