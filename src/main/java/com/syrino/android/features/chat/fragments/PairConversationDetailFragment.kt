/*
 * Opens a conversation between chosen members on BaseConversationDetailFragment and hides the
 * composer behind a disabled notice when private chat is disabled. Presence updates and toggle
 * events both lead to updateComposerVisibility. beginCreate also stores an inputFocused argument,
 * which defaults to false, and applies a blocked-member dialog before calling onConfirmed.
 * launchForPartialConversation takes a separate path: it writes the conversation straight into the
 * fragment's argument bundle and shows the fragment without that check.
 */
package com.syrino.android.features.chat.fragments

import android.os.Bundle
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
import utils.BundleMaps
import java.io.Serializable

@SingleInstanceNavigation
class PairConversationDetailFragment : BaseConversationDetailFragment() {

    //region Components
    private val disabledComposer = ComposerBarDisabledComponent(ComposerBarDisabledModel())
    /**
     * Handed to the base class as its presence handler, so each count also refreshes the composer.
     */
    private val memberPresenceCallback = MNConsumer<Int> { onMemberPresenceChanged(it) }
    //endregion

    //region Data
    private fun onMemberPresenceChanged(p: Int) {
        // Calls the base getter directly, since the override returns this class's own wrapper and
        // would recurse.
        MNCallback.safeInvoke(super.getMemberPresenceFetchNextOnSuccess(), p)
        updateComposerVisibility()
    }

    fun updateComposerVisibility() {
        // One flag drives both components, so the notice and the composer bar never get different
        // values.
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
        // Private-chat toggle events refresh the composer while the screen stays open.
        TogglePrivateChatHandler().subscribeToEvent(this) { updateComposerVisibility() }
    }

    override fun onSetupComposerBar() {
        super.onSetupComposerBar()
        // Sets the composer's starting state as soon as the base has built it.
        composer.model.toggleGone(conversation.isPrivateChatDisabled)
    }

    override fun onSetupFooter() {
        super.onSetupFooter()
        addFooterComponent(disabledComposer)
        disabledComposer.model.apply {
            toggleVisible(conversation.isPrivateChatDisabled)
            // One other user selects the one-on-one message; any other count selects the n-to-n
            // message.
            messageRes = when (conversation.isSingleUser) {
                true -> R.string.disabled_message_one_on_one_text
                false -> R.string.disabled_message_n_to_n_text
            }
        }
    }
    //endregion Components

    companion object {
        /**
         * For Java callers, a null count is treated as 0.
         */
        @JvmStatic
        fun onCountChanged(fragment: PairConversationDetailFragment, count: Int?) = fragment.onMemberPresenceChanged(count ?: 0)


        //region Methods
        @JvmStatic
        fun launchForMember(member: Person) {
            launchForMembers(arrayListOf(member))
        }

        @JvmStatic
        fun launchForMembers(members: List<Person>) {
            val conversation = Conversation.beginWithMembers(
                    members,
                    GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
                    GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
            )
            // The named argument is needed because inputFocused sits before onConfirmed and keeps
            // its default of false.
            beginCreate(conversation, onConfirmed = MNConsumer<PairConversationDetailFragment> { it.show() })
        }

        @JvmStatic
        fun launchForMember(member: PersonThinData) {
            launchForMember(Person.create(member))
        }

        fun launchForPartialConversation(partialConversationData: ConversationData) {
            val fragment = PairConversationDetailFragment()
            // Merge the conversation into the fragment's existing arguments
            val arguments = fragment.arguments ?: Bundle()
            // Copies the bundle entries into a map so the conversation can be added under its key.
            val map = BundleMaps.toMutableMap(arguments)
            map["conversation"] = Conversation.beginWithPartialConversation(
                    partialConversationData,
                    GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
                    GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
            )
            // Every entry, old or new, is written back as a Serializable. The new conversation
            // replaces any earlier "conversation" entry.
            for ((key, value) in map) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            // Shows the fragment directly, with no blocked-member dialog and no inputFocused
            // argument.
            fragment.show()
        }

        /**
         * onConfirmed decides what happens to the created fragment; for example, launchForMembers
         * shows it.
         */
        @JvmStatic
        fun beginCreate(conversation: Conversation, inputFocused: Boolean = false, onConfirmed: MNConsumer<PairConversationDetailFragment>) {
            val create = MNAction {
                val fragment = PairConversationDetailFragment()
                HackUtil.attachFragmentArg(fragment, "conversation", conversation)
                HackUtil.attachFragmentArg(fragment, "inputFocused", inputFocused)
                MNCallback.safeInvoke(onConfirmed, fragment)
            }
            when {
                // Single-user conversations are created at once, before the blocked-member check.
                conversation.isSingleUser -> create.run()
                conversation.hasBlockedMembers -> {
                    // The muting flag sets the archive label and is also passed to archive.
                    val isMutingEnabled = AppSession.currentNetwork.isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING)
                    val archiveTitleRes = if (isMutingEnabled) R.string.mute_archive_button_title else R.string.archive_button_title
                    // Continue runs the same create action; archive creates no fragment.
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
