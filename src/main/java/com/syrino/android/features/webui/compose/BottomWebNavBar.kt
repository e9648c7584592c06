/*
 * Draws a bottom browser-style toolbar of four small icon buttons (back, forward, open in browser,
 * reload) under a divider. All state and behaviour come from a BottomWebNavBarModel: its two flags
 * enable the back and forward buttons, and each button's click calls the matching model callback.
 * The caller owns navigation and rebuilds the model when history changes.
 */
package com.syrino.android.features.webui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle

@Composable
fun BottomWebNavBar(
    model: BottomWebNavBarModel,
    modifier: Modifier = Modifier
) {
    // The divider is emitted beside the Row in the caller's layout, not inside it, so the modifier
    // parameter does not reach it.
    Divider(color = MNTheme.colors.border)
    // SpaceBetween pins the first and last buttons to the edges and spreads the other two evenly
    // between them.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(MNTheme.spaces.spacing150),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Back and forward are disabled unless the model's flags say history exists in that
        // direction.
        IconButtonComponent(
            model = IconButtonModel(
                iconRes = R.drawable.chevron_left,
                contentDescription = MNString.fromStringRes(R.string.go_back),
                size = IconButtonSize.Small,
                style = IconButtonStyle.Default,
                onClick = { model.onBackClick() },
                isEnabled = model.canGoBack,
            ),
        )

        IconButtonComponent(
            model = IconButtonModel(
                iconRes = R.drawable.chevron_right,
                contentDescription = MNString.fromStringRes(R.string.go_forward),
                size = IconButtonSize.Small,
                style = IconButtonStyle.Default,
                onClick = { model.onForwardClick() },
                isEnabled = model.canGoForward,
            ),
        )

        // Open-in-browser and reload leave isEnabled unset, so the model flags do not affect them.
        IconButtonComponent(
            model = IconButtonModel(
                iconRes = R.drawable.link_out,
                contentDescription = MNString.fromStringRes(R.string.open_in_browser),
                size = IconButtonSize.Small,
                style = IconButtonStyle.Default,
                onClick = { model.onOpenInBrowserClick() },
            ),
        )

        IconButtonComponent(
            model = IconButtonModel(
                iconRes = R.drawable.arrow_rotate,
                contentDescription = MNString.fromStringRes(R.string.reload_this_page),
                size = IconButtonSize.Small,
                style = IconButtonStyle.Default,
                onClick = { model.onRefreshClick() },
            ),
        )
    }
}

/**
 * Renders in light and dark themes with both history buttons enabled; its callbacks are the
 * model's defaults.
 */
@PreviewLightDark
@Composable
fun BottomWebNavBarPreview() = MNTheme(content = {
    BottomWebNavBar(
        model = BottomWebNavBarModel(
            canGoBack = true,
            canGoForward = true,
        ),
    )
})
