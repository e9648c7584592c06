/*
 * Draws one DordaDorComponent for every pairing of DordaDorStyle and DordaDorSize, under whatever
 * theme encloses the call.
 */
package app.dordador.preview

import androidx.compose.runtime.Composable
import com.syrino.android.features.events.components.dordador.DordaDorComponent
import com.syrino.android.features.events.components.dordador.DordaDorSize
import com.syrino.android.features.events.components.dordador.DordaDorStyle
import java.time.ZonedDateTime

@Composable
fun DordaDorLightGridPreview() {
  // Styles outer, sizes inner; each component calls ZonedDateTime.now() itself.
  DordaDorStyle.entries.forEach { style ->
    DordaDorSize.entries.forEach { size ->
      DordaDorComponent(
        ZonedDateTime.now(),
        style,
        size
      )
    }
  }
}
