package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of BadgeFlowComponent: badges flowing over lines, shown a page at a time (pageSize
 * badges); "more" steps to the next page and wraps back to the first after the last.
 */
class BadgeFlowModel : BaseComponentModel<BadgeFlowModel>() {

    val badges: MutableList<BadgeModel> = ArrayList()
    var pageSize = DEFAULT_PAGE_SIZE
    var page = 0
        private set
    /** Run by the "see all" link. */
    var seeAllHandler: MNAction = MNAction { }

    val pageCount: Int
        get() = if (badges.isEmpty()) 1 else (badges.size + pageSize - 1) / pageSize

    fun hasMorePages(): Boolean = pageCount > 1

    /** The badges of the current page. */
    val currentPageBadges: List<BadgeModel>
        get() = badges.drop(page * pageSize).take(pageSize)

    fun addBadge(vararg badge: BadgeModel): BadgeFlowModel {
        badges.addAll(badge)
        return this
    }

    fun nextPage(): BadgeFlowModel {
        page = (page + 1) % pageCount
        return this
    }

    companion object {
        const val DEFAULT_PAGE_SIZE = 12
    }
}
