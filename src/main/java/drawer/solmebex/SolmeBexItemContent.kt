/*
 * Renders one collection row of the drawer inside an AnimatedVisibility. The row is a full-width
 * box tagged for tests, holding a selectable button row whose select and reselect actions run the
 * state's handlers through SolmeBexStateAction. The expand arrow is its trailing overflow and the
 * collection name is its label. The expansion flag feeds the row's content description, and the
 * rotation state feeds the arrow.
 */
package drawer.solmebex

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.syrino.android.app.component.button.SelectableButtonRowComponent
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.IconContainer
import com.syrino.android.features.drawer.components.getTextColorAndWeight
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState

import shared.ExpandIndicatorContentDescription

@Composable
fun AnimatedVisibilityScope.SolmeBexItemContent(
    itemModifier: Modifier,
    index: Int,
    state: SolmeBexCollectionState,
    isExpanded: Boolean,
    rotationState: State<Float>,
) {
    Box(
        modifier = itemModifier
            .fillMaxWidth()
            .padding(
                start = 0.dp,
                top = when (index) {
                    // Only the first row (index 0) has no top gap, while every later row gets 16dp
                    // above it, so the spacing falls between rows and not above the list.
                    0 -> 0.dp
                    else -> 16.dp
                },
                end = 0.dp,
                bottom = 0.dp,
            )
            .semantics(properties = SolmeBexTestTag),
        contentAlignment = Alignment.CenterStart,
    ) {
        // Mode 0, passed first, runs selectionHandler, and mode 1, passed after the modifier, runs
        // reselectionHandler. Keep this order, because the component receives these two actions by
        // position.
        SelectableButtonRowComponent(
            SolmeBexStateAction(state, 0),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = DRAWER_CONTENT_START_PADDING,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp,
                )
                .semantics(
                    properties = ExpandIndicatorContentDescription(
                        isExpanded,
                        state,
                        4
                    )
                ),
            SolmeBexStateAction(state, 1),
            isSelected = state.isSelected,
            overflow = { IconContainer { ExpandIconContent(rotationState, state) } },
        ) {
            // The collection's name, as in the space rows (SolmeBexRowContent)
            val (textColor, fontWeight) = getTextColorAndWeight(state.isSelected, state.activityIndicatorState != null)
            // Weight 1f lets the name take the row's remaining width, leaving the trailing expand
            // icon at its own size. The colour and weight depend on selection and on whether an
            // activity indicator is present.
            DrawerText(text = state.name, modifier = Modifier.weight(1f), color = textColor, weight = fontWeight)
        }
    }
}
