/*
 * Forces offscreen compositing on a graphics layer, so Clear blending erases only that layer's own
 * pixels.
 */
package app.ui.render

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

val OffscreenLayer: GraphicsLayerScope.() -> Unit = {
    compositingStrategy = CompositingStrategy.Offscreen
}
