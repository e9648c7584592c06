package com.syrino.android.features.content.polls.views.fragments.lists

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.chat.fragments.ChatFragmentConsumer
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import ralnetix.PollCardArgumentFunction

/**
 * The public answers of a poll: one tab a choice, listing who picked it, opened on the choice that
 * was tapped.
 */
class PublicAnswerersFragment : LegacyBaseTabbedParentFragment()
{
    companion object
    {
        @JvmStatic
        fun create(card: PollCard, selectedChoiceIndex: Int): PublicAnswerersFragment = PublicAnswerersFragment().apply {
            arguments = (arguments ?: Bundle()).apply {
                putSerializable("poll_card", card)
                putInt("selected_choice_index", selectedChoiceIndex)
            }
        }
    }

    val pollCard: PollCard by lazy { PollCardArgumentFunction(this)() }
    /** The poll, under the name the view bindings read it by. */
    val card: PollCard get() = pollCard

    override fun onSetupParent(onComplete: MNAction)
    {
        LoadingDialog.showDark()
        // Registers one tab a choice, then completes.
        ChatFragmentConsumer(this, onComplete, 11).accept(null)
    }

    override fun onPopulateParent()
    {
        setTitle(resolveString(R.string.public_responses))
        setTitleLeftBackOrDismiss()
        val choices = pollCard.choices.rawDataList
        val selected = requireArguments().getInt("selected_choice_index", 0)
        choices.getOrNull(selected)?.let { switchToChild(it.id) }
    }
}
