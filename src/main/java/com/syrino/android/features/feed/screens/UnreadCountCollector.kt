/*
 * Writes a new unread count into the help-center button model and then marks that model dirty.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.ui.components.NavigationButtonModel

suspend fun MemberFeedFragment.collectUnreadCount(indicatorCount: Int) {
    val model: NavigationButtonModel = helpCenterButton.model
    model.indicatorCount = indicatorCount
    model.markDirty()
}
