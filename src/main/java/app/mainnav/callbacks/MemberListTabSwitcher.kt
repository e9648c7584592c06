/*
 * Applies a stored member list type once a fragment arrives: a members screen switches to that
 * tab, and then onComplete runs.
 */
package app.mainnav.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber

class MemberListTabSwitcher(
    private val space: SolmeBex,
    private val listType: SpaceMembersFragment.MemberListType,
    private val onComplete: MNAction
) : (MBFragment) -> Unit {
    override fun invoke(fragment: MBFragment) {
        Timber.d("'${this.space.name}' Switching to member list tab: $listType")
        val membersFragment = fragment as? SpaceMembersFragment

        // Any other fragment type is left unchanged, yet the completion action below still runs.
        membersFragment?.switchToTab(listType)
        this.onComplete.run()
    }
}
