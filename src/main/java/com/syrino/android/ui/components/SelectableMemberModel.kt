package com.syrino.android.ui.components

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of SelectableMemberListItemComponent: a member in a list that can be picked, with a check
 * box shown while several members can be picked at once.
 */
open class SelectableMemberModel : BaseComponentModel<SelectableMemberModel>() {

    var memberData: PersonThinData = PersonThinData()
    @set:JvmName("assignSelected")
    var isSelected = false
    var isMultiSelectEnabled = false
        private set

    @JvmName("changeMultiSelectEnabled")
    fun setMultiSelectEnabled(enabled: Boolean): SelectableMemberModel {
        isMultiSelectEnabled = enabled
        return this
    }

    /** Also takes the member and its selection. */
    override fun copy(source: SelectableMemberModel) {
        super.copy(source)
        memberData = source.memberData
        isSelected = source.isSelected
        isMultiSelectEnabled = source.isMultiSelectEnabled
    }
}
