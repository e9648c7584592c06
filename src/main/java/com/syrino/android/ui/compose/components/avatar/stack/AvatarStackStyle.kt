package com.syrino.android.ui.compose.components.avatar.stack

/** The size of a stack's avatars and how far they overlap. */
interface AvatarStackStyle {
    val size: AvatarStackSize
    val spacing: AvatarStackSpacing
}

fun AvatarStackStyle(size: AvatarStackSize, spacing: AvatarStackSpacing): AvatarStackStyle =
    AvatarStackStyleImpl(size, spacing)

/** The stack beside a message's replies button. */
val RepliesStackStyle: AvatarStackStyle = AvatarStackStyle(AvatarStackSize.TINY, AvatarStackSpacing.MEDIUM)

/** The stack at the start of a conversation's subtitle. */
val SubtitleAvatarStackStyle: AvatarStackStyle = AvatarStackStyle(AvatarStackSize.XTINY, AvatarStackSpacing.MEDIUM)
