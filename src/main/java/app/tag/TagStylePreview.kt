/*
 * Renders every tag variant of one style as a preview grid, with one wrapping row for each tag
 * size. Each row shows the same base model with a leading icon, plain, with a long label and a
 * trailing icon, with both icons, with a color bar, and with a color bar at a fixed 140 dp width
 * so its label has to truncate. Each tag gets its own click object that does nothing, so taps have
 * no effect.
 */
package app.tag

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize
import com.syrino.android.ui.compose.components.tag.TagStyle

/**
 * FlowRow needs the experimental layout opt-in. The function is private, so only code in this file
 * can call it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun TagStylePreview(style: TagStyle) {
    // Stacks the rows, one per size, with 8 dp between them and aligned to the start edge, which
    // flips in right-to-left layouts.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Goes through the enum in declaration order, and the rows appear in that order. The base
        // tag's label is the size's enum name, and each variant is a copy of it, so only the
        // changed fields differ. FlowRow moves tags to a new line, with 4 dp gaps, when they don't
        // fit the width.
        TagSize.entries.forEach { size ->
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                content = {
                    val tag = TagModel(
                        size = size,
                        style = style,
                        label = size.name.toMNString()
                    )

                    TagComponent(
                        model = tag.copy(
                            leadingIcon = ImageResourceId(R.drawable.placeholder, contentDescription = MNString.EMPTY)
                        ),
                        onClick = NoOpIconClick
                    )

                    TagComponent(
                        model = tag,
                        onClick = NoOpClick
                    )

                    TagComponent(
                        model = tag.copy(
                            label = "$size truncated very long wow".toMNString(),
                            trailingIcon = ImageResourceId(R.drawable.placeholder, contentDescription = MNString.EMPTY)
                        ),
                        onClick = NoOpTruncatedClick
                    )

                    TagComponent(
                        model = tag.copy(
                            leadingIcon = ImageResourceId(R.drawable.placeholder, contentDescription = MNString.EMPTY),
                            trailingIcon = ImageResourceId(R.drawable.placeholder, contentDescription = MNString.EMPTY)
                        ),
                        onClick = NoOpTrailingClick
                    )

                    TagComponent(
                        model = tag.copy(
                            colorBar = MNTheme.colors.theme.buttonColor
                        ),
                        onClick = NoOpColorClick
                    )

                    TagComponent(
                        model = tag.copy(
                            label = "Truncate this tag because it's long".toMNString(),
                            colorBar = MNTheme.colors.theme.buttonColor
                        ),
                        onClick = NoOpWidthClick,
                        modifier = Modifier.width(140.dp)
                    )
                }
            )
        }
    }
}
