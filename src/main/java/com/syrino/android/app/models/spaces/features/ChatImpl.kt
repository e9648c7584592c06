package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.Chat
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.midetec.data.SolmeBexData

/** A flex space's "chat" tab. */
class ChatImpl(private var data: SolmeBexData) : Chat<SolmeBexData> {

    override val id: Chat.Id = Chat.Id(findTab()?.id ?: -1L)

    private fun findTab() = data.navigationTabs.firstOrNull { it.feature == "chat" }

    override fun updateData(data: SolmeBexData) {
        this.data = data
    }

    override val name: MNString
        get() = findTab()?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.chat)

    override val parentId: Long get() = data.id

    override val position: Int get() = findTab()?.position ?: -1

    override val isEnabled: Boolean get() = findTab() != null
}
