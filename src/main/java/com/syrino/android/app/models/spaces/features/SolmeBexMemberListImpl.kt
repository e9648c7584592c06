package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.midetec.data.SolmeBexData

/** A flex space's "member_list" tab. */
class SolmeBexMemberListImpl(private var data: SolmeBexData) : MemberList<SolmeBexData> {

    override val id: MemberList.Id = MemberList.Id(findTab()?.id ?: -1L)

    private fun findTab() = data.navigationTabs.firstOrNull { it.feature == "member_list" }

    override fun updateData(data: SolmeBexData) {
        this.data = data
    }

    override val name: MNString
        get() = findTab()?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.members)

    override val parentId: Long get() = data.id

    override val position: Int get() = findTab()?.position ?: -1

    override val isEnabled: Boolean get() = findTab() != null
}
