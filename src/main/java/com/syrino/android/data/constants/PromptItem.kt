/*
 * Turns a prompt item key into display text. Every key but SEGMENT maps to a fixed string
 * resource, while SEGMENT reads a name from the current network. Unknown keys and EMPTY give
 * MNString.EMPTY.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString

/**
 * Unlike most constant sets beside it, this list includes EMPTY, so the empty string counts as a
 * permitted value.
 */
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    PromptItem.EMPTY,
    PromptItem.AVATAR,
    PromptItem.MINI_BIO,
    PromptItem.NOTIFICATION,
    PromptItem.INTRODUCTION,
    PromptItem.LOCATION,
    PromptItem.SEGMENT
)
annotation class PromptItem
{
    companion object
    {
        const val EMPTY = ""
        const val AVATAR = "avatar"
        const val MINI_BIO = "bio"
        const val NOTIFICATION = "notifications"
        const val INTRODUCTION = "introduction"
        const val LOCATION = "location"
        const val SEGMENT = "segment"

        fun getDisplayString(item: String) = when (item) {
            AVATAR -> MNString.fromStringRes(R.string.prompt_avatar)
            MINI_BIO -> MNString.fromStringRes(R.string.prompt_bio)
            NOTIFICATION -> MNString.fromStringRes(R.string.prompt_notification)
            INTRODUCTION -> MNString.fromStringRes(R.string.prompt_introduction)
            LOCATION -> MNString.fromStringRes(R.string.prompt_location)
            // The result follows whatever Network.current() returns at call time, so the same key
            // can give different text on different networks.
            SEGMENT -> Network.current().segmentSiloName
            else -> MNString.EMPTY
        }
    }
}
