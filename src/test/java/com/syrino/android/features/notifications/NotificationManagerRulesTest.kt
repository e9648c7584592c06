package com.syrino.android.features.notifications

import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The notification list's paging and unread count: a page adds only unseen ids and recounts the unread ones,
 * an empty page ends paging, and a pushed notification goes on top or, if known, raises the count only when it
 * turns unread again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationManagerRulesTest {
    private fun page(vararg items: NotificationData) = ListData<NotificationData>().apply { this.items.addAll(items) }

    @Test
    fun pagesAndPushesKeepTheUnreadCount() {
        NotificationManager.clear()
        val added = mutableListOf<Int>()
        NotificationManager.appendFetchedNotifications({ added += it }, page(NotificationData(1), NotificationData(2, isRead = true)))
        NotificationManager.appendFetchedNotifications({ added += it }, page(NotificationData(1), NotificationData(3)))
        assertEquals(listOf(1L, 2L, 3L), NotificationManager.items.map { it.id })
        assertEquals(2, NotificationManager.unreadNotificationsCount)
        assertTrue(NotificationManager.hasNext)
        NotificationManager.appendFetchedNotifications({ added += it }, page())
        assertFalse(NotificationManager.hasNext)
        assertEquals(listOf(2, 2, 0), added)

        NotificationManager.addOrUpdateNotification(NotificationData(2))
        NotificationManager.addOrUpdateNotification(NotificationData(1, isRead = true))
        NotificationManager.addOrUpdateNotification(NotificationData(4))
        assertEquals(listOf(4L, 1L, 2L, 3L), NotificationManager.items.map { it.id })
        assertEquals(4, NotificationManager.unreadNotificationsCount)
    }
}
