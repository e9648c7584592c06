package com.syrino.android.features.search.models

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import timber.log.Timber

/**
 * Model of a member search result, read in the context of the space being searched.
 */
class SearchResultMemberModel : BaseComponentModel<SearchResultMemberModel>() {
    private var member = MemberData()
    private var context: OwnableSpace = Network.current()

    val memberData: MemberData get() = member
    val spaceContext: OwnableSpace get() = context

    fun setMemberData(data: MemberData?) = apply { member = data ?: MemberData() }
    fun setSpaceContext(spaceContext: OwnableSpace) = apply { context = spaceContext }

    /** Opens the member's profile. */
    fun action() {
        Timber.d("Launching Member Profile " + memberData.id)
        FragmentNavigator.showFragment(ProfileFragment.createForUser(memberData.id))
    }
}
