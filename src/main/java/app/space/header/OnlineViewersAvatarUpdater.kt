/*
 * Fills a stacked avatar row with the online live space's viewers, up to a maximum, and sets the
 * row to tiny, loosely spaced avatars.
 */
package app.space.header

import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.ui.views.StackedAvatarView

class OnlineViewersAvatarUpdater(
    private val maxViewersCount: Int,
    private val component: SpaceHeaderComponent,
) : ((StackedAvatarView) -> Unit) {

    override fun invoke(view: StackedAvatarView) {
        // take keeps list order and returns fewer items when there are fewer viewers, so a max of
        // 3 with 5 viewers shows the first 3. A negative max makes take throw.
        val avatarModels =
            component.model.onlineLiveSpace.viewers
                .take(maxViewersCount)
                .map {
                    AvatarUrlItem(
                        avatarUrl = it.avatarUrl,
                    )
                }

        view.setAvatars(avatarModels)
        view.size = StackedAvatarView.Size.TINY
        view.spacing = StackedAvatarView.Spacing.LOOSE
    }
}
