/*
 * Builds the row body for one space in the drawer. The avatar sits in an icon container and the
 * name takes the free width. An optional activity indicator and an optional promoted star follow
 * at the trailing end. Text color and weight come from combining the item's own selected flag with
 * the selected argument.
 */
package drawer.solmebex

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.component.icon.IconComponent
import com.syrino.android.app.component.indicators.LiveActivityIndicator
import com.syrino.android.app.component.indicators.NumberActivityIndicator
import com.syrino.android.extensions.get
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.IconContainer
import com.syrino.android.features.drawer.components.SMALL_ICON_SIZE
import com.syrino.android.features.drawer.components.getTextColorAndWeight
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.midetec.api.ActivityIndicatorState

/**
 * The order of the calls below sets the left-to-right order of the row: avatar, name, activity
 * indicator, star.
 */
internal fun SolmeBexRowContent(
    state: SolmeBexItemState,
    selected: Boolean
): @Composable RowScope.() -> Unit = {
    IconContainer(
        content = SolmeBexAvatarIcon(state)
    )
    val (textColor, fontWeight) = getTextColorAndWeight(state.isSelected, selected)
    DrawerText(
        text = state.name,
        modifier = Modifier.weight(1f),
        color = textColor,
        weight = fontWeight
    )

    when (val indicator = state.activityIndicatorState) {
        is ActivityIndicatorState.Count -> {
            // A count indicator shows its amount with 8 dp of end padding. Generic and null states
            // draw nothing, and the else branch draws nothing for any other subtype.
            NumberActivityIndicator(
                indicator.amount,
                Modifier.padding(end = 8.dp)
            )
        }

        is ActivityIndicatorState.Live -> {
            // The live state shows an indicator without a number, with the same 8 dp end padding
            // as the count.
            LiveActivityIndicator(
                Modifier.padding(end = 8.dp)
            )
        }

        is ActivityIndicatorState.Generic, null -> {
        }

        else -> {
        }
    }

    if (state.promotedIndicatorState != null) {
        // The star appears only for a promoted item and is tinted with its indicator color. Its 16
        // dp end padding is wider than the 8 dp given to activity indicators.
        IconComponent(
            R.drawable.star_fill_16,
            Modifier.padding(end = 16.dp).size(SMALL_ICON_SIZE),
            state.promotedIndicatorState.indicatorColor.get()
        )
    }
}
