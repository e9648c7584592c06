/*
 * Private composable that passes its five arguments unchanged to ChooserButton.
 */
package app.onboarding.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.screens.compose.ChooserButton

@Composable
private fun ChooserButtonRecomposer(
    text: MNString,
    index: Int,
    subtitle: MNString,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Arguments are positional, so their order must match ChooserButton's parameter order.
    ChooserButton(
        text,
        index,
        subtitle,
        modifier,
        onClick,
    )
}
