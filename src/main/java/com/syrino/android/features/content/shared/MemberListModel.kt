package com.syrino.android.features.content.shared

import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One row of a member list: the member, the space it is listed in, and whether it is expanded. */
class MemberListModel : BaseComponentModel<MemberListModel>()
{
    var member: MemberData = MemberData()
        private set
    var space: Space? = null
        private set
    /** When the member joined, for lists that show it; empty otherwise. */
    var joinedText: MNString = MNString.EMPTY
        private set
    var spaceIdContext: Long = -1L
    var isExpanded: Boolean = false

    @JvmOverloads
    fun setMember(member: MemberData, space: Space?, joined: MNString = MNString.EMPTY): MemberListModel = apply {
        this.member = member
        this.space = space
        this.joinedText = joined
    }
}
