/*
 * A semantics block that records the icon id and its color on the node being described. The color
 * is converted with toArgb to a packed Int, so the semantics tree holds plain integers rather than
 * Color values.
 */
package ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.syrino.android.ui.components.semantics.setSemanticIconColor
import com.syrino.android.ui.components.semantics.setSemanticIconId

internal class IconSemanticsLambda(
    val iconId: Int,
    val iconColor: Color,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setSemanticIconId(iconId)
        receiver.setSemanticIconColor(iconColor.toArgb())
    }
}
