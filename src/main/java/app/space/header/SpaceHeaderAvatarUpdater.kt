/*
 * Chooses the two image URLs of the header's dual avatar. The left slot shows the current
 * network's avatar. It is blank when hidden, or when the key is empty and the space is itself a
 * Network. The right slot shows the space's own avatar only when the key is empty.
 */
package app.space.header

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.ui.views.DualStackedAvatarView

class SpaceHeaderAvatarUpdater(
    private val component: SpaceHeaderComponent,
    private val avatarKey: String
) : ((DualStackedAvatarView) -> Unit) {

    override fun invoke(view: DualStackedAvatarView) {
        if (component.model.isLeftAvatarVisible) {
            view.setLeftImageUrl(when {
                avatarKey.isEmpty() && component.model.space is Network -> String.empty()
                else -> Network.current().run {
                    // With the dark brand assets flag on, the dark URL is used and the light one
                    // is the fallback when it is null. The right slot below follows the same rule
                    // for the space.
                    if (isFeatureFlagEnabled(FeatureFlag.DARK_MODE_BRAND_ASSETS))
                        darkAvatarUrl ?: lightAvatarUrl
                    else
                        lightAvatarUrl
                }
            })
        } else view.setLeftImageUrl(String.empty())

        view.setRightImageUrl(when {
            avatarKey.isEmpty() -> component.model.space.run {
                if (Network.current().isFeatureFlagEnabled(FeatureFlag.DARK_MODE_BRAND_ASSETS))
                    darkAvatarUrl ?: lightAvatarUrl
                else
                    lightAvatarUrl
            }
            else -> String.empty()
        })
    }
}
