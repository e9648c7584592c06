/*
 * Fills a stacked avatar view for one poll choice, using tiny avatars, the component's foreground
 * color for the separator icon, a limit of three avatars and the choice's tally as the original
 * count. If the current user is among the answerers, their avatar goes in the leading slot and is
 * left out of the stack; otherwise the leading slot is cleared.
 */
package app.polls

import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceComponent
import com.syrino.android.ui.views.PrefixedStackedAvatarView
import com.syrino.android.ui.views.StackedAvatarView

class PollChoiceAvatarBinder(
    val choice: ChoiceData,
    val component: PollMultipleChoiceComponent
) : (PrefixedStackedAvatarView) -> Unit {
    override fun invoke(view: PrefixedStackedAvatarView) {
        view.setSize(StackedAvatarView.Size.TINY)
        view.setSeparatorIconColor(component.model.foregroundColor.get(view))
        view.setMaxItemCount(3)
        view.setOriginalAvatarCount(choice.tally)

        // indexOfFirst returns -1 when no answerer is the current user, and only the first match
        // is taken out.
        val currentUserIndex = choice.answerers.indexOfFirst { it.isCurrentUser }

        // A copy, so removing the current user leaves choice.answerers unchanged.
        val restAnswerers = choice.answerers.toMutableList()

        // The current user's avatar is shown as the leading avatar, apart from the stack
        if (currentUserIndex > -1L) {
            val currentPersonAnswerer = choice.answerers[currentUserIndex]
            restAnswerers.removeAt(currentUserIndex)
            view.loadLeadingAvatar(currentPersonAnswerer.avatarUrl)
        } else {
            view.clearLeadingAvatar()
        }

        view.setAvatars(
            restAnswerers.map { AvatarUrlItem(it.avatarUrl) }
        )
    }
}
