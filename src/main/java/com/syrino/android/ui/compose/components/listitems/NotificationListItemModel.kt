/*
 * Holds the display data for one notification row and builds it from a NotificationData, mapping
 * lastActivityAt to timestamp and wiring the click to a NotificationOpenAction for that
 * notification.
 */
package com.syrino.android.ui.compose.components.listitems

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.NotificationData
import com.syrino.android.extensions.toMNString

/**
 * onClick defaults to a no-op, so a model built directly does nothing on tap.
 */
data class NotificationListItemModel(
    val avatarUrl: String,
    val text: MNString,
    val timestamp: String,
    val isRead: Boolean,
    val onClick: () -> Unit = {},
) {
    companion object {
        fun fromNotificationData(
            notificationData: NotificationData
        ): NotificationListItemModel {
            return NotificationListItemModel(
                avatarUrl = notificationData.avatarUrl,
                text = notificationData.text.toMNString(),
                timestamp = notificationData.lastActivityAt,
                isRead = notificationData.isRead,
                onClick = NotificationOpenAction(notificationData)
            )
        }
    }
}
