/*
 * When applied, writes the model to the privacyBadge of the populator's holder rather than to the
 * BadgeView it receives.
 */
package com.syrino.android.features.carousel.populators

import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.views.BadgeView

class SolmeBexPrivacyBadgeBinder(
    private val populator:  DiscoveryCardSolmeBexPopulator,
    private val model: BadgeModel
) : (BadgeView) -> Unit {
    override fun invoke(b: BadgeView) {
        populator.mHolder.privacyBadge.setBadgeModel(model)
    }
}
