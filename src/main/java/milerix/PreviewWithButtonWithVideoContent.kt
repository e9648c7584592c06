/*
 * Renders the external link component in the given style, using a model built from constant sample
 * text, placeholder URLs and type 1, plus action text.
 */
package milerix

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.external.ExternalNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.external.ExternalNorbeRexModel

@Composable
fun PreviewWithButtonWithVideoContent(
    style: NorbeRexStyle
) {
    // This is the only sample model in these files that sets actionText; all its other fields
    // except type match the type 0 and type 2 samples.
    ExternalNorbeRexComponent(
        model = ExternalNorbeRexModel(
            linkName = MNString.fromString("BBC"),
            thumbnailUrl = "url",
            title = MNString.fromString("Winter Art Show 2023"),
            subtitle = MNString.fromString("bla bla bla"),
            type = 1,
            actionText = MNString.fromString("Play"),
            faviconUrl = "url",
        ),
        style = style,
    )
}
