/*
 * Renders ChooserScreen with callbacks that only debug-log SIGN_IN, SEARCH or CREATE when invoked.
 */
package app.onboarding.compose

import androidx.compose.runtime.Composable
import com.syrino.android.features.onboarding.external.screens.compose.ChooserScreen

@Composable
fun ChooserScreenPreviewLambda() {
    ChooserScreen(
        LogSignInAction,
        LogSearchAction,
        LogCreateAction,
        true,
    )
}
