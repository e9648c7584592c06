package com.syrino.android.features.chat.component.detail

import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Model of ChatTypingComponent: the members typing in the conversation right now. */
class ChatTypingModel : BaseComponentModel<ChatTypingModel>() {

    private val typingUsers = mutableListOf<MemberData>()

    val anyUsersTyping: Boolean get() = typingUsers.isNotEmpty()

    fun removeTypingUser(user: MemberData) {
        typingUsers.removeAll { it.id == user.id }
    }
}
