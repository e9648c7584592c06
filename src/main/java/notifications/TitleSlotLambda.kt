/*
 * Composable title slot for a row that shows the localized notifications heading in medium-weight
 * title type. Tapping the heading scrolls the fragment's list back to the top.
 */
package notifications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

class TitleSlotLambda(private val fragment: NotificationFragment) : @Composable (RowScope) -> Unit {
	@Composable
	override fun invoke(it: RowScope) {
		// The RowScope argument is never used, so no row modifiers such as weight are applied.
		TextComponent(
			model = TextModel(MNString.fromStringRes(R.string.notifications)),
			style = MNTheme.newTypography.titleMedium.copyWithWeight(fontWeight = FontWeights.Medium),
			onClick = { fragment.scrollToTop() }
		)
	}
}
