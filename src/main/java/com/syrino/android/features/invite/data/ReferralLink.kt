package com.syrino.android.features.invite.data

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.models.User

/**
 * A fetched referral link with the inviter's standing: who invites, how many members they have
 * referred so far and the level they work toward, as the signed-in user's data last held them.
 */
class ReferralLink(val url: String, user: User = User.current())
{
    val inviterName: String = user.firstName
    val referrals: Int = user.referralCount
    val nextLevel: AmbassadorLevel = user.nextAmbassadorLevel

    /** The server hands out the link per space, so the link fetched for [space] is [url] itself. */
    @Suppress("UNUSED_PARAMETER")
    fun getSpaceLink(space: OwnableSpace): String = url
}
