/*
 * Handles entries of a post card's more-menu, picked by actionType. It shares a resultAction
 * AtomicInteger and an onDismiss consumer that receives MoreMenuResult values. Most branches write
 * 100 into resultAction and then either open a follow-up dialog or start a network call. Their
 * callbacks are other action objects that carry the same onDismiss. Deleting takes two steps: type
 * 2 chooses a confirmation route by card kind, and type 6, which is also the default, performs the
 * delete behind a loading dialog.
 */
package app.actions3

import app.mute.ToggleMuteAction
import app.titleheader.ErrorDialogConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber
import com.syrino.android.data.constants.RepeatEventAction

class PostCardMenuAction(private val resultAction: AtomicInteger,
                         private val card: PostCard,
                         private val onDismiss: MNConsumer<MoreMenuResult>,
                         private val actionType: Int): MNAction, Serializable {

    /**
     * This constructor fixes actionType to 2, the delete entry.
     */
    constructor(onDismiss: MNConsumer<MoreMenuResult>, card: PostCard, resultAction: AtomicInteger): this(resultAction, card, onDismiss, 2)

    override fun runThrows() {
        when (actionType) {
            0 -> {
                Timber.d("Toggle Bookmark Selected")
                LoadingDialog.showDark()
                resultAction.set(100)
                // On success it runs PostCardAction 4 with the same onDismiss and card; on failure
                // it shows ErrorDialogConsumer(23).
                card.toggleBookmark(FragmentNavigator.getSubscriptionHandler(),
                    PostCardAction(4, onDismiss, card),
                    ErrorDialogConsumer(23)
                )
            }
            1 -> {
                Timber.d("Toggle Mute Selected")
                resultAction.set(100)
                // The target state is the opposite of the current one, so a card that is not yet
                // muted gets muted.
                val mute = !card.hasCurrentUserMuted
                val muteResult = AtomicInteger(0)
                val dialog = SmallDialog()
                val result = muteResult.get()
                if (result != 100) {
                    MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(result))
                }
                // ToggleMuteAction receives its own muteResult counter rather than resultAction,
                // together with the target state and type 2.
                val toggleMuteAction = ToggleMuteAction(muteResult, card, mute, onDismiss, 2)
                // A confirmation dialog appears only when muting a card the user has never muted
                // before. Unmuting, or muting again, runs the toggle at once.
                if (mute && !card.hasCurrentUserMutedBefore) {
                    val builder = SmallDialogBuilder(dialog)
                    builder.withTitle(MNString.fromStringRes(R.string.mute_this_post_template, card.postTypeFriendly))
                    builder.withSubtitle(MNString.fromStringRes(R.string.stop_receive_notifications_post_template,
                        card.postTypeFriendly))
                    builder.withGutters(ActionWithTitle(R.string.cancel),
                        ActionWithTitle(R.string.mute, toggleMuteAction))
                    builder.show()
                } else {
                    MNCallback.safeInvoke(toggleMuteAction)
                }
            }
            2 -> {
                // deleteAction is a type-6 instance with the same counter and callback. It runs
                // directly only for non-event cards and for events where creatorOnlyRsvp is true.
                val deleteAction = PostCardMenuAction(resultAction, card, onDismiss, 6)

                if (card is EventCard) {
                    // Recurring events ask whether to delete one instance or all; the two choices
                    // map to PostCardAction 1 and PostCardAction2 4.
                    if (card.isRecurring) {
                        DialogUtil.showSingleVsAllInstanceDialog(RepeatEventAction.DELETE,
                            false,
                            PostCardAction(1, onDismiss, card),
                            PostCardAction2(card, 4))
                    } else if (card.event.isZoomType) {
                        // The recurring check comes first, so a recurring Zoom event still gets
                        // the single-or-all dialog rather than this popup.
                        FragmentNavigator.showFragment(EventDeletePopup.create(card), false, 1, isPopup = true)
                    } else if (card.event.creatorOnlyRsvp) {
                        MNCallback.safeInvoke(deleteAction)
                    } else {
                        // Other events that are neither recurring, Zoom type nor creator-only RSVP
                        // show the delete variant of EventMessageAllPopup.
                        EventMessageAllPopup.createForDelete(card).show()
                    }
                } else {
                    MNCallback.safeInvoke(deleteAction)
                }
            }
            3 -> {
                // Report dialog: each reason gets its own ReportPostAction index 0..2, all sharing
                // one PostCardAction2 7 continuation.
                resultAction.set(100)
                val reportAction = PostCardAction2(card, 7)
                val builder = SmallDialogBuilder()
                // The report dialog has a subtitle and three reason actions, but no title and no
                // gutter buttons.
                builder.withSubtitle(R.string.why_report_this)
                builder.addAction(ActionWithTitle(R.string.its_not_interesting,
                    ReportPostAction(card, reportAction, onDismiss, 0)))
                builder.addAction(ActionWithTitle(R.string.its_offensive,
                    ReportPostAction(card, reportAction, onDismiss, 1)))
                builder.addAction(ActionWithTitle(R.string.its_spam,
                    ReportPostAction(card, reportAction, onDismiss, 2)))
                builder.show()
            }
            4 -> {
                resultAction.set(100)
                val builder = SmallDialogBuilder(SmallDialog())
                builder.withTitle(MNString.fromStringRes(R.string.block_member_title_question_template,
                    card.creator.firstName))
                builder.withSubtitle(R.string.block_member_subtitle)
                // Cancel sends MenuResultAction 3 to onDismiss, and Block runs PostCardAction 2 on
                // the card.
                builder.withGutters(ActionWithTitle(R.string.cancel, MenuResultAction(3, onDismiss)),
                    ActionWithTitle(R.string.block, PostCardAction(2, onDismiss, card)))
                builder.show()
            }
            5 -> {
                resultAction.set(100)
                val builder = SmallDialogBuilder()
                builder.withTitle(MNString.fromStringRes(R.string.hide_post_question_template, card.postTypeFriendly))
                builder.withSubtitle(MNString.fromStringRes(R.string.no_longer_see_post_template, card.postTypeFriendly))
                // This follows the same pattern as block: Cancel sends result 3 and Hide runs
                // PostCardAction 3.
                builder.withGutters(ActionWithTitle(R.string.cancel, MenuResultAction(3, onDismiss)),
                    ActionWithTitle(R.string.hide, PostCardAction(3, onDismiss, card)))
                builder.show()
            }
            else -> {
                // Type 6 and any other unlisted value delete the card. Success runs
                // MenuResultAction 2 and failure shows ErrorDialogConsumer(28).
                resultAction.set(100)
                LoadingDialog.showDark()
                card.delete(FragmentNavigator.getSubscriptionHandler(),
                    MenuResultAction(2, onDismiss),
                    ErrorDialogConsumer(28)
                )
            }
        }
    }
}
