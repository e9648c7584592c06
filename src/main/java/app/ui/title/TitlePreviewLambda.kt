/*
 * Stacks three TitleComponent variants and a translucent Surface from the top of a Column, so
 * several model and slot combinations render together. All three models pass isLightColorStyle =
 * true; they differ in colorStyle and in which slots are filled.
 */
package app.ui.title

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.`ComposableSingletons$TitleComponentKt`
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel

internal object TitlePreviewLambda {
  @Composable
  operator fun invoke() {
    Column(
      verticalArrangement = Arrangement.Top
    ) {
      // Keeps TitleModel's default colorStyle and is the only variant given an actionsContent
      // slot.
      TitleComponent(
        model = TitleModel(isLightColorStyle = true),
        title = `ComposableSingletons$TitleComponentKt`.`lambda-5`,
        subtitle = `ComposableSingletons$TitleComponentKt`.`lambda-6`,
        iconContent = `ComposableSingletons$TitleComponentKt`.`lambda-7`,
        actionsContent = `ComposableSingletons$TitleComponentKt`.`lambda-8`
      )
      TitleComponent(
        model = TitleModel(
          isLightColorStyle = true, colorStyle = ColorStyle.LIGHT
        ),
        title = `ComposableSingletons$TitleComponentKt`.`lambda-9`,
        subtitle = `ComposableSingletons$TitleComponentKt`.`lambda-10`,
        iconContent = `ComposableSingletons$TitleComponentKt`.`lambda-12`
      )
      // Same LIGHT model as the one above, but with no subtitle slot.
      TitleComponent(
        model = TitleModel(
          isLightColorStyle = true, colorStyle = ColorStyle.LIGHT
        ),
        title = `ComposableSingletons$TitleComponentKt`.`lambda-13`,
        iconContent = `ComposableSingletons$TitleComponentKt`.`lambda-15`
      )
      // Black at half alpha lets what lies behind show through; White contentColor sets the
      // default color for lambda-19's content.
      Surface(
        color = Color.Black.copy(alpha = 0.5F),
        contentColor = Color.White,
        content = `ComposableSingletons$TitleComponentKt`.`lambda-19`
      )
    }
  }
}
