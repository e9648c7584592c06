/*
 * Shows the splash logo in the remaining height of the caller's Column. Once the enclosing
 * AnimatedVisibility has finished entering, it reports that the logo was shown.
 */
package app.onboarding.compose

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier

import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

data class SplashLogoContent(
    private val columnScope: ColumnScope,
    @Suppress("ValueObjectClass") private val onLogoShown: () -> Unit
) {

    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        ImageComponent(
            model = ImageModel(
                image = ImageResourceId(
                    resourceId = R.drawable.splash_logo,
                    contentDescription = MNString.fromStringRes(R.string.splash_logo)
                )
            ),
            modifier = with(columnScope) { Modifier.weight(1f) },
        )

        // The effect restarts whenever the transition state changes. A launch while still entering
        // does nothing, and the relaunch on reaching Visible waits 500 ms and then calls
        // onLogoShown. Leaving composition during that wait cancels the coroutine, so the callback
        // is skipped.
        LaunchedEffect(scope.transition.currentState) {
            SplashEndDelay(scope, onLogoShown)
        }
    }
}
