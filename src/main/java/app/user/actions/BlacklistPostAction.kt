/*
 * Dismisses a post at the user's request: it logs the gesture, updates the feed, records the
 * reason in the user's blacklist map, and then runs onComplete.
 */
package app.user.actions

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.Feed
import java.io.Serializable

class BlacklistPostAction(
    private val reason: BlacklistTypes,
    private val postId: Long,
    private val user: User,
    private val onComplete: MNAction,
) : MNAction, Serializable {

    @Throws(Exception::class)
    override fun runThrows() {
        LegacyAnalytics.sendGAEvent(
            "user_gesture_interaction",
            "button_pressed",
            "post_dismiss",
        )
        // A mute keeps the card in the feed, while every other reason removes it first. The map
        // entry is written either way, and a repeat for the same post replaces the earlier reason.
        if (reason != BlacklistTypes.MUTE) Feed.removeCardByPostId(postId)
        user.userData.blacklistedPostsMap[postId] = reason
        onComplete.run()
    }
}
