/*
 * Renders the sign in and discover networks ChooserButton rows as a callable value object: build
 * it with the two click callbacks, then invoke it inside a composable scope. Each button has
 * spacing200 horizontal padding and no vertical padding. The only gap between the two buttons
 * comes from VerticalSpacer100.
 */
package app.onboarding.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.onboarding.external.screens.compose.ChooserButton
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100

data class ChooserButtonsContent(
    @Suppress("ValueObjectClass") private val onSignInClick: () -> Unit,
    @Suppress("ValueObjectClass") private val onDiscoverClick: () -> Unit
) {

    /**
     * Emits both buttons straight into the caller's layout with no container of its own, so the
     * caller's layout arranges them. ChooserScreenContent calls it from inside a Column, which
     * stacks them vertically.
     */
    @Composable
    operator fun invoke() {
        // Sign In Button
        ChooserButton(
            label = MNString.fromStringRes(R.string.sign_in),
            iconRes = R.drawable.find_your_memberships,
            contentDescription = MNString.fromStringRes(R.string.sign_in_cta),
            modifier = Modifier.padding(
                horizontal = MNTheme.spaces.spacing200,
                vertical = 0.dp
            ),
            onClick = onSignInClick
        )

        VerticalSpacer100()

        // Discover Networks Button
        ChooserButton(
            label = MNString.fromStringRes(R.string.discover_networks),
            iconRes = R.drawable.find_networks,
            contentDescription = MNString.fromStringRes(R.string.search_cta),
            modifier = Modifier.padding(
                horizontal = MNTheme.spaces.spacing200,
                vertical = 0.dp
            ),
            onClick = onDiscoverClick
        )
    }
}
