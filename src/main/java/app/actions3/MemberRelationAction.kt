/*
 * Runs one step of a member follow, unfollow, unblock or block flow, chosen by kind. Menu kinds 0
 * to 3 start a network call or a confirmation dialog, and each success path is a new
 * MemberRelationAction with a follow-up kind, so the whole flow passes through this one class.
 * Follow-up steps report "FOLLOW" or "BLOCK" to onSelectionTapped. Block goes 3, then dialog, then
 * 7, then 8 (the else branch), and only kind 7 opens the loading dialog that kind 8 closes.
 */
package app.actions3

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import app.callbacks.adapters.MemberToggleConsumer
import app.titleheader.ErrorDialogConsumer
import java.io.Serializable
import timber.log.Timber

// kind: 0-3 are the menu selections, 4-8 are the follow-up steps after confirmation or success
class MemberRelationAction(
    @JvmField val person: Person,
    @JvmField val onSelectionTapped: MNConsumer<String>,
    @JvmField val kind: Int
) : MNAction, Serializable {

    /**
     * Any kind not matched below, including negatives and values above 8, lands in the else branch
     * and acts as a finished block.
     */
    override fun runThrows() {
        when (kind) {
            0 -> {
                Timber.d("Unfollow Selected")
                // Success notes the unfollow on the user (MemberToggleConsumer 3), then re-enters with
                // kind 6; unfollow failures use ErrorConsumer rather than the dialog consumer used by
                // follow and unblock.
                NetworkPresenter.unFollowUser(FragmentNavigator.subscriptionHandler, person.id,
                        MNAction { MemberToggleConsumer<Any?>(person.id, MemberRelationAction(person, onSelectionTapped, 6), 3).accept(null) }, ErrorConsumer(1))
            }
            1 -> {
                Timber.d("Follow Selected")
                // Success notes the follow on the user (MemberToggleConsumer 2), so a menu built later offers Unfollow.
                NetworkPresenter.followUser(FragmentNavigator.subscriptionHandler, person.id,
                        MNAction { MemberToggleConsumer<Any?>(person.id, MemberRelationAction(person, onSelectionTapped, 4), 2).accept(null) }, ErrorDialogConsumer(26))
            }
            // Unblock passes kind 5 straight in as the success action, with no
            // MemberToggleConsumer step, unlike follow and unfollow.
            2 -> NetworkPresenter.unBlacklistMember(FragmentNavigator.subscriptionHandler, person.id,
                    MemberRelationAction(person, onSelectionTapped, 5), ErrorDialogConsumer(27))
            3 -> {
                Timber.d("Block Selected")
                // Nothing reaches the network here: the block request waits until the dialog's
                // Block button runs kind 7.
                val context = SmallDialog()
                val builder = SmallDialogBuilder(context)
                builder.withTitle(MNString.fromStringRes(R.string.block_member_title_question_template, person.firstName))
                builder.withSubtitle(R.string.block_member_subtitle)
                // Cancel goes to MenuResultAction kind 3, which hands MoreMenuResult.create(0) to
                // ErrorConsumer(2) without closing any loading dialog.
                val dismissAction = MenuResultAction(3, ErrorConsumer<MoreMenuResult>(2))
                builder.withGutters(
                        ActionWithTitle(R.string.cancel, dismissAction),
                        ActionWithTitle(R.string.block, MemberRelationAction(person, onSelectionTapped, 7))
                )
                builder.show()
            }
            // Kinds 4 and 6 both send "FOLLOW", so the tag alone does not tell the consumer
            // whether the user was followed or unfollowed.
            4 -> {
                Timber.d("Successfully followed user ${person.id}")
                MNCallback.safeInvoke(onSelectionTapped, "FOLLOW")
            }
            // Kind 5 and the else branch differ only in the toast text.
            5 -> {
                LoadingDialog.close()
                Feed.markAllStale()
                ToastUtil.showNeutral(MNString.fromStringRes(R.string.you_have_unblocked_member_template, person.firstName))
                MNCallback.safeInvoke(onSelectionTapped, "BLOCK")
            }
            6 -> {
                Timber.d("Successfully unfollowed user ${person.id}")
                MNCallback.safeInvoke(onSelectionTapped, "FOLLOW")
            }
            7 -> {
                // The loading dialog opens before the request, and the success step (kind 8)
                // closes it.
                LoadingDialog.showDark()
                NetworkPresenter.blacklistMember(FragmentNavigator.subscriptionHandler, person.id,
                        MemberRelationAction(person, onSelectionTapped, 8), ErrorConsumer(4))
            }
            else -> {
                // Reached by kind 8 after a successful blacklist call, and by any unmatched kind.
                LoadingDialog.close()
                Feed.markAllStale()
                ToastUtil.showNeutral(MNString.fromStringRes(R.string.you_have_blocked_member_template, person.firstName))
                MNCallback.safeInvoke(onSelectionTapped, "BLOCK")
            }
        }
    }
}
