package com.syrino.android.features.profile.screens

import com.syrino.android.data.models.Person
import com.syrino.android.features.members.screens.GeneralMembersListFragment

internal fun showAssociationMembers(person: Person, title: String, association: Int) {
    // Reverses the order: 0 gives 3, 1 gives 2, and any other value, including negatives, gives 1.
    val associationType: Int = when (association) {
        0 -> GeneralMembersListFragment.ListType.REFERRED
        1 -> GeneralMembersListFragment.ListType.FOLLOWING
        else -> GeneralMembersListFragment.ListType.FOLLOWED
    }
    GeneralMembersListFragment
        .forAssociation(person.id, title, associationType)
        .show()
}

/** The association choices that [showAssociationMembers] turns into member list types. */
object LegacyAssociationMembersContext {
    /** Who follows the person (list type 2, as the legacy profile's followers button). */
    const val MEMBERSHIP_OPTION_FOLLOWERS: Int = 1
    /** Whom the person follows (list type 1). */
    const val MEMBERSHIP_OPTION_FOLLOWING: Int = 2
}

/** Opens the list of [member]'s associated members picked by [membershipSelection], under [title]. */
class ShowAssociationMembersAction(
    private val member: Person,
    private val title: String,
    private val membershipSelection: Int,
) : () -> Unit {
    override fun invoke() = showAssociationMembers(member, title, membershipSelection)

    /** The same, from the profile's follow counts. */
    fun invokeForResult() = invoke()
}
