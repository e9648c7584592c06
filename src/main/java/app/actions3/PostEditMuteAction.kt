/*
 * Handles two steps for a post card. Type 0 opens an editor suited to the card's kind, and type 1
 * finishes a mute toggle. The private primary constructor is reached only through the two public
 * constructors, which differ only in argument order. Passing the card first gives type 0 and
 * passing muted first gives type 1. Results go back to the caller through onDismiss as
 * MoreMenuResult values.
 */
package app.actions3

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber
import com.syrino.android.data.constants.RepeatEventAction

class PostEditMuteAction private constructor(
    private val card: PostCard,
    private val muted: Boolean,
    private val onDismiss: MNConsumer<MoreMenuResult>,
    private val actionType: Int
) : MNAction, Serializable {

    /**
     * Putting the card first selects type 0, the edit path.
     */
    constructor(card: PostCard, muted: Boolean, onDismiss: MNConsumer<MoreMenuResult>) : this(card, muted, onDismiss, 0)

    /**
     * Putting muted first selects type 1, the mute completion path.
     */
    constructor(muted: Boolean, card: PostCard, onDismiss: MNConsumer<MoreMenuResult>) : this(card, muted, onDismiss, 1)

    override fun runThrows() {
        when (actionType) {
            0 -> {
                Timber.d("Edit Selected")
                if (card is EventCard) {
                    // In the edit path, muted decides whether an event first asks single-or-all.
                    // PostCardAction2 11 and 12 are the two choices; otherwise the event editor
                    // opens directly.
                    if (muted) {
                        DialogUtil.showSingleVsAllInstanceDialog(
                            RepeatEventAction.EDIT, true,
                            PostCardAction2(card, 11),
                            PostCardAction2(card, 12)
                        )
                    } else {
                        WebUiNavigator.inNetwork().editEvent(card).show()
                    }
                } else if (card is ArticleCard) {
                    WebUiNavigator.inNetwork().editArticle(card).show()
                } else if (card is QuickPostCard || card is PollCard) {
                    // Quick posts and polls do not open an editor here; onDismiss receives
                    // MoreMenuResult.create(6) instead.
                    MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(6))
                } else {
                    // Any other card kind is logged by id and answered with a default
                    // MoreMenuResult().
                    Timber.d("Got a non-valid PostCard type for Edit more menu action! '${card.id}'")
                    MNCallback.safeInvoke(onDismiss, MoreMenuResult())
                }
            }
            else -> {
                // Every type other than 0 finishes a mute request, and the loading dialog is
                // closed in either case.
                LoadingDialog.close()
                if (muted) {
                    // A mute records the user's first mute, shows a toast and reports create(4).
                    // An unmute only shows a toast and does not call onDismiss.
                    User.current().markFirstMute()
                    ToastUtil.showDefault(MNString.fromStringRes(R.string.mute_success_toast_template, card.postTypeFriendly))
                    MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(4))
                } else {
                    ToastUtil.showNeutral(MNString.fromStringRes(R.string.unmute_success_toast_template, card.postTypeFriendly))
                }
            }
        }
    }
}
