/*
 * Draws a group avatar as three overlapping circles in a totalSize square: avatar 0 at top-start,
 * avatar 1 at center-end and avatar 2 at bottom-start, drawn in that order. Each avatar goes
 * through avatarModifier, which renders it offscreen and then clears the ovals from getCutoutOval
 * where later avatars sit, leaving a spacing-wide gap around them. Above three members, the middle
 * slot becomes a "+N" counter.
 */
package com.syrino.android.ui.compose.components.avatar.tri

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.LayoutDirection
import preview.AvatarSizePreviewProvider
import app.ui.render.TriAvatarPreviewContent
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.MNPreview
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.image.ImageComponent

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TriAvatarComponent(
    model: TriAvatarModel,
    size: TriAvatarSize,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(size.totalSize)
            .semantics { testTagsAsResourceId = true }
    ) {
        ImageComponent(model.imageModels[0], Modifier.avatarModifier(0, size))

        // The counter shows the members beyond the two images still drawn, so 5 members reads
        // "+3". Index 2 is always read, so imageModels needs at least three entries.
        if (model.membersCount > 3) {
            Box(
                modifier = Modifier.avatarModifier(1, size)
                    .background(color = MNTheme.colors.fillSecondary)
                    .align(Alignment.CenterEnd)
            ) {
                Text(
                    text = "+" + (model.membersCount - 2),
                    modifier = Modifier
                        .align(Alignment.Center),
                    color = MNTheme.colors.icon,
                    style = size.textStyle.style,
                )
            }
        } else {
            ImageComponent(
                model = model.imageModels[1],
                modifier = Modifier.avatarModifier(1, size).align(Alignment.CenterEnd)
            )
        }

        ImageComponent(
            model = model.imageModels[2],
            modifier = Modifier.avatarModifier(2, size).align(Alignment.BottomStart)
        )
    }
}

@MNPreview
@Composable
fun TriAvatarPreview(
    @PreviewParameter(AvatarSizePreviewProvider::class)
    size: AvatarSize,
) {
    MNTheme {
        TriAvatarPreviewContent(size = size)
    }
}

/**
 * Offscreen compositing makes BlendMode.Clear erase only this avatar's own pixels, not what lies
 * beneath it. Because it extends Modifier.Companion, it starts a new chain, which callers extend
 * with alignment or background.
 */
fun Modifier.Companion.avatarModifier(
    index: Int,
    size: TriAvatarSize,
): Modifier =
    graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent {
            drawContent()
            // Holes are cleared after the content is drawn. The black colour has no effect, as
            // Clear zeroes the destination whatever the source.
            getCutoutOval(index, size).forEach { oval ->
                drawOval(
                    color = Color.Black,
                    topLeft = oval.topLeft,
                    size = oval.size,
                    blendMode = BlendMode.Clear,
                )
            }
        }
        .size(size.avatarSize)

/**
 * Returns the oval areas to clear from the avatar at [index] where the avatars drawn after it overlap.
 */
internal fun ContentDrawScope.getCutoutOval(
    index: Int,
    size: TriAvatarSize,
): List<Rect> {
    val avatarSizePx = size.avatarSize.toPx()
    val radius = avatarSizePx / 2f
    // Example: avatarSize 40px, totalSize 64px and spacing 2px give radius 20 and cutoutRadius 22,
    // a 2px ring around the later avatar.
    val cutoutRadius = size.spacing.toPx() + radius
    return when (index) {
        // Centres are in avatar 0's own coordinates. Left-to-right, avatar 0 shares the Box
        // origin, so avatar 1 is centred at (44, 32) and avatar 2 at (20, 44). Right-to-left,
        // Start and End swap: avatar 0 moves to x 24 and avatar 1 to x 0, giving (-4, 32). Avatar
        // 2 moves with avatar 0, so it stays at (20, 44).
        0 -> listOf(
            if (layoutDirection == LayoutDirection.Rtl) {
                Rect(
                    center = Offset(-(size.totalSize.toPx() - avatarSizePx) + radius, (size.totalSize / 2f).toPx()),
                    radius = cutoutRadius,
                )
            } else {
                Rect(
                    center = Offset(size.totalSize.toPx() - radius, (size.totalSize / 2f).toPx()),
                    radius = cutoutRadius,
                )
            },
            Rect(
                center = Offset(radius, size.totalSize.toPx() - radius),
                radius = cutoutRadius,
            ),
        )
        // Only avatar 2 overlaps avatar 1. In the example the two sit 24px apart horizontally, and
        // avatar 1 starts 12px down. Left-to-right, the centre is (-4, 32); right-to-left, the
        // sides swap and it is (44, 32).
        1 -> {
            val offsetX = -(size.totalSize.toPx() - avatarSizePx)
            listOf(
                if (layoutDirection == LayoutDirection.Rtl) {
                    Rect(
                        center = Offset(size.totalSize.toPx() - radius, (size.totalSize / 2f).toPx()),
                        radius = cutoutRadius,
                    )
                } else {
                    Rect(
                        center = Offset(offsetX + radius, (size.totalSize / 2f).toPx()),
                        radius = cutoutRadius,
                    )
                }
            )
        }
        // Avatar 2 is drawn on top, so nothing is cut from it.
        2 -> emptyList()
        else -> throw IllegalArgumentException("Invalid index: $index")
    }
}
