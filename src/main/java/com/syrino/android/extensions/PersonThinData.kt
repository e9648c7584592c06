/*
 * Builds the attribution label shown for a person. The label is the role's silo name, taken from a
 * space, plus the person's segment title joined through a bullet template when segments apply. The
 * role lookup logs a null role to the server and treats it as contributor. The deprecated fallback
 * variants swap an invalid space for the current network before delegating.
 */
package com.syrino.android.extensions

import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.presenters.utils.Log

fun PersonThinData.getAttributionTitle(
    spaceContext: OwnableSpace = Network.current()
): MNString {
    // The role name is resolved against spaceContext, but the segment check below reads flags from
    // Network.current() rather than from spaceContext.
    val roleSilo = getRoleSiloName(spaceContext)

    // With a segment, the role silo and the segment title are joined, for example a host name and
    // a segment title separated by a bullet.
    return if (hasSegment()) {
        MNString.fromStringRes(
            R.string.bullet_conjunction_template,
            roleSilo,
            this.segment.title,
        )
    } else {
        roleSilo
    }
}

fun PersonThinData.hasSegment(): Boolean {
    // Both the SEGMENTS flag must be on and the title must be non-blank. A whitespace-only title
    // counts as no segment.
    return Network.current().isFeatureFlagEnabled(FeatureFlag.SEGMENTS) &&
            this.segment.title.isNotBlank()
}

fun PersonThinData.getRoleSiloName(spaceContext: OwnableSpace = Network.current()): MNString {
    val role = this.membership.role
    val roleSilo =
        when (role) {
            null -> {
                // A null role is reported rather than thrown, and the label then falls back to the
                // contributor silo name.
                Log.toServer(
                    Log.Label.UNEXPECTED_FAULT,
                    "Unexpected null role for PersonThinData",
                )
                spaceContext.contributorSiloName
            }

            UserRole.HOST -> spaceContext.hostSiloName
            UserRole.MODERATOR -> spaceContext.moderatorSiloName
            UserRole.CONTRIBUTOR -> spaceContext.contributorSiloName
        }

    // The silo name is wrapped as a literal string, not a resource.
    return MNString.fromString(roleSilo)
}

@Deprecated(
    "Tech Debt. Temporary/incomplete solution.",
    ReplaceWith("getAttributionTitle(spaceContext = ownableSpace)"))
fun PersonThinData.getAttributionTitleWithFallback(spaceId: Long): MNString {
    // The space is looked up by id and then checked for validity by the overload below.
    return getAttributionTitleWithFallback(OwnableSpace.get(spaceId))
}

@Deprecated(
    "Tech Debt. Temporary/incomplete solution.",
    ReplaceWith("getAttributionTitle(spaceContext = ownableSpace)"))
fun PersonThinData.getAttributionTitleWithFallback(
    spaceContext: OwnableSpace = Network.current(),
): MNString {
    // An invalid space is replaced by the current network, so the label always comes from some
    // space.
    val validSpace = if (spaceContext.isNotValid()) Network.current() else spaceContext
    return getAttributionTitle(spaceContext = validSpace)
}
