/*
 * Triggers a long-press haptic pulse on the supplied HapticFeedback each time it is invoked. It
 * holds no other state.
 */
package app.chat.compose

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

internal class LongPressHapticLambda(private val hapticFeedback: HapticFeedback) : () -> Unit {
    override fun invoke() {
        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
    }
}
