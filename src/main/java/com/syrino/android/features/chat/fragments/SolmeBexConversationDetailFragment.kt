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
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * Only one instance of this screen is kept on the navigation stack.
 */
@SingleInstanceNavigation
class SolmeBexConversationDetailFragment : BaseConversationDetailFragment() {

    /**
     * Looked up on every read, keyed by the conversation id, so it always reflects the current
     * SolmeBex for this conversation.
     */
    private val space: SolmeBex
        get() = SolmeBex.get(conversation.id)

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            ResumeCoroutine(
                component = this@SolmeBexConversationDetailFragment
            )
        }
    }

    override fun onPause() {
        // The drawer and menu refresh waits POST_PAUSE_DELAY (500 ms) after pause, so it runs
        // after whatever screen follows has started. The drawer's refresh restores the selection
        // for the active network and reloads its menu data.
        val drawer = getNavigationDrawerViewModel()
        AppUtil.runAfterDelay(POST_PAUSE_DELAY) {
            drawer?.refresh()
        }

        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnStartedCoroutine(
                fragment = this@SolmeBexConversationDetailFragment
            )
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        refreshTouchHandler()
        // Any asset change in the draft re-renders the composer.
        composer.model.draft.onAssetChanged = MNAction {
            composer.model.markDirty()
        }
    }

    /**
     * The drawer selection is not cleared here; onPause restores it after the delay instead.
     */
    override fun shouldUnselectDrawerOnPause(): Boolean = false

    override fun isPopupNavigation(): Boolean = false

    override fun shouldHaveTitleComponent(): Boolean = false

    override fun enableNestedScrolling(): Boolean = true

    // Only members of the space get the plain composer; everyone else gets a touch handler.
    /** A non-member's touch on the composer opens the join dialog and is consumed. */
    private fun handleTouchEvent(): Boolean {
        space.showJoinDialog()
        return true
    }

    fun refreshTouchHandler() {
        val model = composer.model
        val isMember = User.current().isSolmeBexMember(space.id)
        // A null handler leaves members with normal composer input; non-members have every touch
        // routed to handleTouchEvent.
        model.onTouch = when {
            isMember -> null
            else     -> MNResult<Boolean> {
                handleTouchEvent()
            }
        }
        // Re-render so the new touch behaviour takes effect right away.
        model.markDirty()
    }

    companion object {
        private const val POST_PAUSE_DELAY = 500L

        @JvmStatic
        fun create(conversation: Conversation, inputFocused: Boolean = false): SolmeBexConversationDetailFragment {
            val fragment = SolmeBexConversationDetailFragment()
            // Reuses any existing arguments bundle rather than replacing it.
            val arguments = fragment.arguments ?: Bundle()
            val values = linkedMapOf<String, Any>(
                "conversation" to conversation,
                "input_focused" to inputFocused
            )
            for ((key, value) in values) {
                // Every value must be Serializable or this cast throws; a Conversation and a
                // Boolean are both stored this way.
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
