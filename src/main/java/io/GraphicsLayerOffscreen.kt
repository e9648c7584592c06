/*
 * Graphics-layer block that renders the layer offscreen, so blend modes such as Clear affect only
 * its pixels.
 */
package io

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

object GraphicsLayerOffscreen : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.compositingStrategy = CompositingStrategy.Offscreen
    }
}
