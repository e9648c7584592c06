/*
 * Builds a SpaceMembersFragment from the host's primarySpaceContext and the adapter's
 * lazyMemberListType value. The getter runs on each invoke, so both are read at call time rather
 * than when the factory is constructed.
 */
package solmebex

import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment

@Suppress("UNCHECKED_CAST")
class SpaceMembersFragmentFactory(
    private val fragment: SolmeBexFragment,
    private val owner: SolmeBexFragmentAdapter
) :
    () -> SpaceMembersFragment
{
    override operator fun invoke(): SpaceMembersFragment = createSpaceMembersFragment

    val createSpaceMembersFragment: SpaceMembersFragment
        get() = SpaceMembersFragment.create(
            fragment.primarySpaceContext,
            owner.lazyMemberListType.value
        )
}
