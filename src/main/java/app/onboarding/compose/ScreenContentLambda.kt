/*
 * Picks the screen to compose from an integer kind. 0 gives SplashScreen, and every other value,
 * negative ones included, gives BackDrop. Both receive the same visibility, animation flag and
 * click callback.
 */
package app.onboarding.compose

import androidx.compose.runtime.Composable
import com.syrino.android.features.onboarding.external.screens.compose.SplashScreen
import com.syrino.android.ui.compose.components.popups.BackDrop

internal class ScreenContentLambda(
    private val kind: Int,
    private val visible: Boolean,
    private val animated: Boolean,
    private val onClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> SplashScreen(visible, animated, onClick)
            else -> BackDrop(visible, animated, onClick)
        }
    }
}
