/*
 * Renders one drawer item that animates in and out with the drawer's expanded state and stays
 * visible while selected. A Box stacks the selectable button row with an optional end-aligned
 * coachmark drawn over it, and taps and long presses both go to SolmeBexSelectionAction.
 */
package drawer.solmebex

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.syrino.android.app.component.button.SelectableButtonRowComponent
import com.syrino.android.app.component.indicators.CoachmarkIndicator
import app.components.bindings.CaseDispatchLambda
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING

@Composable
fun LazyItemScope.SolmeBexItemVisibility(
    expanded: Boolean,
    state: SolmeBexItemState,
    modifier: Modifier,
) {
    // Selected items stay shown when the drawer collapses. Others fade and shrink vertically out,
    // and fade and expand back in.
    AnimatedVisibility(
        visible = expanded || state.isSelected,
        enter = fadeIn().plus(expandVertically()),
        exit = fadeOut().plus(shrinkVertically()),
    ) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .semantics(false, NavigationItemTestTagSetter),
            contentAlignment = Alignment.CenterStart,
        ) {

            // Computed once here and passed into SolmeBexRowContent together with state.
            val showActivity = state.activityIndicatorState != null
            val showCoachmark = state.showCoachmark

            // Tap and long press share SolmeBexSelectionAction with state and are told apart by
            // kinds 0 and 1.
            SelectableButtonRowComponent(
                selected = state.isSelected,
                onSelect = SolmeBexSelectionAction(state, 0),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = DRAWER_CONTENT_START_PADDING)
                    .semantics(false) { CaseDispatchLambda(state, 6)(this) },
                onLongPress = SolmeBexSelectionAction(state, 1),
                content = SolmeBexRowContent(state, showActivity),
            )

            // As the Box's later child, the coachmark row draws over the button row and is pushed
            // to the end with 32dp of padding.
            if (showCoachmark) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CoachmarkIndicator(modifier = Modifier.padding(end = 32.dp))
                }
            }
        }
    }
}
