package app.compose.lambdas

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextStyle
import com.syrino.android.ui.components.semantics.semanticFontWeight
import com.syrino.android.ui.components.semantics.semanticTextColor
import com.syrino.android.ui.components.semantics.semanticTextSize

/**
 * Semantics of a text component: the colour, size and weight it is drawn with, for tests to read.
 */
class TextSemanticsLambda(
    private val textColor: Color,
    private val textStyle: TextStyle,
    private val text: String
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.semanticTextColor = textColor.toArgb()
        receiver.semanticTextSize = textStyle.fontSize
        receiver.semanticFontWeight = textStyle.fontWeight
    }
}
