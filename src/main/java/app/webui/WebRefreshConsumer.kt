/*
 * Acts as a two-argument callback that takes a completion action and an error consumer and starts
 * a refresh of one source chosen by mode. Mode 0, mode 1 and the else branch pass the fragment,
 * action and consumer to the refresh method of the current User, the payload's spaceContext or its
 * contentContext. Mode 2 never uses the error consumer.
 */
package app.webui

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.features.webui.screens.WebFragment
import java.io.Serializable

// Refreshes the user, the space, the branding or the post, depending on the mode.
class WebRefreshConsumer(val fragment: WebFragment, val mode: Int) : MNBiConsumer<MNAction, MNConsumer<CommandError>>, Serializable {
    override fun accept(action: MNAction, consumer: MNConsumer<CommandError>) {
        when (mode) {
            0 -> {
                User.current().refresh(this.fragment, action, consumer)
            }
            1 -> {
                this.fragment.payload.spaceContext.refresh(this.fragment, action, consumer)
            }
            2 -> {
                // If the current non-dialog fragment is a FeedScreenHost, it receives the action
                // through refreshBranding; otherwise the action runs at once, so the caller's
                // continuation still happens.
                var handledByFeed = false
                val currentFragment = FragmentNavigator.getCurrentFragmentNonDialog()
                if (currentFragment is FeedScreenHost) {
                    currentFragment.refreshBranding(action)
                    handledByFeed = true
                }
                if (!handledByFeed) {
                    action.run()
                }
            }
            else -> {
                this.fragment.payload.contentContext.refresh(this.fragment, action, consumer)
            }
        }
    }
}
