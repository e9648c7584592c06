/*
 * Runs one step of sharing a post card. Kinds 0 and 1 show the single-versus-all dialog, whose two
 * choices are new ShareCardAction instances. Those go to kinds 2 and 3, which launch the share, or
 * kinds 4 and 5, which show the share confirmation dialog.
 */
package app.actions3

import android.content.Context
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import com.syrino.android.data.constants.RepeatEventAction

// kind: 0 and 1 ask single vs. all instances, 2 and 3 share, 4 and 5 confirm sharing
class ShareCardAction(
    @JvmField val context: Context,
    @JvmField val card: PostCard,
    @JvmField val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> {
                // Kind 2 shares one event instance and kind 3 the whole card.
                DialogUtil.showSingleVsAllInstanceDialog(RepeatEventAction.SHARE, true, ShareCardAction(context, card, 2), ShareCardAction(context, card, 3))
            }
            1 -> {
                // Kinds 4 and 5 reach the same confirmation dialog, with the flag set to true and
                // false respectively.
                DialogUtil.showSingleVsAllInstanceDialog(RepeatEventAction.SHARE, true, ShareCardAction(context, card, 4), ShareCardAction(context, card, 5))
            }
            2 -> {
                // Kind 2 needs card to be an EventCard, or the cast throws ClassCastException.
                AppUtil.launchShareEventInstanceCard(context, (card as EventCard))
            }
            3 -> {
                AppUtil.launchShareCard(context, card)
            }
            4 -> {
                DialogUtil.showShareConfirmationDialog(context, card, true)
            }
            else -> {
                // Covers kind 5 and every unmatched kind.
                DialogUtil.showShareConfirmationDialog(context, card, false)
            }
        }
    }
}
