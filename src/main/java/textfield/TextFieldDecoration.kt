/*
 * Draws the frame around a text field: a bordered, padded box holding the editable content with a
 * placeholder behind it, and below that a row with an optional error message and a
 * remaining-character count. The constructor takes the field's model, its focus, active and hover
 * flags and its current text. Decoration reads these to pick the border colour and decide which
 * labels appear. The caller's innerTextField is drawn inside the box after the placeholder.
 */
package textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text2.TextFieldDecorator
import androidx.compose.foundation.text2.input.TextFieldCharSequence
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.conditional
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.textfield.TextFieldModel
import kotlin.ranges.coerceAtLeast

internal class TextFieldDecoration(
   private val model: TextFieldModel,
   private val focused: Boolean,
   private val active: Boolean,
   private val hovered: Boolean,
   private val interactionSource: MutableInteractionSource,
   private val text: TextFieldCharSequence
): TextFieldDecorator {

   @Composable
   override fun Decoration(innerTextField: @Composable () -> Unit) {
      val theme = MNTheme
      Column(modifier = Modifier, verticalArrangement = Arrangement.Top) {
         // Branch order sets priority: an error beats focus or activity, which beat hover. Focused
         // and active share one colour, so hasError true with focused true gives borderWarning.
         val borderColor: Color = when {
            model.hasError -> theme.colors.borderWarning
            focused -> theme.colors.borderActive
            active -> theme.colors.borderActive
            hovered -> theme.colors.borderHover
            else -> theme.colors.border
         }

         // hoverable sends hover events into the interactionSource passed in. Padding comes last
         // in the chain, so it insets the content, not the border.
         Box(modifier = Modifier
            .fillMaxWidth()
            .border(2.dp, borderColor, shape = RoundedCornerShape(theme.radii.small))
            .hoverable(interactionSource)
            .background(theme.colors.fill)
            .padding(theme.spaces.spacing200)) {
            // isBlank also covers whitespace-only text such as "   ". The placeholder is composed
            // before the inner field, so the field is layered over it in the Box.
            if (text.isBlank()) {
               TextComponent(
                  model = TextModel(
                     text = model.placeholderText,
                     textColor = theme.colors.textTertiary
                  ),
                  style = theme.newTypography.bodyInput)
            }
            // The inner field is invoked once on every composition, with or without a placeholder.
            innerTextField.invoke()
         }

         // Counter example: with a maxCharacterCount of 10 and 12 characters typed, 10 - 12 = -2
         // is shown as 0. A null count shows no counter.
         Row {
            if (model.hasError) {
               TextComponent(
                  model = TextModel(
                     text = model.errorMessage,
                     textColor = theme.colors.textWarning
                  ),
                  style = theme.newTypography.labelMedium,
                  modifier = Modifier.weight(1F)
               )
            }

            // With an error, the message holds weight(1F). Otherwise the spacer's weight is passed
            // to conditional keyed on !model.hasError, the case with no message to take the free
            // space.
            Spacer(modifier = Modifier
               .width(theme.spaces.spacing100)
               .conditional(!model.hasError) { weight(1F) })

            // Remaining characters, never below zero
            model.maxCharacterCount?.let { count ->
               TextComponent(
                  model = TextModel(
                     text = (count - text.length).coerceAtLeast(0).toString().toMNString(),
                     textColor = theme.colors.textTertiary,
                     overflow = TextOverflow.Clip
                  ),
                  style = theme.newTypography.labelMedium
               )
            }
         }
      }
   }
}
