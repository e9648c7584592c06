/*
 * Draws the empty state of the notification list: a box sized to the list's viewport, with the
 * no-notifications label centred in it.
 */
package notifications

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Kotlin lambda used by NotificationFragment lazy list empty state.
 */
object EmptyNotificationsLambda : @Composable ((LazyItemScope) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The first and third let steps return their input unchanged. Only the second does work:
        // fillParentMaxSize is a LazyItemScope member, so it has to be called inside with(scope).
        // Sizing the box to the parent, not to the text, lets Alignment.Center place the label
        // mid-screen.
        scope
            .let {
                it
            }
            .let { scope: LazyItemScope ->
                with(scope) { Modifier.fillParentMaxSize() }
            }
            .let { scope: Modifier ->
                scope
            }
            .let { modifier ->
                androidx.compose.foundation.layout.Box(
                    modifier = modifier,
                    contentAlignment = Alignment.Center,
                ) {
                    TextComponent(
                        model = TextModel(MNString.fromStringRes(R.string.no_notifications), textColor = MNTheme.colors.textHighEmphasis),
                        style = MNTheme.newTypography.labelLarge,
                    )
                }
            }
    }
}
