/*
 * Handles composer and menu events on the post detail screen, with the branch chosen by the number
 * given at construction. The branches post the draft comment, refresh the view on a space update,
 * show the members-not-mentioned popup, or act on a more-menu result. Each branch casts its
 * argument to the type it expects, so an argument of the wrong type throws ClassCastException.
 */
package com.syrino.android.features.feed.screens

import android.content.Intent

import callbacks.ComposerBarCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.content.posts.screens.MembersNotMentionedPopup
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.models.utils.MoreMenuResult

import java.io.Serializable

import com.syrino.android.data.json.MemberData
import timber.log.Timber

class PostDetailEditorConsumer(
    private val fragment: PostDetailFragment,
    private val action: Int
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(arg: Any) {
        when (action) {
            0 -> {
                arg as ComposerBarModel
                Timber.d("Editor Post Button Clicked...")

                // While a commit is in progress, further taps are ignored. Otherwise the bar is
                // marked busy before commitDraft starts, and the ComposerBarCallback receives that
                // same model.
                if (!fragment.commitInProgress) {
                    arg.markBusy()
                    fragment.commitDraft(true, ComposerBarCallback(arg, 9))
                }
            }
            1 -> {
                arg as SolmeBex
                // The SolmeBex value only selects this branch; the fragment receives an Intent
                // whose "Key::update_view" extra is true.
                fragment.updateViewIfReady(Intent().apply { putExtra("Key::update_view", true) })
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                arg as ArrayList<MemberData>
                Timber.d("Launching Members Not Mentioned Popup...")

                val requestId = MembersNotMentionedPopup.showAppropriateDialog(arg)
                // Each showing overwrites whatever pendingRequestId the fragment held before.
                fragment.pendingRequestId = requestId
            }
            else -> {
                arg as MoreMenuResult
                // Any menu action other than the ones listed here has no effect.
                when (arg.getMenuAction()) {
                    MoreMenuResult.UPDATED -> {
                        fragment.recyclerAdapter.notifyDataSetChanged()
                    }
                    MoreMenuResult.COMMENT -> {
                        fragment.goScrollToComment()
                    }
                    MoreMenuResult.EDIT -> {
                        PostFragment.fromPostCard(fragment.postCard).show()
                    }
                    MoreMenuResult.DELETE,
                    MoreMenuResult.HIDE -> {
                        // Clears the draft, and takes the deleted or hidden post out of the feeds, before leaving the screen.
                        DraftComment.clear()
                        app.deferred2.TargetedAction(fragment.postCard, 11).run()
                        FragmentNavigator.handleBackPressed()
                    }
                }
            }
        }
    }
}
