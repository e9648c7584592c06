/*
 * Opens a chat conversation between chosen members on top of the legacy base detail screen, and
 * swaps the composer bar for a disabled notice when the conversation has private chat disabled.
 * The companion builds a Conversation from a member list, a single Person, a thin person record or
 * partial server data. beginCreate then either opens the fragment at once or first asks the user
 * about blocked members. The composer state is set again during composer setup, during footer
 * setup, on each member-presence update and on each private-chat toggle event, and every one of
 * these reads conversation.isPrivateChatDisabled.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.chat.component.ComposerBarDisabledComponent
import com.syrino.android.features.chat.component.ComposerBarDisabledModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.dialogs.SmallDialogBuilder

@SingleInstanceNavigation
class LegacyPairConversationDetailFragment : LegacyBaseConversationDetailFragment() {

    //region Components
    private val disabledComposer = ComposerBarDisabledComponent(ComposerBarDisabledModel())
    /**
     * The base class gets its presence handler through getMemberPresenceFetchNextOnSuccess, so
     * returning this wrapper sends every count through onMemberPresenceChanged.
     */
    private val memberPresenceCallback = MNConsumer<Int> { onMemberPresenceChanged(it) }
    //endregion

    //region Data
    private fun onMemberPresenceChanged(p: Int) {
        // Uses the super getter on purpose: this class overrides it to return
        // memberPresenceCallback, so calling the override here would loop back into this method.
        MNCallback.safeInvoke(super.getMemberPresenceFetchNextOnSuccess(), p)
        updateComposerVisibility()
    }

    fun updateComposerVisibility() {
        // Both toggles read the same flag, so the disabled notice and the composer always switch
        // together from one value.
        disabledComposer.model.toggleVisible(conversation.isPrivateChatDisabled)
        composer.model.toggleGone(conversation.isPrivateChatDisabled)
    }

    override fun getMemberPresenceFetchNextOnSuccess(): MNConsumer<Int> {
        return memberPresenceCallback
    }
    //endregion


    //region Components
    override fun onSetupComponents() {
        super.onSetupComponents()
        // Re-checks the composer when a private-chat toggle event arrives, so the bar updates
        // without reopening the screen.
        TogglePrivateChatHandler().subscribeToEvent(this) { updateComposerVisibility() }
    }

    override fun onSetupComposerBar() {
        super.onSetupComposerBar()
        // Sets the starting state right after the base builds the composer, before any presence
        // update or toggle event arrives.
        composer.model.toggleGone(conversation.isPrivateChatDisabled)
    }

    override fun onSetupFooter() {
        super.onSetupFooter()
        // The disabled notice sits in the footer; its visibility uses the same flag that hides the
        // composer.
        addFooterComponent(disabledComposer)
        disabledComposer.model.apply {
            toggleVisible(conversation.isPrivateChatDisabled)
            // The wording depends on the member count: isSingleUser true picks the one-on-one
            // text, and false picks the n-to-n text.
            messageRes = when (conversation.isSingleUser) {
                true -> R.string.disabled_message_one_on_one_text
                false -> R.string.disabled_message_n_to_n_text
            }
        }
    }
    //endregion Components

    companion object {
        /**
         * Entry point for Java callers. A null count becomes 0 before it reaches the base handler
         * and the composer refresh.
         */
        @JvmStatic
        fun onCountChanged(fragment: LegacyPairConversationDetailFragment, count: Int?) = fragment.onMemberPresenceChanged(count ?: 0)


        //region Methods
        @JvmStatic
        fun launchForMember(member: Person) {
            // Wraps the one member in a list, so single and group launches share the same
            // conversation setup and blocked-member check.
            launchForMembers(arrayListOf(member))
        }

        @JvmStatic
        fun launchForMembers(members: List<Person>) {
            val conversation = Conversation.beginWithMembers(
                    members,
                    GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
                    GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
            )
            // The fragment is shown only if beginCreate confirms it, which may happen after a
            // dialog choice or not at all.
            beginCreate(conversation, MNConsumer<LegacyPairConversationDetailFragment> { it.show() })
        }

        @JvmStatic
        fun launchForMember(member: PersonThinData) {
            // Converts the thin record into a full Person and takes the single-member path.
            launchForMember(Person.create(member))
        }

        fun launchForPartialConversation(partialConversationData: ConversationData) {
            val conversation = Conversation.beginWithPartialConversation(
                    partialConversationData,
                    GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
                    GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
            )
            // Uses the base class's beginCreate, not this class's, so no blocked-member dialog is
            // raised on this path.
            LegacyBaseConversationDetailFragment.beginCreate(conversation).show()
        }

        @JvmStatic
        fun beginCreate(conversation: Conversation, onConfirmed: MNConsumer<LegacyPairConversationDetailFragment>) {
            // Wrapping creation in an action lets the same steps run at once or later from the
            // dialog's continue button.
            val create = MNAction {
                val fragment = LegacyPairConversationDetailFragment()
                HackUtil.attachFragmentArg(fragment, "conversation", conversation)
                MNCallback.safeInvoke(onConfirmed, fragment)
            }
            when {
                // This branch is checked first, so single-user conversations skip the
                // blocked-member check entirely.
                conversation.isSingleUser -> create.run()
                conversation.hasBlockedMembers -> {
                    // The muting flag chooses both the archive button's label and the argument
                    // passed to archive.
                    val isMutingEnabled = AppSession.currentNetwork.isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING)
                    val archiveTitleRes = if (isMutingEnabled) R.string.mute_archive_button_title else R.string.archive_button_title
                    // Only the continue action creates the fragment; choosing archive opens no
                    // screen.
                    SmallDialogBuilder()
                            .withTitle(R.string.chat_with_blocked_members_title)
                            .withSubtitle(R.string.chat_with_blocked_members_text)
                            .withGutters(
                                    ActionWithTitle(archiveTitleRes, MNAction { conversation.archive(isMutingEnabled) }),
                                    ActionWithTitle(R.string.continue_text, MNAction { MNCallback.safeInvoke(create) })
                            )
                            .show()
                }
                else -> MNCallback.safeInvoke(create)
            }

        }
        //endregion Methods
    }
}
