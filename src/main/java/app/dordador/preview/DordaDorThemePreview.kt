/*
 * Renders an IDE preview of the full style-by-size component grid twice, once under the light
 * button theme and once under the dark one. Both grids sit in one wrapping FlowRow with 4dp
 * padding and 4dp gaps.
 */
package app.dordador.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme

@OptIn(ExperimentalLayoutApi::class)
@Preview
@Composable
private fun DordaDorThemePreview() {
  FlowRow(
    modifier = Modifier.padding(4.dp),
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalArrangement = Arrangement.spacedBy(4.dp)
  ) {
    // Each MNTheme gets its own themeData lambda, so the two grids differ only in button theme.
    MNTheme(
      themeData = { LightButtonThemePreview() },
      content = { DordaDorLightGridPreview() }
    )
    MNTheme(
      themeData = { DarkButtonThemePreview() },
      content = { DordaDorDarkGridPreview() }
    )
  }
}
