/*
 * Shows the introducing-replies tip with a got-it button at the point saved in anchorState, using
 * the current network theme; the callback handed to the tip sets tutorialState to false.
 */
package app.chat.compose

import android.content.Context
import android.graphics.Rect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.overlays.tips.TipTarget
import com.syrino.android.ui.overlays.tips.TipWithButton

class ReplyTipSuspendLambda(
    private val context: Context,
    private val anchorState: MutableState<Offset>,
    private val tutorialState: MutableState<Boolean>
) : suspend () -> Unit {
    override suspend fun invoke() {
        val tipString = MNString.fromStringRes(R.string.introducing_replies_tip)
        val buttonString = MNString.fromStringRes(R.string.got_it)
        val theme = Network.current().theme
        // The anchor is read once per call, and its coordinates are truncated into a zero-size
        // rect, so Offset(12.7, 40.2) becomes Rect(12, 40, 12, 40).
        val offset = anchorState.value
        val appAnchor = Rect(offset.x.toInt(), offset.y.toInt(),
            offset.x.toInt(), offset.y.toInt())
        TipWithButton.create(
            tipString, buttonString, TipTarget.fromRect(context, appAnchor), theme, { tutorialState.value = false }
        ).show()
    }
}
