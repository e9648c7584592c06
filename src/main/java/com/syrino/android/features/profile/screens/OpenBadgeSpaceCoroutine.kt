package com.syrino.android.features.profile.screens

import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.midetec.data.SolmeBexMicroData
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.utils.sendNavigationCommand

/**
 * Coroutine action for a space badge.
 * Navigates to the space or flex space the badge is tagged with.
 */
class OpenBadgeSpaceCoroutine(
    private val badge: BadgeModel
) {
    suspend operator fun invoke() {
        // Only Space and SolmeBexMicroData tags carry a space id. Any other tag, null included,
        // yields no id.
        val spaceId: Long? = when (val tag = badge.getTag()) {
            is Space -> tag.id
            is SolmeBexMicroData -> tag.id
            else -> null
        }
        // A badge without a navigable tag does nothing instead of sending a navigation command.
        if (spaceId != null) {
            sendNavigationCommand(NavigateToSpace(spaceId))
        }
    }
}
