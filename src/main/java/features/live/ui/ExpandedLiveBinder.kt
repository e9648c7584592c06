/*
 * Fills the expanded live header of an item component. The indicator gets a live badge, and the
 * presence view shows the participants icon next to the space's abbreviated viewer count.
 */
package features.live.ui

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.models.view.BadgeModel

class ExpandedLiveBinder(
    @JvmField val component: GlobalLiveItemComponent,
) : Function1<Any?, Any> {
    /**
     * The argument is not read; every value comes from the component's model.
     */
    override fun invoke(view: Any?) {
        component.binding.expandedLiveIndicator.setBadgeModel(BadgeModel.createLiveBadge())
        component.binding.expandedLivePresence.run {
            setIcon(R.drawable.participants_icon_16)
            // ifDarkLight chooses between white and semantic_placeholder by the current theme.
            setIconColor(MNColor.white.ifDarkLight(MNColor.semantic_placeholder))
            text = component.model.liveSpace.abbreviatedCount
            setTextIconMarginRes(R.dimen.pixel_6dp)
            setTextPosition(1)
            setTextStyle(R.style.TextStyle5_White_Bold)
        }
    }
}
