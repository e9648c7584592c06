/*
 * Switches a graphics layer to offscreen compositing, so its content renders into a separate
 * buffer first.
 */
package avatar.preview

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

internal object OffscreenLayer : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.compositingStrategy = CompositingStrategy.Offscreen
    }
}
