/*
 * Renders the external link component in the given style, using a model built from constant sample
 * text, placeholder URLs and type 0, with no action text.
 */
package milerix

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.external.ExternalNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.external.ExternalNorbeRexModel

@Composable
fun PreviewWithoutButtonWithoutVideoContent(
    style: NorbeRexStyle
) {
    // Apart from type, this model is identical to the type 2 sample, so when both get the same
    // style, any visible difference comes from type alone.
    ExternalNorbeRexComponent(
        model = ExternalNorbeRexModel(
            linkName = MNString.fromString("BBC"),
            thumbnailUrl = "url",
            title = MNString.fromString("Winter Art Show 2023"),
            subtitle = MNString.fromString("bla bla bla"),
            type = 0,
            faviconUrl = "url",
        ),
        style = style,
    )
}
