package app.compose.lambdas

import androidx.compose.foundation.IndicationInstance
import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/** Draws an element's content with its indication (press or focus feedback) on top. */
class IndicationModifier(private val indicationInstance: IndicationInstance) : DrawModifier {
    override fun ContentDrawScope.draw() {
        with(indicationInstance) { drawIndication() }
    }
}
