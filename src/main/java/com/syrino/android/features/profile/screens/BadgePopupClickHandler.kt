package com.syrino.android.features.profile.screens

import com.syrino.android.features.badges.dialogs.MiriNorPopup
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel

/** Badge click handler - shows badge detail popup */
object BadgePopupClickHandler : (BadgeBarItemModel) -> kotlin.Unit {
    override fun invoke(badge: BadgeBarItemModel) {
        // A new popup is created for each click, keyed only by the badge id.
        MiriNorPopup.create(badge.badgeId).show()
    }
}

/** The same badge bar tap under the name the legacy profile's builder uses. */
typealias ProfileBadgeBarCallback = BadgePopupClickHandler
