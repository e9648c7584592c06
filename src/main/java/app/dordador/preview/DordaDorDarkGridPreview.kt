package app.dordador.preview

import androidx.compose.runtime.Composable
import com.syrino.android.features.events.components.dordador.DordaDorComponent
import com.syrino.android.features.events.components.dordador.DordaDorSize
import com.syrino.android.features.events.components.dordador.DordaDorStyle
import java.time.ZonedDateTime

@Composable
fun DordaDorDarkGridPreview() {
  // Same grid as the light preview, shown under the dark button theme.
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
