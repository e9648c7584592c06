/*
 * Draws trailing title content inside a Row. Content is a RowScope extension, so a caller has to
 * invoke it from a Row's content lambda with an instance in scope. The onClick and icon given at
 * construction are used each time it is composed.
 */
package app.badges.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

/**
 * Trailing content of the badge list title: a spacer followed by a clickable icon button.
 */
class BadgeListTitleContent(
    private val onClick: () -> Unit,
    val icon: IconModel,
) {
    @Composable
    fun RowScope.Content() {
        // The 12 dp gap separates the button from whatever the row places before it.
        Spacer(modifier = Modifier.width(12.dp))
        // The clip comes before clickable, so the click ripple is confined to the 4 dp rounded
        // shape of the 32 dp box.
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(4.dp))
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            // The 24 dp icon is centred in the 32 dp box, which leaves 4 dp of touch area on each
            // side.
            IconComponent(
                model = icon,
                modifier = Modifier.size(24.dp),
            )
        }
    }
}
