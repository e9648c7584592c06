package com.syrino.android.features.chat.component.start

import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.Person
import com.syrino.android.ui.components.SelectableMemberModel

/** A member that can be picked for a new chat. */
class ChatSelectableMemberModel : SelectableMemberModel() {

    companion object {
        @JvmStatic
        fun create(member: PersonThinData): ChatSelectableMemberModel =
            ChatSelectableMemberModel().apply { memberData = member }

        @JvmStatic
        fun create(member: MemberData): ChatSelectableMemberModel = create(Person.create(member).toPersonThin())
    }
}
