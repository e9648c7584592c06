package com.syrino.android.features.notifications

import app.meldenia.CallbackRunnable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.extensions.doesNotContain
import com.syrino.android.extensions.empty
import com.syrino.android.features.notifications.api.NotificationMarkedAsReadEvent
import com.syrino.android.features.notifications.api.NotificationUpdateEvent
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.launch
import timber.log.Timber

object NotificationManager : ListIndexablePageableModel<NotificationData>() {

    private const val PER_PAGE = 20

    override var hasNext: Boolean by mutableStateOf(true)
        private set

    override val hasPrevious: Boolean = false

    override val loadStrategy: InfiniteLoadStrategy = InfiniteLoadStrategy.FORWARD

    private var page = 1

    var notificationFetchingNext by mutableStateOf(false)

    @JvmStatic
    var unreadNotificationsCount by mutableIntStateOf(0)
        private set

    fun appendFetchedNotifications(onSuccess: MNConsumer<Int>, result: ListData<NotificationData>) {
        if (result.isNotEmpty()) {
            // Existing ids are captured once before appending, so duplicates within the same page
            // are not filtered against each other.
            items.map { it.id }.let { existingIds ->
                result.items.forEach {
                    if (existingIds.doesNotContain(it.id)) {
                        items.add(it)
                    }
                }
            }

            // The unread count is recomputed from all loaded items rather than adjusted, so it
            // reflects only what has been fetched.
            val newUnreadCount = items.count { !it.isRead }
            unreadNotificationsCount = newUnreadCount
            broadcastNotificationUpdate()
        }

        // The page advances even on an empty result; an empty page also ends paging by setting
        // hasNext to false.
        page++
        hasNext = result.isNotEmpty()
        notificationFetchingNext = false
        onSuccess.accept(result.size())
    }

    @JvmStatic
    fun addOrUpdateNotification(notification: NotificationData) {
        // A notification arriving again replaces the stored one in place; a new one goes to the
        // top and counts as unread, even if it is already read.
        items.withIndex().firstOrNull { it.value.id == notification.id }.let { existingNotification ->
            if (existingNotification != null) {
                // Only a read-to-unread transition raises the count; unread-to-read on update does
                // not lower it.
                if (existingNotification.value.isRead && notification.isRead.not()) {
                    unreadNotificationsCount = unreadNotificationsCount + 1
                }

                items[existingNotification.index] = notification
            } else {
                items.add(0, notification)
                unreadNotificationsCount = unreadNotificationsCount + 1
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun broadcastNotificationUpdate(updateView: Boolean = false) {
        MBApplication.eventBus.send(
            NotificationUpdateEvent(updateView),
            MBApplication.scope
        )
    }

    @JvmStatic
    fun forceSetUnreadNotificationsCount(count: Int) {
        unreadNotificationsCount = count
    }

    /** Redraws the bottom tabs, so the notifications tab shows the current unread count. */
    @JvmStatic
    fun updateBadgeCountInNavigation() {
        FragmentNavigator.mainFragment?.refreshTabs(false)
    }

    @JvmStatic
    val hasNotifications: Boolean
        @JvmName("hasNotifications")
        get() = items.isNotEmpty()

    @JvmStatic
    val hasUnreadNotifications: Boolean
        @JvmName("hasUnreadNotifications")
        get() = hasNotifications && unreadNotificationsCount > 0

    @JvmStatic
    fun markAllAsRead(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        NetworkPresenter.markAllNotificationsAsRead(
            handler,
            CallbackRunnable(2, onSuccess),
            {
                onError.accept(it)
            }
        )
    }

    @JvmStatic
    @JvmOverloads
    fun markNotificationAsRead(id: Long, originMethod: String = String.empty()) {
        items.withIndex().firstOrNull { it.value.id == id }.let {
            if (it != null) {
                if (it.value.isRead.not()) {
                    // The item is replaced with a copy so the list sees a new element rather than
                    // a mutated one.
                    items[it.index] = it.value.copy(
                        isRead = true
                    )

                    unreadNotificationsCount = unreadNotificationsCount - 1
                }

                // The event is sent whenever the id is loaded, even if it was already read.
                MBApplication.eventBus.send(
                    NotificationMarkedAsReadEvent(id),
                    MBApplication.scope
                )
            }
        }

        // The server is told regardless of whether the id is in the local list; its result
        // callbacks are empty.
        NetworkPresenter.readNotification(
            MBApplication.mainActivity,
            id,
            originMethod,
            { },
            { }
        )
    }

    override suspend fun fetchNext(onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        // A second call while a fetch is running reports zero new items instead of starting an
        // overlapping request for the same page.
        if (notificationFetchingNext) {
            onSuccess.accept(0)
            return
        }

        notificationFetchingNext = true

        NetworkPresenter.getNotifications(
            FragmentNavigator.subscriptionHandler,
            { result: ListData<NotificationData> -> appendFetchedNotifications(onSuccess, result) },
            { errors: CommandError -> onError.accept(errors) },
            page,
            PER_PAGE
        )
    }

    /**
     * Notifications only page forward, so this always fails with a bad application state error.
     */
    override suspend fun fetchPrevious(onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        Timber.e("Not Supported: Fetch Previous Invoked")
        onError.accept(CommandError.badApplicationState())
    }

    override fun clear() {
        super.clear()

        items.clear()
        page = 1
        unreadNotificationsCount = 0
        hasNext = true
        notificationFetchingNext = false
    }

    @JvmStatic
    fun refresh(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // A fetch already in progress will deliver fresh data on its own
        if (notificationFetchingNext) {
            onSuccess.run()
            return
        }

        // Clearing resets page to 1 and the unread count to 0 before refetching, so both are
        // briefly empty until the first page arrives.
        clear()

        MBApplication.scope.launch {
            fetchNext({ onSuccess.run() }, onError)
        }
    }
}
