package com.syrino.android.features.content.posts

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.data.json.AnnouncementData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.screens.AnnouncementFragment
import timber.log.Timber

/** Entry points that open posts, space about pages and content screens. */
object ContentController {

    @JvmStatic
    fun selectCard(card: PostCard): PostNavigationBuilder = PostNavigationBuilder().withPostCard(card)

    @JvmStatic
    fun selectPostId(postId: Long): PostNavigationBuilder = PostNavigationBuilder().withPostId(postId)

    @JvmStatic
    fun selectSpaceForAboutPopup(space: Space): SpaceAboutNavigationBuilder = SpaceAboutNavigationBuilder().withSpace(space)

    @JvmStatic
    fun selectSpaceIdForAboutPopup(spaceId: Long): SpaceAboutNavigationBuilder = SpaceAboutNavigationBuilder().withSpaceId(spaceId)

    @JvmStatic
    fun selectNetworkInfo(): SpaceAboutNavigationBuilder = selectSpaceForAboutPopup(Network.current())

    @JvmStatic
    fun showAnnouncement(announcement: AnnouncementData) = AnnouncementFragment.newInstance(announcement).show()

    /** The events screen of the space; it has no per-member filter, so the member is only logged. */
    @JvmStatic
    fun showMemberEvents(spaceId: Long, member: MemberData) {
        Timber.d("Showing events of space %s for member %s", spaceId, member)
        EventsFragment.create(OwnableSpace.get(spaceId)).show()
    }

    /** Opens the post composer on a new quick post in [space]. */
    @JvmStatic
    fun createPost(space: OwnableSpace) = PostFragment.create(DraftQuickPost.createForSpace(space), true).show()

    @JvmStatic
    fun createArticle(space: OwnableSpace) = WebUiNavigator.inSpace(space).createArticle(Tag.from(space)).show()

    @JvmStatic
    fun createEvent(space: OwnableSpace) = WebUiNavigator.inSpace(space).createEvent(Tag.from(space)).show()

    /** Opens the post composer on a new question in [space]. */
    @JvmStatic
    fun createQuestion(space: OwnableSpace) = PostFragment.create(DraftQuickPost.createForSpace(space).apply { setupQuestion() }, true).show()

    @JvmStatic
    fun editArticle(post: PostData) = WebUiNavigator.inNetwork().editArticle(post.id).show()
}
