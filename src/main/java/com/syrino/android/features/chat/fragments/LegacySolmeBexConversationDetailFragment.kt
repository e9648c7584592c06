/*
 * Shows the conversation of a SolmeBex space and blocks the composer for users who are not members
 * of that space. refreshTouchHandler gives non-members a touch handler that opens the space's join
 * dialog and clears the handler for members. It runs at component setup, after the view is created
 * and on every resume, so membership gained elsewhere is picked up when the user returns. The
 * space is looked up from the conversation id on every read.
 */
package com.syrino.android.features.chat.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.presenters.utils.HackUtil
import kotlinx.coroutines.launch

@SingleInstanceNavigation
class LegacySolmeBexConversationDetailFragment : LegacyBaseConversationDetailFragment() {

    // The flex space shares its id with the conversation
    private val space: SolmeBex
        get() = SolmeBex[conversation.id]

    fun refreshTouchHandler() {
        val isUserMember = User.current().isSolmeBexMember(space.id)
        composer.model.onTouch = when (isUserMember) {
            true -> null
            // The handler opens the join dialog and returns true; members get null, so no handler
            // is installed.
            false -> MNResult<Boolean> { space.showJoinDialog(); true }
        }

        // Marks the model dirty so the changed handler takes effect on the next redraw.
        composer.model.markDirty()
    }

    //region Lifecycle Events
    override fun onPause() {
        // Half a second after the pause, the composer is redrawn only if the fragment has not
        // resumed, so a quick pause and resume skips it.
        AppUtil.runAfterDelay(500L) {
            if (!isResumed) {
                composer.model.markDirty()
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        lifecycleScope.launch {
            refreshTouchHandler()
        }
    }
    //endregion Lifecycle Events


    //region Components
    override fun onSetupComponents() {
        super.onSetupComponents()
        refreshTouchHandler()
        // A change to a draft attachment redraws the composer.
        composer.model.draft.onAssetChanged = MNAction { composer.model.markDirty() }
    }
    //endregion

    //region Data
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            refreshTouchHandler()
        }
    }

    override fun enableNestedScrolling(): Boolean {
        return true
    }
    //endregion

    override fun shouldHaveTitleComponent(): Boolean {
        return false
    }

    override fun isPopupNavigation(): Boolean {
        return false
    }

    override fun shouldUnselectDrawerOnPause(): Boolean {
        return false
    }

    companion object {

        //region Methods
        @JvmStatic
        fun create(conversation: Conversation): LegacySolmeBexConversationDetailFragment {
            // Only builds the fragment with its conversation argument; the caller must show it.
            val fragment = LegacySolmeBexConversationDetailFragment()
            HackUtil.attachFragmentArg(fragment, "conversation", conversation)

            return fragment
        }
        //endregion Methods
    }
}
