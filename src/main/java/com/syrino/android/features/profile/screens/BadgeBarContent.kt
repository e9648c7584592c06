/*
 * Renders a badge bar from a model fixed at construction, with 20 dp of top padding, and wires
 * item selection and the right-hand action to callbacks that are also fixed at construction.
 * Because invoke is an operator, a caller can render an instance simply as content().
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.ui.compose.components.badgebar.BadgeBarComponent
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel

class BadgeBarContent(
    private val badgeBarModel: BadgeBarModel,
    private val onItemSelected: (BadgeBarItemModel) -> Unit,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Taps on a badge arrive as the selected BadgeBarItemModel through onItemSelected, while
        // onClick is used as the bar's right action.
        BadgeBarComponent(
            model = badgeBarModel.copy(title = badgeBarModel.title),
            modifier = Modifier.padding(top = 20.dp),
            onItemSelected = onItemSelected,
            onRightActionClick = onClick,
        )
    }
}
