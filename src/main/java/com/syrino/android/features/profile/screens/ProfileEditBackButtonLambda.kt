/*
 * Supplies the leading slot of the edit-profile app bar as a composable lambda taking RowScope. It
 * asks FullScreenContainerDialog whether a backstack exists to pick an icon and content
 * description. It then renders a small, default-style icon button, inset from the start edge by
 * spacing150, whose click always runs BackPressAction.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

/**
 * Header App Bar Back Button
 */
internal val ProfileEditBackButtonLambda: @Composable (RowScope) -> Unit = {
    // Back arrow when there is a backstack to return to, close icon otherwise
    val (icon, contentDescription) = if (FullScreenContainerDialog.hasBackstack()) {
        // The icon and its description are built as one pair, so they cannot go out of step when
        // either branch changes.
        R.drawable.arrow_back_24 to MNString.fromStringRes(R.string.go_back)
    } else {
        // Only the look changes here; the click handler below is BackPressAction in both branches.
        R.drawable.close_24 to MNString.fromStringRes(R.string.close)
    }

    Box(
        Modifier.padding(start = MNTheme.spaces.spacing150),
    ) {
        IconButtonComponent(
            IconButtonModel(
                iconRes = icon,
                size = IconButtonSize.Small,
                style = IconButtonStyle.Default,
                contentDescription = contentDescription,
                onClick = BackPressAction
            )
        )
    }
}
