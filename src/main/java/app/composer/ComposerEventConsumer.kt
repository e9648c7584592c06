/*
 * Handles several composer events through one consumer type. The mode given at construction tells
 * how to read the untyped argument: a poll choice component, an Editable, an Int progress or a
 * Boolean. The poll branches refresh the draft's dirty state after editing its choice list. The
 * text branch also drives the question mark and a delayed link lookup.
 */
package app.composer

import android.text.Editable
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.isVisible
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftQuickPost
import app.dispatch.MultiplexLambda
import app.tasks.DelayedActionRunnable
import androidx.core.os.HandlerCompat
import java.io.Serializable

class ComposerEventConsumer : MNConsumer<Any>, Serializable {

    val composer: ComposerComponent
    val mode: Int

    constructor(composer: ComposerComponent, mode: Int) : super() {
        this.composer = composer
        this.mode = mode
    }

    public override fun acceptThrows(p1: Any?) {
        when (mode) {
            0 -> {
                // A poll choice was added: give it a fresh choice and register it on the poll
                val model = (p1 as? PollChoiceComponent)?.model
                if (model != null) {
                    val data = ChoiceData()
                    // The id comes from the new ChoiceData's own hash code, turned into decimal
                    // text.
                    data.id = data.hashCode().toString()
                    model.choice = data
                    // A draft that is not a poll keeps no choice list, so the choice is set on the
                    // model but not registered anywhere.
                    val poll = composer.model.draftPost as? DraftPoll
                    if (poll != null) {
                        poll.choicesList.add(model.choice)
                        poll.refreshDirtyState()
                    }
                }
            }
            1 -> {
                // A poll choice was removed
                val choice = (p1 as? PollChoiceComponent)?.model?.choice
                val poll = composer.model.draftPost as? DraftPoll
                if (poll != null) {
                    // The draft's dirty state is recomputed after the removal whether or not the
                    // choice was found in the list.
                    poll.choicesList.remove(choice)
                    poll.refreshDirtyState()
                }
            }
            2 -> {
                val editable = p1 as Editable
                composer.binding.contentInputLimit.toggleVisibilityWithAction(
                    composer.model.showInputLimit,
                    MultiplexLambda(composer, editable, 21)::invoke
                )
                val draftPost = composer.model.draftPost
                // While the composer is populating, only the limit indicator updates, so loading
                // existing text neither rewrites the draft nor starts a lookup.
                if (!composer.isPopulating) {
                    draftPost.updateContent(composer.binding.contentEditText.textWithMentionAnchors)
                    // The question mark is appended at most once per draft, for polls and question
                    // quick posts; the flag stores whether appendQuestionMark reported success.
                    if (!draftPost.hasAddedQuestionMark && (draftPost is DraftPoll
                                || draftPost is DraftQuickPost && draftPost.isQuestion())) {
                        draftPost.hasAddedQuestionMark = composer.binding.contentEditText.appendQuestionMark()
                    }
                    // A lookup is scheduled only for a non-question quick post whose link is
                    // pending but not yet resolved.
                    if (!draftPost.hasResolvedLink && draftPost.hasPendingLink
                        && draftPost is DraftQuickPost && !draftPost.isQuestion()) {
                        // Debounce link resolution while the user keeps typing
                        composer.binding.linkSpinner.visible()
                        // Removing the link action posted with this composer as its token restarts
                        // the 3 second wait on each keystroke; nothing else on the handler is dropped.
                        composer.rootView.handler.removeCallbacksAndMessages(composer)
                        // Example: keystrokes at 0 ms and 2000 ms leave one pending action, which
                        // runs at 5000 ms.
                        HandlerCompat.postDelayed(composer.rootView.handler, DelayedActionRunnable(draftPost, composer, 6), composer, 3000L)
                    } else {
                        val linkSpinner = composer.binding.linkSpinner
                        // A link that is still pending, as in a question post, leaves the spinner
                        // as it is.
                        if (linkSpinner.isVisible() && !draftPost.hasPendingLink) {
                            composer.binding.linkSpinner.gone()
                        }
                    }
                }
            }
            3 -> {
                // The same percentage goes to the attachment preview and to the draft so both show the
                // same value.
                val progress = p1 as Int
                composer.attachmentComposite.model.uploadProgress = progress
                composer.model.draftPost.uploadAssetProgressPercentage = progress
            }
            4 -> composer.refreshMentions()
            else -> {
                // The remaining modes expect a Boolean captions setting, which only quick post
                // drafts keep.
                val enabled = p1 as Boolean
                val post = composer.model.draftPost as? DraftQuickPost
                if (post != null) {
                    post.captionsEnabled = enabled
                }
            }
        }
    }


}
