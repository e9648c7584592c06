/*
 * Renders one stack item's image through ImageComponent. Its shape modifier comes from getShape,
 * using the style, the colour and whether the item is at the list's last index.
 */
package io

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackStyle
import com.syrino.android.ui.compose.components.avatar.stack.getShape
import com.syrino.android.ui.compose.components.image.ImageComponent

@Composable
fun AnimatedVisibilityScope.AvatarStackImageContent(
    item: AvatarStackItem,
    style: AvatarStackStyle,
    index: Int,
    list: SnapshotStateList<AvatarStackItem>,
    color: Color,
) {
    // The last-index test reads the current list size, so it holds for exactly one index of a
    // non-empty list; the next flag is always false here.
    ImageComponent(
        model = item.model,
        modifier = Modifier.getShape(
            style,
            index == list.size - 1,
            false,
            color,
        ),
    )
}
