/*
 * Handles menu choices about a person, picked by actionType. Type 0 opens the profile. Type 1
 * opens a one-to-one chat screen, with the feature flag choosing between the compose and legacy
 * fragments. Types 2 to 4 form a report-and-block chain: type 2 shows a result dialog whose Block
 * button runs a type-3 instance. Type 3 sends the blacklist request with a type-4 instance as its
 * success callback. Type 4 closes the loading dialog, marks feeds stale and shows a toast.
 */
package app.actions3

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import java.io.Serializable
import timber.log.Timber

class PersonMenuAction(private val person: Person,
                       private val actionType: Int): MNAction, Serializable {
    override fun runThrows() {
        when (actionType) {
            0 -> {
                ProfileFragment.createForUser(person.id).show()
            }
            1 -> {
                Timber.d("Chat Selected")
                if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_CHAT_COMPOSE_MIGRATION)) {
                    PairConversationDetailFragment.launchForMember(person)
                } else {
                    LegacyPairConversationDetailFragment.launchForMember(person)
                }

            }
            2 -> {
                LoadingDialog.close()
                // A member who is already blacklisted only gets an acknowledgement with Okay;
                // otherwise the dialog also offers Block.
                if (User.current().hasBlacklistedMember(person.id)) {
                    val builder = SmallDialogBuilder()
                    builder.withTitle(MNString.fromStringRes(R.string.report_blocked_member_sent_title_template,
                        person.fullName))
                    builder.withSubtitle(R.string.report_blocked_member_sent)
                    builder.withGutter(ActionWithTitle(R.string.okay))
                    builder.show()
                } else {
                    val builder = SmallDialogBuilder()
                    builder.withTitle(R.string.report_blocked_member_sent)
                    builder.withSubtitle(MNString.fromStringRes(R.string.report_and_block_member_template,
                        person.fullName))
                    // Done carries no action, while Block runs type 3 for the same person.
                    builder.withGutters(ActionWithTitle(R.string.done),
                        ActionWithTitle(R.string.block, PersonMenuAction(person,3)))
                    builder.show()
                }
            }
            3 -> {
                // The dark loading dialog shown here is closed by the type-4 success path;
                // failures go to ErrorConsumer(6).
                LoadingDialog.showDark()
                NetworkPresenter.blacklistMember(FragmentNavigator.getSubscriptionHandler(), person.id,
                    PersonMenuAction(person,4),
                    ErrorConsumer(6)
                )
            }
            else -> {
                // Any actionType other than 0 to 3 lands here, so this is also the default path.
                LoadingDialog.close()
                Feed.markAllStale()
                ToastUtil.showNeutral(MNString.fromStringRes(R.string.you_have_blocked_member_template, person.fullName))
            }
        }
    }
}
