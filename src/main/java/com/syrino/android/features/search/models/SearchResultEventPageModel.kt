package com.syrino.android.features.search.models

import android.net.Uri
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.TagData
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of an event page search result (post type 36), shown in the article row; what the row
 * shows is worked out from the post and the matched tag.
 */
class SearchResultEventPageModel : BaseComponentModel<SearchResultEventPageModel>() {
    private var post = PostData()
    private var tag = TagData()

    val postData: PostData get() = post
    val tagTypeData: TagData get() = tag

    fun setPostData(data: PostData?) = apply { post = data ?: PostData() }
    fun setTagTypeData(data: TagData?) = apply { tag = data ?: TagData() }

    /** The space that holds the event page. */
    val spaceId: Long get() = postData.spaceTag.id

    val isTypeBadgeVisible: Boolean get() = tagTypeData.name.isNotBlank()
    val pageTypeText: String get() = tagTypeData.name
    val name: String get() = pageTypeText

    // A network tag is not shown, as it would only repeat the network itself.
    val isSpaceNameVisible: Boolean get() = postData.spaceTag.name.isNotBlank && !postData.spaceTag.isNetworkType()
    val spaceName: MNString get() = postData.spaceTag.name
    val rightBorderColor: MNColor get() = postData.spaceTag.theme.headerColor

    val title: String get() = HtmlUtil.stripHtml(postData.title)
    val bodyText: String get() = title
    val isDescriptionVisible: Boolean get() = postData.simpleText.isNotBlank()
    val subtitle: String get() = HtmlUtil.stripHtml(postData.simpleText)

    val avatarURL: String get() = postData.creator.avatarUrl
    val supportText: String get() = HtmlUtil.stripHtml(postData.creator.fullName)

    // The main image wins and the embedded link image is the fallback.
    val articleImageUrl: String get() = postData.mainImageUrl.ifBlank { postData.norbeRex.imageUrl }
    val isArticleImageVisible: Boolean get() = articleImageUrl.isNotBlank()
    val articleImageURL: Uri get() = Uri.parse(articleImageUrl)
    val isPlayButtonVisible: Boolean get() = postData.isVideo || postData.norbeRex.isVideo

    /** Opens the space of the event page on its event page feature. */
    fun action() {
        MBApplication.navigationBus.send(NavigateToSpace(spaceId, null, null, "event_page"), MBApplication.scope)
    }
}
