/*
 * Handles one of two results for the main container, chosen by kind. It takes either a privacy
 * policy flag that can trigger the app review prompt, or a placeholder fragment whose follow-up
 * waits on the user's strict privacy policy acceptance.
 */
package app.mainnav.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.reviews.AppReviewHelper
import com.syrino.android.ui.screens.PlaceholderFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.lifecycle.lifecycleScope
import java.io.Serializable

/** Kind 0 takes a Boolean, any other kind takes a PlaceholderFragment. */
class MainContainerConsumer(
    private val container: MainContainerFragment,
    private val kind: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(obj: Any) {
        when (kind) {
            0 -> {
                val privacyPolicyAccepted = obj as Boolean

                // The review prompt is only offered when the flag is false, and only while the
                // container still has an activity.
                if (!privacyPolicyAccepted) {
                    this.container.activity?.also { activity ->
                        AppReviewHelper.showPromptForReviewIfNecessary(activity)
                    }
                }
            }
            else -> {
                val placeholder = obj as PlaceholderFragment

                val activity = MBApplication.mainActivity

                // Each emission of the acceptance flow goes to a PrivacyPolicyCollector, and
                // collection is bound to the main activity's lifecycle scope rather than the
                // container's.
                User.current()
                    .hasAcceptedStrictPrivacyPolicy
                    .onEach(PrivacyPolicyCollector(this.container, activity, placeholder)::collect)
                    .launchIn(activity.lifecycleScope)
            }
        }
    }
}
