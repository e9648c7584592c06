package com.syrino.android.features.content.posts

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.data.json.AnnouncementData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PostData
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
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

    // The composer screens are not part of this tree; these entry points log the request.
    @JvmStatic
    fun createPost(space: OwnableSpace) = Timber.w("No post composer for space %s", space.id)

    @JvmStatic
    fun createArticle(space: OwnableSpace) = Timber.w("No article composer for space %s", space.id)

    @JvmStatic
    fun createEvent(space: OwnableSpace) = Timber.w("No event composer for space %s", space.id)

    @JvmStatic
    fun createQuestion(space: OwnableSpace) = Timber.w("No question composer for space %s", space.id)

    @JvmStatic
    fun editArticle(post: PostData) = Timber.w("No article editor for post %s", post.id)
}
