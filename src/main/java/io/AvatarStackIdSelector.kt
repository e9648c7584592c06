/*
 * Lazy-list key function that ignores the index and returns item.id.
 */
package io

import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem

object AvatarStackIdSelector : (Int, AvatarStackItem) -> Any {
    override fun invoke(index: Int, item: AvatarStackItem): Any {
        return item.id
    }
}
