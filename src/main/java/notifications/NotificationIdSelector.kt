package notifications

import com.syrino.android.data.json.NotificationData

/**
 * Kotlin key selector used by NotificationFragment lazy notification rows.
 */
object NotificationIdSelector : (NotificationData) -> Any {
    /**
     * Row keys must be unique across the list; duplicate ids make the lazy list throw.
     */
    override fun invoke(notification: NotificationData): Any = notification.id
}
