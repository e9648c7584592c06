/*
 * Draws one chooser button whose label and content description are both looked up from string
 * resources, with the find_your_memberships drawable, and whose click only logs SIGN_IN.
 */
package app.onboarding.compose

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.screens.compose.ChooserButton

object SignInButtonLambda {
    @Composable
    operator fun invoke() {
        ChooserButton(
            label = MNString.fromStringRes(R.string.sign_in),
            iconRes = R.drawable.find_your_memberships,
            contentDescription = MNString.fromStringRes(R.string.sign_in_cta),
            onClick = SignInLogAction,
        )
    }
}
