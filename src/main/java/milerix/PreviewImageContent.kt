/*
 * Renders the external link component in the given style, using a model built from constant sample
 * text, placeholder URLs and type 2, with no action text set.
 */
package milerix

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.external.ExternalNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.external.ExternalNorbeRexModel

@Composable
fun PreviewImageContent(
    style: NorbeRexStyle
) {
    // Only the style changes between calls; every model field is a literal, so the same model is
    // rebuilt on each recomposition.
    ExternalNorbeRexComponent(
        model = ExternalNorbeRexModel(
            linkName = MNString.fromString("BBC"),
            thumbnailUrl = "url",
            title = MNString.fromString("Winter Art Show 2023"),
            subtitle = MNString.fromString("bla bla bla"),
            type = 2,
            faviconUrl = "url",
        ),
        style = style,
    )
}
