/*
 * Reads the member_list_type argument from the host fragment through getArgumentSafe, passing null
 * as the fallback. The cast types that null as MemberListType?, and invoke simply returns the
 * getter's result.
 */
package solmebex

import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment

@Suppress("UNCHECKED_CAST")
class MemberListTypeProvider(private val fragment: SolmeBexFragment) :
    () -> SpaceMembersFragment.MemberListType?
{
    override operator fun invoke(): SpaceMembersFragment.MemberListType? = memberListType

    val memberListType: SpaceMembersFragment.MemberListType?
        get() = fragment.getArgumentSafe("member_list_type", null as SpaceMembersFragment.MemberListType?)
}
