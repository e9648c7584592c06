package app.velmeren

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Graphics layer block that switches to offscreen compositing.
 */
internal object OffscreenLayerSetter : (GraphicsLayerScope) -> Unit {
    /**
     * Offscreen compositing is needed so the BlendMode.Clear cutout punches through to
     * transparency instead of painting black.
     */
    override fun invoke(scope: GraphicsLayerScope) {
        scope.compositingStrategy = CompositingStrategy.Offscreen
    }
}
