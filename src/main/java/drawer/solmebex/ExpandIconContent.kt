/*
 * Draws a collection row's expand arrow as a small grey icon. It is rotated by the animated
 * rotation state and clickable as a button, and its click runs the state's expansion handler
 * through SolmeBexStateAction mode 2.
 */
package drawer.solmebex

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.semantics.Role

import com.syrino.android.R
import com.syrino.android.app.component.icon.IconComponent
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.features.drawer.components.SMALL_ICON_SIZE
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState

@Composable
fun ColumnScope.ExpandIconContent(
    rotationState: State<Float>,
    state: SolmeBexCollectionState
) {
    // The click does not flip isExpanded itself, so the arrow only turns if expansionHandler
    // changes the state's isExpanded. Rotation is applied before size and clickable, so the icon
    // turns in place within its slot.
    IconComponent(
        iconRes = R.drawable.arrow_tip_forward,
        modifier = Modifier
            .rotate(rotationState.value)
            .size(SMALL_ICON_SIZE)
            .clickable(
                role = Role.Button,
                onClick = SolmeBexStateAction(state, 2)
            ),
        tint = StaticColors.grey6,
    )
}
