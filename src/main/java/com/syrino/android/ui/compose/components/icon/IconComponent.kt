/*
 * Draws an icon from an IconModel, working out its tint and accessibility label, and builds a
 * drawer-opening icon that shows a small dot while indicator activity is reported. The drawer icon
 * takes its first dot state from IndicatorsRepository, then updates it from a collector started
 * once in a LaunchedEffect.
 */
package com.syrino.android.ui.compose.components.icon

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.extensions.get
import com.syrino.android.features.indicators.api.IndicatorsRepository

import app.drawer.IconPreviewContent
import app.drawer.IndicatorsFlowCollector
import app.drawer.OpenDrawerAction

@Composable
fun IconComponent(
    model: IconModel,
    modifier: Modifier = Modifier
) {
    // A null iconTint falls back to the surrounding content color, so the icon follows its context
    // unless the model sets a color.
    val tint = model.iconTint ?: LocalContentColor.current
    // A blank label becomes null, which Icon treats as decorative, so screen readers skip it
    // rather than announce nothing.
    val description = model.contentDescription.get().ifBlank { null }
    val painter = painterResource(id = model.iconResourceId)

    Icon(
        painter = painter,
        contentDescription = description,
        // Exposes the icon resource and the resolved tint to semantics
        modifier = modifier.semantics {
            iconResourceId = model.iconResourceId
            iconTint = tint
        },
        tint = tint
    )
}

@Composable
fun DrawerIconComponent() {
    // Reading the repository's current value lets the dot be correct on the first frame, before
    // the collector reports anything.
    var hasActivity by remember { mutableStateOf(IndicatorsRepository.hasAnyActivity) }

    // The constant key starts this effect once on entering composition and cancels it on leaving;
    // each callback writes the state and triggers recomposition.
    LaunchedEffect(true) {
        IndicatorsFlowCollector { hasActivity = it }
    }

    val iconModel = IconModel(
        iconResourceId = R.drawable.menu_show_24,
        contentDescription = MNString.fromStringRes(R.string.open_drawer)
    )
    // The Box takes its size from the padded icon, and the dot is aligned within that area.
    Box {
        IconComponent(
            model = iconModel,
            modifier = Modifier
                .padding(horizontal = MNTheme.spaces.spacing200)
                .clickable(
                    onClick = { OpenDrawerAction() },
                )
        )

        if (hasActivity) {
            // The bias places the dot three-quarters across and above the top edge: with 20 of
            // free height, the offset is 10 × (1 − 1.5) = −5.
            Box(
                modifier = Modifier
                    .size(12.dp)
                    .border(1.dp, MNTheme.colors.fillInverted, CircleShape)
                    .background(MNTheme.colors.theme.buttonColor, CircleShape)
                    .align(
                        BiasAlignment(0.5f, -1.5f)
                    )
            )
        }
    }
}

@Preview
@Composable
internal fun IconComponentPreview() {
    val iconModel = IconModel(
        iconTint = StaticColors.color17,
        iconResourceId = R.drawable.placeholder,
        contentDescription = MNString.EMPTY
    )
    MNTheme {
        IconPreviewContent(iconModel)
    }
}
