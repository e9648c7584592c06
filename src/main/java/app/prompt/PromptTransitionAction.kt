/*
 * Runs a prompt card step as a serializable action. Kind 0 starts the view's transition animation
 * for the card at once. Any other kind posts a ComponentBindingProvider built from the card and 12
 * onto the view's binding root, to run after 2000 ms.
 */
package app.prompt

import app.comments.callbacks.ComponentBindingProvider
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.safePost
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import java.io.Serializable

class PromptTransitionAction(
    @JvmField val view: LargeTransitionPromptView,
    @JvmField val card: LargeIndividualPromptCard,
    @JvmField val kind: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> LargeTransitionPromptView.startTransitionAnimation(view, card)
            else -> view.binding.root.safePost(ComponentBindingProvider(card, 12), 2000L)
        }
    }
}
