package app.indicator

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

/** Semantics of the coachmark indicator: tests find it by this tag. */
object CoachmarkIndicatorSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "Coachmark Indicator"
    }
}
