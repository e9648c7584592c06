/*
 * Draws a primary, medium-sized Save button in a row slot, inset from the end by the theme's
 * spacing150. The label is resolved through the fragment. A click runs a ProfileTitleSlotAction
 * built from that fragment and the fixed value 13.
 */
package com.syrino.android.features.profile.screens

import actions.ProfileTitleSlotAction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle

class ProfileTitleSlotContent(
    private val fragment: ProfileEditFragment,
) {
    @Composable
    operator fun invoke(
        rowScope: RowScope,
    ) {
        Box(
            modifier = Modifier.padding(
                end = MNTheme.spaces.spacing150
            )
        ) {
            // The click action is created inline on each recomposition rather than remembered, and
            // it holds a reference to the fragment.
            SimpleButtonComponent(
                model = SimpleButtonModel(
                    label = fragment.resolveString(R.string.save),
                    onClick = ProfileTitleSlotAction(
                        fragment,
                        13,
                    ),
                ),
                style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
            )
        }
    }
}
