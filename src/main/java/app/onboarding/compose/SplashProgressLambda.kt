/*
 * Draws a 40 dp circular spinner in the theme's icon colors.
 */
package app.onboarding.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme

@Composable
internal fun SplashProgressLambda() {
    // With no progress argument this overload spins indefinitely. backgroundColor paints the track
    // in the muted icon color behind the emphasized arc, whose ends are rounded.
    CircularProgressIndicator(
        modifier = Modifier.size(40.dp),
        color = MNTheme.colors.iconEmphasis,
        backgroundColor = MNTheme.colors.iconMuted,
        strokeCap = StrokeCap.Round,
    )
}
