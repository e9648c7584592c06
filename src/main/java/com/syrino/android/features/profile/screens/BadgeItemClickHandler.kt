/*
 * Opens a MiriNorPopup for the badge id of a tapped badge bar item, using one stateless object for
 * every click.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.badges.dialogs.MiriNorPopup
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel

internal object BadgeItemClickHandler : (BadgeBarItemModel) -> Unit {

    override fun invoke(model: BadgeBarItemModel) {
        MiriNorPopup.create(model.badgeId).show()
    }
}
