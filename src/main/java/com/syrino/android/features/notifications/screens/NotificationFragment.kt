/*
 * A Compose-based fragment shows the notifications screen: a themed title and a column holding
 * optional content above a pull-to-refresh list. Once its view is created, it listens on the app
 * event bus and recounts the navigation badge whenever a notification is marked as read. It also
 * refreshes the current user and recounts the badge when that refresh succeeds. A bottom badge,
 * driven by unread state and the view model's list scroll direction, lets the user mark every
 * notification as read behind a loading dialog.
 */
package com.syrino.android.features.notifications.screens

import android.os.Bundle
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.ui.async.ChatRunnable
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getEventBus
import com.syrino.android.extensions.toPx
import com.syrino.android.extensions.wasLastScrollUp
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.notifications.NotificationsFragmentModel
import com.syrino.android.features.notifications.api.NotificationMarkedAsReadEvent
import com.syrino.android.ui.compose.components.listitems.NotificationListItemComponent
import com.syrino.android.ui.compose.components.listitems.NotificationListItemModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import kotlin.math.roundToInt
import notifications.NotificationFragmentAction
import notifications.PullRefreshContentLambda
import notifications.ViewModelFactoryProvider

@ShowDrawerButton
class NotificationFragment() : BaseComposeFragment<NotificationsFragmentModel>(), CurrentNetworkContext
{
	companion object
	{
	    fun create() = NotificationFragment()
	}
	/* ---------- Lifecycle: Created ---------- */
	override val viewModel: NotificationsFragmentModel by viewModels { ViewModelFactoryProvider() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every event on the bus reaches this lambda, but only NotificationMarkedAsReadEvent acts.
        // Its id is not read, so the whole badge count is recomputed rather than decremented.
        collectOnLifecycle(getEventBus().subscribe(), Lifecycle.State.CREATED)
        { event ->
            if (event is NotificationMarkedAsReadEvent) {
                NotificationManager.updateBadgeCountInNavigation()
            }
        }

        // The first callback recounts the badge and the second does nothing, so the other outcome
        // leaves the badge unchanged.
        User.current().refresh(
            this,
            { NotificationManager.updateBadgeCountInNavigation() },
            { },
        )
    }

    /* ---------- Components ---------- */
    @Composable
    override fun TitleComponentSlot()
    {
        // Uses the same MNTheme(true) wrapper as Screen, so the title is styled like the content
        // below it.
        MNTheme(true) {
            Text(
                "Notifications",
                style = MNTheme.typography.headline,
                color = MNTheme.colors.textHighEmphasis,
            )
        }
    }

	@Composable
    override fun Screen(content: (@Composable () -> Unit)?) {
        MNTheme(true) {
            Column(modifier = Modifier.fillMaxSize()) {
                // When given, the optional content sits above the list in the same column; when
                // null, the list starts at the top.
                content?.invoke()

                // PaddingValues() is zero on every side, so the list gets no extra inset from
                // here.
                PullRefreshContentLambda(this@NotificationFragment)(PaddingValues())
            }
        }
	}

    // Shown while there are unread notifications and the list was last scrolled up
    @Composable
    fun BoxScope.MarkAllAsReadBadge() {
        // 20.dp in whole pixels, so at a density of 2.0 this is 40 px. It matches the 20.dp bottom
        // padding below.
        val offset = 20.dp.toPx().roundToInt()
        // Both conditions must hold, so scrolling down hides the badge even while unread
        // notifications remain.
        val visible = NotificationManager.hasUnreadNotifications &&
            viewModel.lazyListState.wasLastScrollUp()

        // Slides by the badge height plus the offset, for example 48 + 40 = 88 px. This moves the
        // badge past its own padding, fully off its slot.
        AnimatedVisibility(
            visible = visible,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 20.dp),
            enter = slideInVertically { it + offset },
            exit = slideOutVertically { it + offset },
        ) {
            NotificationUnreadBadge { markAllAsRead() }
        }
    }

    fun markAllAsRead() {
        // Both callbacks passed to markAllAsRead close this dialog, so it is dismissed whichever
        // callback runs.
        LoadingDialog.showDark()
        NotificationManager.markAllAsRead(
            this,
            { LoadingDialog.close() },
            { LoadingDialog.close() },
        )
    }

    // Pull to refresh (PullRefreshContentLambda): ChatRunnable's kind 26 reloads the first page and turns the indicator off
    fun refresh(isRefreshing: MutableState<Boolean>) {
        // Builds the runnable with this fragment and the shared refresh flag, then invokes it at
        // once; nothing in this method resets the flag itself.
        ChatRunnable(this, isRefreshing, 26)()
    }

    // The title's tap (TitleSlotLambda): NotificationFragmentAction's scroll kind
    fun scrollToTop() = NotificationFragmentAction(this, 1)()
}
