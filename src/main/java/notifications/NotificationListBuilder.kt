/*
 * Fills the notification lazy list from NotificationManager items.
 */
package notifications

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.syrino.android.features.notifications.NotificationManager

/**
 * Kotlin lambda used by NotificationFragment lazy list content.
 */
object NotificationListBuilder : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val model = NotificationManager
        // An empty list gets one empty-state item. items() still runs afterwards but adds nothing.
        if (model.items.isEmpty()) {
            scope.item {
                EmptyNotificationsLambda(this)
            }
        }
        // Rows are keyed by NotificationIdSelector, so a row keeps its state when the list
        // reorders. Ids must be unique within items.
        scope.items(
            items = model.items,
            key = NotificationIdSelector,
        ) { notification ->
            NotificationItem(
                notification = notification,
                fallbackActions = model.contentSharedElementTransitionNavigationActions,
            )
        }
    }
}
