/*
 * Uses reflection to find every MNTextStyle-typed field on NewMNTypography and reads its value
 * from a new instance. It renders a label for each style, once as it is and once with HTML link
 * clicking enabled, all inside a vertically scrolling column.
 */
package app.preview.text

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.NewMNTypography
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import ex.VerticalSpacer

@Composable
fun TypographyPreview() {
    // Scrolling lets the full list of styles go beyond the screen height.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Renders every MNTextStyle declared on NewMNTypography, as plain text and as HTML
        NewMNTypography::class.java.declaredFields.forEach { field ->
            if (field.type == MNTextStyle::class.java) {
                // Kotlin backing fields are private on the JVM, so without this, field.get throws
                // IllegalAccessException.
                field.isAccessible = true
                // A new NewMNTypography is built for each matching field, using its no-argument
                // constructor.
                val style = field.get(NewMNTypography()) as MNTextStyle
                // The label holds an anchor tag, so the plain and HTML rows show how the markup is
                // handled.
                val model = TextModel(MNString.fromString("${field.name} <a href=\"#\">Link</a>"))

                VerticalSpacer(16, Modifier)
                TextComponent(model, style)
                // The HTML row appends " (HTML)" to the label and turns on link clicking, while
                // keeping the same style.
                TextComponent(model.copy(model.text + " (HTML)", isHtmlLinkClickEnabled = true), style)
            }
        }
    }
}
