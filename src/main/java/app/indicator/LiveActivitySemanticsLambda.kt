/*
 * Records a live activity indicator's background, text and icon colors, its icon id, and a test
 * tag in Compose semantics, so tests can find the node and check these values.
 */
package app.indicator

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.semantics.setSemanticBackgroundColor
import com.syrino.android.ui.components.semantics.setSemanticIconColor
import com.syrino.android.ui.components.semantics.setSemanticIconId
import com.syrino.android.ui.components.semantics.setSemanticTextColor

class LiveActivitySemanticsLambda(
    private val backgroundColor: Int,
    private val textColor: Int,
    private val model: BadgeModel,
    private val iconColor: Int
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setSemanticBackgroundColor(backgroundColor)
        receiver.setSemanticTextColor(textColor)
        // Only the icon id comes from the badge model. It is read from rightIconResId each time
        // the semantics block runs, while the three colors are fixed at construction.
        receiver.setSemanticIconId(model.rightIconResId)
        receiver.setSemanticIconColor(iconColor)
        // The tag is a constant string, so every node built through this lambda carries the same
        // tag, and a lookup by it matches all of them.
        receiver.testTag = "Live Activity Indicator"
    }
}
