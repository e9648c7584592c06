/*
 * Wraps the overflow row in a lazy-list item that fades and expands in, and fades and shrinks out,
 * using SolmeBexOverflowAnimatedContent as its body.
 */
package drawer.solmebex

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionOverflowItem

/**
 * The row is shown only when visible is true and an item exists; a null item keeps it hidden even
 * when visible is true.
 */
internal fun SolmeBexOverflowLazyItem(
    visible: Boolean,
    item: SolmeBexCollectionOverflowItem?
): @Composable LazyItemScope.() -> Unit = {
    AnimatedVisibility(
        visible = visible && item != null,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically(),
        content = SolmeBexOverflowAnimatedContent(item),
    )
}
