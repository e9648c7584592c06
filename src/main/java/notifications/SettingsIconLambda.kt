/*
 * Draws the settings icon in the notification screen's top row, with horizontal padding of
 * spacing200. Tapping it calls SettingsOpenLambda, which creates SettingsNotificationsFragment and
 * shows it.
 */
package notifications

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

/**
 * Compose row slot showing the notification settings icon in NotificationFragment.
 */
object SettingsIconLambda : @Composable ((RowScope) -> Unit) {
    @Composable
    override fun invoke(scope: RowScope) {
        // Clickable comes after padding in the modifier chain. The touch area is therefore only
        // the icon itself, not the horizontal padding around it.
        IconComponent(
            model = IconModel(
                iconResourceId = R.drawable.settings_24,
                contentDescription = MNString.fromStringRes(R.string.notification_settings),
            ),
            modifier = Modifier
                .padding(horizontal = MNTheme.spaces.spacing200)
                .clickable { SettingsOpenLambda() },
        )
    }
}
