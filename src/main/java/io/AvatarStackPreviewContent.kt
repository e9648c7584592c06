/*
 * Shows every pairing of AvatarStackSpacing and AvatarStackSize in a top-aligned column. Each
 * pairing is an AvatarStackComponent holding three avatars, so all style variants appear together
 * in one view.
 */
package io

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackComponent
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackModel
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackSize
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackSpacing
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackStyle
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100

@Composable
fun AvatarStackPreviewContent() {
    Column(verticalArrangement = Arrangement.Top) {
        // Spacing is the outer loop, so stacks are grouped by spacing and ordered by size within
        // each group. The number of stacks equals the product of both entry counts.
        AvatarStackSpacing.entries.forEach { spacing ->
            AvatarStackSize.entries.forEach { size ->
                AvatarStackComponent(
                    AvatarStackModel(
                        listOf(
                            AvatarStackItem(1, ImageModel.simpleAvatarImageModel("")),
                            AvatarStackItem(2, ImageModel.simpleAvatarImageModel("")),
                            AvatarStackItem(3, ImageModel.simpleAvatarImageModel("")),
                        ),
                    ),
                    style = AvatarStackStyle(size = size, spacing = spacing),
                    Modifier,
                )
                // A spacer follows every stack, the final one included.
                VerticalSpacer100()
            }
        }
    }
}
