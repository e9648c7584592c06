/*
 * Stacks a column of notification rows built from one sample NotificationData so the row component
 * can be viewed under varied read state, text length and timestamp. Each row copies the sample
 * with a few fields changed and turns it into a model through fromNotificationData. Most rows come
 * in pairs that differ only by forcing isRead to true, and fields that are not overridden keep the
 * sample's values.
 */
package com.syrino.android.ui.compose.components.listitems

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.syrino.android.data.json.NotificationData

/**
 * The four timestamp strings come from the caller; each becomes a row's timestamp through
 * lastActivityAt in fromNotificationData.
 */
@Composable
internal fun NotificationListItemComponentPreviewList(
    notificationData: NotificationData,
    shortTimestamp: String,
    mediumTimestamp: String,
    longTimestamp: String,
    unreadTimestamp: String
) {
    // Arrangement.Top places rows from the top in declaration order, so each pair sits together.
    Column(verticalArrangement = Arrangement.Top) {
        // Copying with onClick = {} replaces the NotificationOpenAction set by
        // fromNotificationData, so tapping a preview row never marks a notification read or passes
        // a link to DeepLinkManager.
        NotificationListItemComponent(
            model = NotificationListItemModel.fromNotificationData(
                notificationData
            ).copy(onClick = {})
        )
        // Same data as the row above with isRead forced to true, to compare the read style.
        NotificationListItemComponent(
            model = NotificationListItemModel.fromNotificationData(
                notificationData.copy(isRead = true)
            ).copy(onClick = {})
        )
        // Text sized, by its own wording, to fill one bold line, shown with the short timestamp;
        // the trailing bars only pad its length.
        NotificationListItemComponent(
            model = NotificationListItemModel.fromNotificationData(
                notificationData.copy(
                    text = "String just long enough to fill bold line||||",
                    lastActivityAt = shortTimestamp
                )
            ).copy(onClick = {})
        )
        NotificationListItemComponent(
            model = NotificationListItemModel.fromNotificationData(
                notificationData.copy(
                    text = "String just long enough to fill regular line||",
                    isRead = true,
                    lastActivityAt = shortTimestamp
                )
            ).copy(onClick = {})
        )
        // Text split by a <br> tag into two halves, shown with the medium timestamp.
        NotificationListItemComponent(
            model = NotificationListItemModel.fromNotificationData(
                notificationData.copy(
                    text = "Here is text to <br> show two lines",
                    lastActivityAt = mediumTimestamp
                )
            ).copy(onClick = {})
        )
        NotificationListItemComponent(
            model = NotificationListItemModel.fromNotificationData(
                notificationData.copy(
                    text = "Here is text to <br> show two lines",
                    isRead = true,
                    lastActivityAt = mediumTimestamp
                )
            ).copy(onClick = {})
        )
        // Long text opening with a <b> span, shown with the long timestamp.
        NotificationListItemComponent(
            model = NotificationListItemModel.fromNotificationData(
                notificationData.copy(
                    text = "<b>Mark answered Jacob’s question:</b> Essentially a discussion/debate club that could double as a hotline for a bunch of individuals seeking a safe and engaging space to explore diverse viewpoints, share their thoughts, and receive support and guidance on various topics.",
                    lastActivityAt = longTimestamp
                )
            ).copy(onClick = {})
        )
        NotificationListItemComponent(
            model = NotificationListItemModel.fromNotificationData(
                notificationData.copy(
                    text = "<b>Mark answered Jacob’s question:</b> Essentially a discussion/debate club that could double as a hotline for a bunch of individuals seeking a safe and engaging space to explore diverse viewpoints, share their thoughts, and receive support and guidance on various topics.",
                    isRead = true,
                    lastActivityAt = longTimestamp
                )
            ).copy(onClick = {})
        )
        // The last row has no read counterpart: its padded text is meant to fill every line, shown
        // with the unread timestamp and the sample's own isRead.
        NotificationListItemComponent(
            model = NotificationListItemModel.fromNotificationData(
                notificationData.copy(
                    text = "String for unread notifications that is ||||| just long enough to fill all lines -----|||||||| completely with bold text -----------||||||| ",
                    lastActivityAt = unreadTimestamp
                )
            ).copy(onClick = {})
        )
    }
}
