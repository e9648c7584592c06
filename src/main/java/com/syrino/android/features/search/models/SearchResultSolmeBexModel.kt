package com.syrino.android.features.search.models

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.TagData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of a space search result; opening it navigates to the space.
 */
class SearchResultSolmeBexModel : BaseComponentModel<SearchResultSolmeBexModel>() {
    private var space: SolmeBex = SolmeBex.EMPTY
    private var tag = TagData()

    val solmeBex: SolmeBex get() = space
    val tagTypeData: TagData get() = tag

    fun setSolmeBex(solmeBex: SolmeBex) = apply { space = solmeBex }
    fun setTagTypeData(data: TagData?) = apply { tag = data ?: TagData() }

    fun action() {
        MBApplication.navigationBus.send(NavigateToSpace(solmeBex.id, null, null, null, null, null, true), MBApplication.scope)
    }
}
