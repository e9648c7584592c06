package com.syrino.android.features.invite.screens

import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.features.members.screens.GeneralMembersListFragment

/**
 * The members the current user referred, as the members list of the referred kind.
 */
object ReferralsFragment {
    /** [spaceId] is the space the ambassador level was shown for; the list is the user's own referrals. */
    @JvmStatic
    fun create(spaceId: Long): GeneralMembersListFragment =
        GeneralMembersListFragment.forAssociation(
            User.current().id,
            MNString.fromStringRes(R.string.ambassador_referrals).get(MBApplication.context),
            GeneralMembersListFragment.ListType.REFERRED
        )
}
