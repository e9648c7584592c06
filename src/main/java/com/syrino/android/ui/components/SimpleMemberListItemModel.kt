package com.syrino.android.ui.components

import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of SimpleMemberListItemComponent: the member a row shows.
 */
class SimpleMemberListItemModel : BaseComponentModel<SimpleMemberListItemModel>() {

    var memberData: MemberData? = null
        private set

    @JvmName("changeMemberData")
    fun setMemberData(member: MemberData?): SimpleMemberListItemModel {
        memberData = member
        return markDirty()
    }
}
