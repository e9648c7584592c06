/*
 * Stacks two groups of mini event card previews in one column on an inverted fill background with
 * themed padding: the answered-RSVP cards under the light button theme, then the no-RSVP and
 * long-title cards under the dark button theme, each group wrapped in its own MNTheme.
 */
package app.preview.events

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme

@Composable
private fun MiniEventCardPreviewContent() {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(MNTheme.colors.fillInverted)
            .padding(MNTheme.spaces.spacing100)
    ) {
        MNTheme(themeData = { LightButtonThemeData() }) {
            MiniEventCardRsvpPreview()
        }
        MNTheme(themeData = { DarkButtonThemeData() }) {
            MiniEventCardNoRsvpPreview()
        }
    }
}
