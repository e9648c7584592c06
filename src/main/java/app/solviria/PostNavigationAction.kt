/*
 * Runs one step of opening a post, chosen by stepIndex. Step 0 sends a non-course post straight to
 * its target. For a course item, it opens the card at once when the owning space is valid and no
 * forced refresh is asked for. Otherwise it refreshes that space and hands the outcome to
 * PostNavigationConsumer, with index 1 on success and 2 on error. Every other step calls
 * builder.onSuccess.
 */
package app.solviria

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.navigation.PostNavigationBuilder

import java.io.Serializable

class PostNavigationAction(
    val builder: PostNavigationBuilder,
    val stepIndex: Int
    ) : MNAction, Serializable {
    override fun runThrows() {
        when (stepIndex) {
            0 -> {
                if (builder.postCard.isNotCourseItem) {
                    builder.navigateToPostTarget()
                } else {
                    val isSpaceCached = OwnableSpace.get(builder.postCard.owningSpaceId).isValid()
                    if (isSpaceCached && !builder.forceRefreshCourse) {
                        builder.openPostCard()
                    } else {
                        // The refresh uses the current fragment as its handler and passes no
                        // invite or referral token.
                        OwnableSpace.refresh(
                            handler = FragmentNavigator.getCurrentFragment(),
                            spaceId = builder.postCard.owningSpaceId,
                            inviteToken = null,
                            referralToken = null,
                            onSuccess = PostNavigationConsumer(builder, 1),
                            onError = PostNavigationConsumer(builder, 2)
                        )
                    }
                }
            }
            1 -> builder.onSuccess()
            else -> builder.onSuccess()
        }
    }
}
