package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.Person
import com.syrino.android.features.members.screens.GeneralMembersListFragment

/** The member lists tied to a person on the profile screen (GeneralMembersListFragment.ListType values). */
object LegacyAssociationMembersContext {
    /** Who follows the person; the legacy profile passes the same value with its followers title. */
    const val MEMBERSHIP_OPTION_FOLLOWERS: Int = 2
    /** Whom the person follows. */
    const val MEMBERSHIP_OPTION_FOLLOWING: Int = 1
}

/** Opens the list of [member]'s associated members picked by [membershipSelection], under [title]. */
class ShowAssociationMembersAction(
    private val member: Person,
    private val title: String,
    private val membershipSelection: Int,
) : () -> Unit {
    override fun invoke() {
        invokeForResult()
    }

    /** Shows the list and returns the request id its result comes back under. */
    fun invokeForResult(): String = FragmentNavigator.showFragmentForResult(
        GeneralMembersListFragment.forAssociation(member.id, title, membershipSelection)
    )
}
