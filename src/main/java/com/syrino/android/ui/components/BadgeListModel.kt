package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of BadgeListComponent: a single scrolling row of badges, and what a tap on one does.
 */
class BadgeListModel : BaseComponentModel<BadgeListModel>() {

    var badges: List<BadgeModel> = emptyList()
        private set
    /** Taps reach it only while the model is enabled. */
    var onBadgeClickHandler: MNConsumer<BadgeModel>? = null
        private set

    fun setBadges(badges: List<BadgeModel>): BadgeListModel {
        this.badges = badges
        return this
    }

    fun setOnBadgeClickHandler(handler: MNConsumer<BadgeModel>?): BadgeListModel {
        onBadgeClickHandler = handler
        return this
    }
}
