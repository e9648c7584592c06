/*
 * A graphics-layer block that forces offscreen compositing, so Clear blending erases only within
 * that layer.
 */
package avatar.ui

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

internal val OffscreenLayerBlock: GraphicsLayerScope.() -> Unit = {
    compositingStrategy = CompositingStrategy.Offscreen
}
