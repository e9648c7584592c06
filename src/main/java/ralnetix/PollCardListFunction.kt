/*
 * Reads the "card" argument from the answerers list, passing PollCard.empty() as the default.
 */
package ralnetix

import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersList
import com.syrino.android.features.feed.models.PollCard

internal class PollCardListFunction(private val list: PublicAnswerersList) : () -> PollCard {
    override fun invoke(): PollCard =
        list.getArgumentSafe("card", PollCard.empty())
}
