/*
 * Turns a post report choice into one DialogUtil.blacklistPost call, picking the BlacklistTypes
 * value from kind and forwarding the card with both callbacks untouched.
 */
package app.actions3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

// kind: 0 = not interesting, 1 = offensive, anything else = spam
class ReportPostAction(
    @JvmField val card: PostCard,
    @JvmField val onReported: MNAction,
    @JvmField val onDismiss: MNConsumer<MoreMenuResult>,
    @JvmField val kind: Int
) : MNAction, Serializable {

    /**
     * Any kind other than 0 or 1, negatives included, reports as SPAM.
     */
    override fun runThrows() {
        when (kind) {
            0 -> DialogUtil.blacklistPost(card, BlacklistTypes.NOT_INTERESTING, onReported, onDismiss)
            1 -> {
                DialogUtil.blacklistPost(card, BlacklistTypes.OFFENSIVE, onReported, onDismiss)
            }
            else -> {
                DialogUtil.blacklistPost(card, BlacklistTypes.SPAM, onReported, onDismiss)
            }
        }
    }
}
