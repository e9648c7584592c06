package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.view.BadgeModel

/**
 * One or more badges in a title bar gutter. A tap on a single badge goes to the badge click
 * listener with that badge; a tap on the whole item goes to the click handler.
 */
class BadgeGutterModel : BaseGutterModel<BadgeGutterModel>() {

    var badges: List<BadgeModel> = emptyList()
        private set
    private var badgeClickListener: MNConsumer<BadgeModel>? = null

    fun setBadge(badge: BadgeModel): BadgeGutterModel = setBadges(listOf(badge))

    @JvmName("changeBadges")
    fun setBadges(badges: List<BadgeModel>): BadgeGutterModel {
        this.badges = ArrayList(badges)
        return this
    }

    fun setOnBadgeClickListener(listener: MNConsumer<BadgeModel>?): BadgeGutterModel {
        badgeClickListener = listener
        return this
    }

    fun signalBadgeClick(badge: BadgeModel) {
        MNCallback.safeInvoke(badgeClickListener, badge)
    }
}
