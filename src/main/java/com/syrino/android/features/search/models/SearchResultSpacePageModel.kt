package com.syrino.android.features.search.models

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.TagData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of a space page search result (post type 35): the page's post and the matched tag.
 */
class SearchResultSpacePageModel : BaseComponentModel<SearchResultSpacePageModel>() {
    private var post = PostData()
    private var tag = TagData()

    val postData: PostData get() = post
    val tagTypeData: TagData get() = tag

    fun setPostData(data: PostData?) = apply { post = data ?: PostData() }
    fun setTagTypeData(data: TagData?) = apply { tag = data ?: TagData() }

    /** Opens the space of the page on its space page feature. */
    fun navigateToProduct() {
        MBApplication.navigationBus.send(NavigateToSpace(postData.spaceTag.id, null, null, "space_page"), MBApplication.scope)
    }
}
