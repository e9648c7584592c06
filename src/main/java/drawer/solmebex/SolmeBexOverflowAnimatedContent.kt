/*
 * Returns the animated-visibility content for the drawer's overflow row. It maps the overflow
 * variant to an optional icon and a label. It then lays them out in a clickable full-width row,
 * indented by the drawer content start padding and tagged for UI tests.
 */
package drawer.solmebex

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonRowComponent
import com.syrino.android.app.component.icon.IconComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.get
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.IconContainer
import com.syrino.android.features.drawer.components.SMALL_ICON_SIZE
import com.syrino.android.features.drawer.components.getTextColorAndWeight
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionOverflowItem

// Row shown for the overflow entry (explore, see more or create a space); draws nothing without an item.
internal fun SolmeBexOverflowAnimatedContent(
    item: SolmeBexCollectionOverflowItem?
): @Composable AnimatedVisibilityScope.() -> Unit = {
    if (item != null) {
        // The when has no else branch, so it covers all three overflow variants. SeeMore has no
        // icon and its label is upper-cased, which is why the icon is nullable.
        val (icon, text) = when (item) {
            is SolmeBexCollectionOverflowItem.Explore -> R.drawable.spaces_outlined to MNString.fromStringRes(R.string.explore)
            is SolmeBexCollectionOverflowItem.SeeMore -> null to MNString.fromStringRes(R.string.see_more).withUpperCase()
            is SolmeBexCollectionOverflowItem.CreateASpace -> R.drawable.add_boxed_fill_16 to MNString.fromStringRes(R.string.create_a_space)
        }

        // Keyed on the item, so the click lambda is rebuilt only when a different item arrives and
        // stays stable across recompositions.
        val onClick = remember(item) {
            { item.onClick() }
        }
        ButtonRowComponent(
            onClick,
            Modifier.fillMaxWidth().padding(start = DRAWER_CONTENT_START_PADDING).semantics { testTag = "Flex Space Overflow Item" },
        ) {
            // This row always passes false for both flags, so it uses the same text color and
            // weight whatever the drawer's selection is.
            val (textColor, fontWeight) = getTextColorAndWeight(false, false)
            // SeeMore maps to a null icon, so its row shows the label alone.
            if (icon != null) {
                IconContainer {
                    IconComponent(icon, Modifier.size(SMALL_ICON_SIZE), textColor.get())
                }
            }
            // A weight of 1f lets the label fill whatever width is left after the optional icon.
            DrawerText(
                text = text,
                modifier = Modifier.weight(1f),
                color = textColor,
                weight = fontWeight
            )
        }
    }
}
