package com.syrino.android.data.models.people

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.shared.Avatar

/**
 * The members picked for a new chat; a group chat holds at most the configured number.
 */
class ChatSelectedMemberPresence(avatars: List<Avatar>) : SelectedMemberPresence(avatars)
{
    override val maxCount: Int get() = AppConfig.maxGroupConversationMembers

    val memberDataList: List<MemberData>
        get() = avatars.map { avatar -> MemberData().also { it.id = avatar.id; it.avatarUrl = avatar.avatarUrl; it.fullName = avatar.person.fullName; it.enabledFeatures = avatar.person.enabledFeatures } }
}
