/*
 * Draws one chooser button whose label and content description are both looked up from string
 * resources, with the find_networks drawable, and whose click only logs SEARCH.
 */
package app.onboarding.compose

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.screens.compose.ChooserButton

object SearchButtonLambda {
    @Composable
    operator fun invoke() {
        ChooserButton(
            label = MNString.fromStringRes(R.string.discover_networks),
            iconRes = R.drawable.find_networks,
            contentDescription = MNString.fromStringRes(R.string.search_cta),
            onClick = SearchLogAction,
        )
    }
}
