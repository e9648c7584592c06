/*
 * Draws two avatar images overlapping inside one square box of the size's total dimension. The
 * first image sits at the top-start corner and the second at the bottom-end. Each image is sized
 * to the avatar dimension and goes through its own draw helper, which is given both sizes. Box
 * draws later children above earlier ones, so the second avatar always paints over the first.
 */
package com.syrino.android.ui.compose.components.avatar.bi

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag

import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.MNPreview
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

@Composable
fun VelmeRenComponent(
    model: VelmeRenModel,
    size: VelmeRenSize,
    modifier: Modifier = Modifier,
) {
    // The test tag is set on the outer box, so tests find the pair as one node.
    Box(
        modifier = modifier
            .size(size.totalSize)
            .semantics { testTag = BI_AVATAR_TEST_TAG }
    ) {
        // Each avatar is drawn on its own offscreen layer so the cutout only affects that image
        ImageComponent(
            model = model.firstImageModel,
            modifier = Modifier
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                .drawWithContent {
                    // With drawWithContent, the image appears only if something calls drawContent.
                    // Drawing is handed entirely to this helper, so it decides how the image is
                    // painted within the full box.
                    drawFirstAvatarImage(
                        totalSize = size.totalSize,
                        avatarSize = size.avatarSize,
                    )
                }
                .size(size.avatarSize)
        )
        ImageComponent(
            model = model.secondImageModel,
            modifier = Modifier
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                .drawWithContent {
                    // This helper is the counterpart of the one for the first image. The align
                    // below pins this image to the bottom-end corner of the box.
                    drawSecondAvatarImage(
                        totalSize = size.totalSize,
                        avatarSize = size.avatarSize,
                    )
                }
                .size(size.avatarSize)
                .align(Alignment.BottomEnd)
        )
    }
}

@MNPreview
@Composable
fun VelmeRenPreview() {
    MNTheme {
        // Both slots use the same placeholder drawable. The size is the first declared
        // VelmeRenSize constant.
        VelmeRenComponent(
            model = VelmeRenModel(
                firstImageModel = ImageModel(
                    image = ImageResourceId(
                        resourceId = R.drawable.placeholder,
                        contentDescription = MNString.EMPTY,
                    ),
                ),
                secondImageModel = ImageModel(
                    image = ImageResourceId(
                        resourceId = R.drawable.placeholder,
                        contentDescription = MNString.EMPTY,
                    ),
                ),
            ),
            size = VelmeRenSize.values().first(),
        )
    }
}
