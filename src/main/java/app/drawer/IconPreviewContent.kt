/*
 * Draws an IconModel with IconComponent on a yellow background at a fixed 150 dp size, so the icon
 * can be seen against a solid fill.
 */
package app.drawer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

@Composable
public fun IconPreviewContent(model: IconModel) {
    IconComponent(
        model,
        modifier = Modifier.background(Color.Yellow).size(150.dp)
    )
}
