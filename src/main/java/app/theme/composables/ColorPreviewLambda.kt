/*
 * Lays out a wrapping row of ColorPreview swatches, one for each Long field declared on
 * StaticColors, found by reflection so new fields show up without edits here.
 */
package app.theme.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.ColorPreview
import com.syrino.android.app.theme.StaticColors

object ColorPreviewLambda {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun invoke() {
          FlowRow(
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // Preview every raw Long color value declared on StaticColors
            val colors = StaticColors::class.java.declaredFields
            for (field in colors) {
                // Only primitive long fields qualify; fields of other types, boxed Long included,
                // are skipped.
                if (field.type == Long::class.javaPrimitiveType) {
                    // Lets private fields be read.
                    field.isAccessible = true
                    // The signed Long is reinterpreted bit for bit as a ULong, the packed form
                    // that Color accepts.
                    val color = Color((field.get(StaticColors) as Long).toULong())
                    val name = field.name
                    ColorPreview(name, color)
                }
            }
        }
    }
}
