package callbacks

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.MorePostsData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.chat.fragments.ChatFragmentConsumer
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.detail.components.PostNavigationCardComponent
import com.syrino.android.features.detail.constants.PostNavigationCardStyle
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.profile.screens.ProfileFragment
import java.io.Serializable

/**
 * Callbacks of a course content screen, by kind: 0 the attribution tap opens the attributed
 * member's profile; 1 a YouTube link of the article plays in the video player, whose result comes
 * back under videoPlayerResultKey; 2 marking the post viewed failed, the content loads anyway;
 * 4 the more-posts fetch gives the next post's navigation card (the end-of-course message when
 * there is none); 5 that fetch failed and its placeholder goes.
 */
class CourseContentCallback<T>(private val fragment: CourseContentFragment, private val kind: Int) :
    MNConsumer<T>, (String) -> Unit, Serializable {

    override fun invoke(videoId: String) {
        val source = VideoSource.createSimpleYouTube("https://www.youtube.com/watch?v=$videoId")
        fragment.videoPlayerResultKey =
            AppUtil.startActivityForResult(VideoManager.getVideoActivityIntent(source, VideoManager.getQuality(source)))
    }

    override fun acceptThrows(value: T) {
        when (kind) {
            0 -> ProfileFragment.createForUser(fragment.courseItemCard.attributedUser.id).show()
            2 -> fragment.refreshContent()
            4 -> {
                val next = (value as MorePostsData).next
                val course = fragment.space.courseFeature
                fragment.postNavigationModel.apply {
                    if (next.isEmpty()) {
                        style = PostNavigationCardStyle.LAST
                        message = MNString.fromStringRes(R.string.reached_last_coursework)
                    } else {
                        val card = PostCard.create(next)
                        postTitle = next.title
                        timeUnlockedAsSubtitle = course.getPostUnlockDate(next.id)
                        message = MNString.EMPTY
                        style = if (course.isLocked(next.id)) PostNavigationCardStyle.LOCKED else PostNavigationCardStyle.UNLOCKED
                        onClickHandler = { ChatFragmentConsumer(fragment, card, 26).accept(null) }
                    }
                    markDirty()
                }
                // A later refresh only updates the model of the card already shown.
                if (fragment.postNavigationCard == null) {
                    fragment.postNavigationCard = PostNavigationCardComponent(fragment.postNavigationModel)
                    fragment.postsContainer.replaceChild(fragment.morePostsPlaceholder, fragment.postNavigationCard)
                }
            }
            5 -> fragment.postsContainer.removeChild(fragment.morePostsPlaceholder)
        }
    }
}
