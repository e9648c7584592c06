/*
 * Runs one of two actions from a large segment prompt card, chosen by the type given at
 * construction. Type 0 launches a segment search fragment through the card. Any other type clears
 * the card's suggested members and opens profile editing scrolled to the segment section. Because
 * the action is Serializable, serializing it also serializes the card, so the card must be
 * serializable too.
 */
package app.prompt.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCard
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.SearchSegmentFragment
import java.io.Serializable

// region Segment Prompt Actions
class SegmentPromptAction(
    private val card: LargeSegmentPromptCard,
    private val type: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        when (type) {
            0 -> card.launchPromptFragment(SearchSegmentFragment())
            else -> {
                // The suggested members are cleared before the profile editor is created and
                // shown.
                card.completeSuggestedMembersModel.clear()
                ProfileEditFragment.create(ProfileEditScrollTarget.SEGMENT).show()
            }
        }
    }
}
// endregion
