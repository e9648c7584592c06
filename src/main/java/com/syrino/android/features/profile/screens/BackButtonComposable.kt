/*
 * Draws a small on-image icon button, padded from the start edge, whose tap always runs
 * BackPressLambda. FullScreenContainerDialog.hasBackstack() chooses only its look: a back arrow
 * with the go_back string when it returns true, otherwise a close icon with the close string.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.R
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

object BackButtonComposable {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        // first is the drawable id and second the MNString; both go into IconButtonModel by
        // position, so their order there matters.
        val (first, second) = if (FullScreenContainerDialog.hasBackstack()) {
            R.drawable.arrow_back_24 to MNString.Companion.fromStringRes(R.string.go_back)
        } else {
            R.drawable.close_24 to MNString.Companion.fromStringRes(R.string.close)
        }
        Box(Modifier.padding(start = MNTheme.spaces.spacing150)) {
            IconButtonComponent(IconButtonModel(first, second, IconButtonSize.Small, IconButtonStyle.OnImage, BackPressLambda))
        }
    }
}
