/*
 * Renders a table of text styles: a header row, then one row for each MNTextStyle field that
 * reflection finds in NewMNTypography. Each row shows the field name drawn in its own style, then
 * its font size, line height and font weight in bodySmall. Columns line up only while the header
 * weights match the cell weights.
 */
package app.theme.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.NewMNTypography
import com.syrino.android.app.theme.displayName
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun TypographyStylesPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row {
            val headers = listOf("Style", "Font\nSize", "Line\nHeight", "Font\nWeight")
            // The weights sum to 2, so Style takes half the row width, Font Size and Line Height
            // take 15% each, and Font Weight takes 20%.
            val weights = listOf(1f, 0.3f, 0.3f, 0.4f)

            // Each header takes the weight at its own index, so both lists must stay the same
            // length.
            headers.forEachIndexed { index, header ->
                TextComponent(
                    model = TextModel(text = header.toMNString()),
                    style = MNTheme.newTypography.bodyBold,
                    modifier = Modifier.weight(weights[index]),
                )
            }
        }

        // One row per text style declared in NewMNTypography, read by reflection
        NewMNTypography::class.java.declaredFields
            .filter { it.type == MNTextStyle::class.java }
            .forEachIndexed { index, field ->
                Row(modifier = Modifier.background(if (index % 2 == 0) Color.LightGray else Color.White)) {
                    // The index counts only matching fields, so rows alternate LightGray and
                    // White, starting with LightGray.
                    field.isAccessible = true
                    // The value is read from a new NewMNTypography for each row, not from
                    // MNTheme.newTypography.
                    val style = field.get(NewMNTypography()) as MNTextStyle
                    TextComponent(
                        model = TextModel(field.name.toMNString()),
                        style = style,
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically),
                    )
                    // toInt truncates the raw unit value, so a size of 15.5 shows as 15px.
                    TextComponent(
                        model = TextModel(text = "${style.style.fontSize.value.toInt()}px".toMNString()),
                        style = MNTheme.newTypography.bodySmall,
                        modifier = Modifier
                            .weight(0.3f)
                            .align(Alignment.CenterVertically),
                    )
                    // An unspecified line height has a NaN value, which toInt turns into 0, so the
                    // cell shows 0px.
                    TextComponent(
                        model = TextModel(text = "${style.style.lineHeight.value.toInt()}px".toMNString()),
                        style = MNTheme.newTypography.bodySmall,
                        modifier = Modifier
                            .weight(0.3f)
                            .align(Alignment.CenterVertically),
                    )
                    // A null fontWeight makes the safe call yield null, and toString then shows
                    // the text null.
                    TextComponent(
                        model = TextModel(text = style.style.fontWeight?.displayName().toString().toMNString()),
                        modifier = Modifier
                            .weight(0.4f)
                            .align(Alignment.CenterVertically),
                        style = MNTheme.newTypography.bodySmall,
                    )
                }
            }
    }
}
