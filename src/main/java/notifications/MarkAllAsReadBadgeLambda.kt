/*
 * Renders the mark-all-as-read badge as an upper-cased label on a rounded fill background. Tapping
 * it runs NotificationFragmentAction with kind 0, which calls markAllAsRead on the fragment given
 * to the constructor.
 */
package notifications

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.text.textPrimaryColor
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Animated content of the NotificationFragment mark-all-as-read badge.
 */
class MarkAllAsReadBadgeLambda(private val fragment: NotificationFragment) :
    @Composable ((AnimatedVisibilityScope) -> Unit) {

    /**
     * Used as AnimatedVisibility content, so the badge enters and leaves with that block's
     * animations.
     */
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        val theme = MNTheme

        // Background comes before padding in the modifier chain. The rounded fill therefore covers
        // the padded area, and the text sits spacing100 inside its edge. Because the action is
        // built here, each recomposition creates a new one.
        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(R.string.mark_all_as_read).withUpperCase(),
                textColor = theme.textPrimaryColor,
            ),
            style = theme.newTypography.labelLarge,
            modifier = Modifier
                .background(
                    color = theme.colors.fill,
                    shape = RoundedCornerShape(theme.radii.small),
                )
                .padding(theme.spaces.spacing100),
            onClick = NotificationFragmentAction(fragment, 0),
        )
    }
}
