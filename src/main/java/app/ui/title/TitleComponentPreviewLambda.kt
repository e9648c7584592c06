/*
 * Renders one TitleComponent with a light, TRANSPARENT-styled TitleModel, filling its title,
 * subtitle and icon slots from lambda-16, lambda-17 and lambda-18; no actions slot is passed.
 */
package app.ui.title

import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.`ComposableSingletons$TitleComponentKt`
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel

internal object TitleComponentPreviewLambda {
  @Composable
  operator fun invoke() {
    TitleComponent(
      model = TitleModel(
        isLightColorStyle = true, colorStyle = ColorStyle.TRANSPARENT
      ),
      title = `ComposableSingletons$TitleComponentKt`.`lambda-16`,
      subtitle = `ComposableSingletons$TitleComponentKt`.`lambda-17`,
      iconContent = `ComposableSingletons$TitleComponentKt`.`lambda-18`
    )
  }
}
