/*
 * Draws a title bar whose background and content colors come from the model's color style. Inside
 * it, caller content sits above a row of start, center and end slots, with an optional divider
 * below drawn in the content color. The preview stacks one bar for every ColorStyle value, each
 * with two system icons.
 */
package com.syrino.android.ui.compose.components.title

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

import themecolor.textPrimary

@Composable
fun TitleComponent(
    model: TitleModel,
    modifier: Modifier = Modifier,
    startSlot: @Composable RowScope.() -> Unit = {},
    centerSlot: @Composable RowScope.() -> Unit = {},
    endSlot: @Composable RowScope.() -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    // As an expression with no else branch, this when must cover every ColorStyle constant, so
    // adding a constant needs a new branch here.
    val (background, contentColor) = when (model.colorStyle) {
        ColorStyle.LIGHT -> StaticColors.white to StaticColors.grey1
        ColorStyle.DARK -> StaticColors.grey2 to StaticColors.white
        ColorStyle.SEMANTIC -> MNTheme.colors.surface to MNTheme.textPrimary
        // This branch keeps whatever content color is already in effect where the component is
        // placed.
        ColorStyle.TRANSPARENT -> StaticColors.blackAlpha0 to LocalContentColor.current
    }
    Surface(
        modifier = modifier.semantics { heading() },
        color = background,
        contentColor = contentColor,
    ) {
        Column {
            content()
            // The slots are placed in order with no arrangement or weights, so any spacing comes
            // from the RowScope modifiers inside each slot.
            Row {
                startSlot()
                centerSlot()
                endSlot()
            }
            if (model.hasDivider) {
                // The divider reuses the content color, so it changes with the style.
                Divider(color = contentColor)
            }
        }
    }
}

@Preview
@Composable
internal fun TitleComponentPreview() {
    MNTheme {
        Column {
            ColorStyle.values().forEach { colorStyle ->
                TitleComponent(
                    model = TitleModel(hasDivider = true, colorStyle = colorStyle),
                    startSlot = { IconForPreview(android.R.drawable.ic_menu_revert) },
                    endSlot = { IconForPreview(android.R.drawable.ic_menu_more) },
                )
            }
        }
    }
}

@Composable
internal fun IconForPreview(iconRes: Int) {
    IconComponent(
        IconModel(iconRes, contentDescription = MNString.EMPTY),
        Modifier.padding(8.dp),
    )
}
