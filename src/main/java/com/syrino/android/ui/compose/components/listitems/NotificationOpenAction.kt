/*
 * Click handler for a notification row: invoking it marks the notification as read and then opens
 * its link.
 */
package com.syrino.android.ui.compose.components.listitems

import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.json.NotificationData
import com.syrino.android.features.notifications.NotificationManager

internal class NotificationOpenAction(
    private val notificationData: NotificationData
) : () -> Unit {
    override fun invoke() {
        // Runs before the link is handled and uses the notification's id.
        NotificationManager.markNotificationAsRead(notificationData.id)
        DeepLinkManager.handleLink(notificationData.link, true, true, true)
    }
}
