package notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.NotificationData
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.ui.compose.components.listitems.NotificationListItemComponent
import com.syrino.android.ui.compose.components.listitems.NotificationListItemModel
import com.syrino.android.ui.compose.components.listitems.avatarSize
import com.syrino.android.ui.compose.components.listitems.itemHeight
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer150

/**
 * One row of the notification list. A notification without a link has nothing to open, so its
 * click runs [fallbackActions] instead.
 */
@Composable
fun NotificationItem(notification: NotificationData, fallbackActions: () -> Unit) {
    val model = NotificationListItemModel.fromNotificationData(notification)
    NotificationListItemComponent(
        model = if (notification.link.isBlank()) model.copy(onClick = fallbackActions) else model
    )
}

/** Grey stand-in of a notification row, shown while the first page loads. */
@Composable
fun SkeletonNotificationItem() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = itemHeight)
            .padding(horizontal = MNTheme.spaces.spacing100),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(Modifier.size(avatarSize.diameter).background(MNTheme.colors.fill, CircleShape))
        HorizontalSpacer150()
        Box(
            Modifier
                .fillMaxWidth()
                .height(MNTheme.spaces.spacing150)
                .background(MNTheme.colors.fill, RoundedCornerShape(MNTheme.radii.small))
        )
    }
}

/** What a notification row without a link runs when clicked: it has nowhere to go, so nothing. */
val NotificationManager.contentSharedElementTransitionNavigationActions: () -> Unit get() = {}
