/*
 * Reads the "poll_card" argument from the fragment, passing PollCard.empty() to getArgumentSafe as
 * the default.
 */
package ralnetix

import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment
import com.syrino.android.features.feed.models.PollCard

internal class PollCardArgumentFunction(private val fragment: PublicAnswerersFragment) : () -> PollCard {
    override fun invoke(): PollCard =
        fragment.getArgumentSafe("poll_card", PollCard.empty())
}
