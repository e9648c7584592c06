package com.syrino.android.features.chat.compose.models

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize

/**
 * The attribution above a message: the sender's avatar, name and time, shown only where a new
 * set of messages starts, and the date separator above it.
 */
class ChatHeaderModel(
    shouldDisplayHeader: Boolean,
    timeSeparator: Boolean,
    avatarModel: SingleAvatarModel,
    userName: String,
    createdAt: String,
    avatarSize: SingleAvatarSize = SingleAvatarSize.TINY,
) {
    /** The previews' form: a thread preview gets the small avatar and no date separator. */
    constructor(isThreadPreview: Boolean, showAvatar: Boolean, avatarModel: SingleAvatarModel, name: String, date: String) :
            this(showAvatar, false, avatarModel, name, date, if (isThreadPreview) SingleAvatarSize.MICRO else SingleAvatarSize.TINY)

    val showAttribution: Boolean = shouldDisplayHeader
    val showTimeSeparator: Boolean = timeSeparator
    val singleAvatarModel: SingleAvatarModel = avatarModel
    val userFullName: String = userName
    val timeStamp: String = createdAt
    val singleAvatarSize: SingleAvatarSize = avatarSize
}
