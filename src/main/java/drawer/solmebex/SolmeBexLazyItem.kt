/*
 * Wraps one collection row for a lazy list. It animates the row in and out with a fade plus a
 * vertical expand or shrink as isVisible changes, and it animates the arrow's rotation from
 * isExpanded.
 */
package drawer.solmebex

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState

@Composable
fun LazyItemScope.SolmeBexLazyItem(
    state: SolmeBexCollectionState,
    itemModifier: Modifier,
    index: Int
) {
    val isExpanded = state.isExpanded
    val isVisible = state.isVisible
    // The target is 90 degrees when expanded and 0 when collapsed. The State itself is handed down
    // and is only read in ExpandIconContent.
    val rotationState = animateFloatAsState(targetValue = if (isExpanded) 90f else 0f)

    AnimatedVisibility(
        if (isVisible.not()) false else true,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically(),
    ) {
        SolmeBexItemContent(
            itemModifier,
            index,
            state,
            isExpanded,
            rotationState
        )
    }
}
