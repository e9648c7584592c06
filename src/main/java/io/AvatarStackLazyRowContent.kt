/*
 * Fills a lazy list scope with one entry per item of the shared list. Each entry is wrapped in
 * AnimatedVisibility, driven by the item's isVisible flag, so items animate in and out instead of
 * vanishing.
 */
package io

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color

import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackStyle

class AvatarStackLazyRowContent(
    private val list: SnapshotStateList<AvatarStackItem>,
    private val style: AvatarStackStyle,
    private val color: Color,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) = with(scope) {
        // Items are keyed by id through AvatarStackIdSelector; lazy lists require unique keys, so
        // ids must not repeat.
        itemsIndexed(
            items = list,
            key = AvatarStackIdSelector,
        ) { index, item ->
            AnimatedVisibility(visible = item.isVisible) {
                AvatarStackImageContent(item, style, index, list, color)
            }
        }
    }
}
