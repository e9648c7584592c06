/*
 * Shared building blocks for drawer rows: padding and icon-size constants, a single-line text
 * composable, a fixed-width icon column, a divider item for lazy lists, and a helper that picks
 * text color and weight. getTextColorAndWeight returns a pair whose parts match the color and
 * weight parameters of DrawerText.
 */
package com.syrino.android.features.drawer.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.app.component.text.LegacyTextComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toMNColor
import features.drawer.ui.DrawerDividerItem

val SMALL_ICON_SIZE = 16.dp

val DRAWER_CONTENT_START_PADDING = 8.dp
/**
 * Start is 0 while the end reuses the 8dp start constant, so content is inset only on the trailing
 * side.
 */
val DRAWER_CONTENT_PADDING =
    PaddingValues(start = 0.dp, top = 17.dp, end = DRAWER_CONTENT_START_PADDING, bottom = 23.dp)

@Composable
internal fun DrawerText(
    text: MNString,
    modifier: Modifier = Modifier,
    style: TextStyle = MNTheme.typography.textStyle4,
    weight: FontWeight = FontWeight.Normal,
    color: MNColor = StaticColors.grey7.toMNColor()
) {
    // The 11dp vertical padding is applied after the caller's modifier, and text is kept to one
    // unwrapped line ending in an ellipsis.
    LegacyTextComponent(
        text = text,
        modifier = modifier
            .padding(top = 11.dp, bottom = 11.dp)
            .semantics(
                properties = remember<SemanticsPropertyReceiver.() -> Unit>(weight) {
                    // Exposes the applied font weight to the semantics tree
                    { this[SemanticsPropertyKey<FontWeight>("FontWeight")] = weight }
                }
            ),
        style = style,
        fontWeight = weight,
        textColor = color,
        maxLines = 1,
        softWrap = false,
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
fun IconContainer(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // Fills the parent's height at a fixed 44dp width and centers its content on both axes.
    Column(
        modifier = modifier.fillMaxHeight().width(44.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content
    )
}

fun LazyListScope.dividerItem() {
    // Each call adds one unkeyed item, so two calls give two dividers.
    item {
        DrawerDividerItem()
    }
}

/**
 * Auxiliary function to determine the color and weight of text in the drawer.
 *
 * @param isSelected - Whether the current drawer item is selected/active.
 * @param hasIndicator - Whether the current drawer item has a color indicator.
 */
fun getTextColorAndWeight(
    isSelected: Boolean,
    hasIndicator: Boolean
): Pair<MNColor, FontWeight> {
    // The indicator is checked first, so an item that is both selected and has an indicator gets
    // ExtraBold. A selected item without an indicator keeps Normal weight.
    return when {
        hasIndicator -> MNColor.white.ifDarkLight(MNColor.semantic_placeholder) to
            FontWeight.ExtraBold
        isSelected -> MNColor.white.ifDarkLight(MNColor.semantic_placeholder) to FontWeight.Normal
        else -> MNColor.grey_6.ifDarkLight(MNColor.semantic_placeholder) to FontWeight.Normal
    }
}
