/*
 * Runs a stored MNAction when a value arrives, and the integer branch decides what happens before
 * or around that run. Most branches ignore the value and call run directly. The others first cast
 * the value to one expected type and act on it: they store saved post ids on the current user,
 * show a fragment, or log an error. Branches 15, 28 and every unmatched number pass the action to
 * MNCallback.safeInvoke instead of calling run. If the value has the wrong type for its branch,
 * the cast throws before the action runs.
 */
package app.callbacks.adapters

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.SavedPostsData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber
import java.io.Serializable

/**
 * Shared consumer whose behaviour is picked by [branch]; most branches just run [action].
 */
@Suppress("PropertyName")
class ActionConsumer<T>(
    val branch: Int,
    val action: MNAction
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(o: T) {
        when (branch) {
            0 -> action.run()
            1 -> action.run()
            2 -> action.run()
            3 -> action.run()
            4 -> action.run()
            5 -> action.run()
            6 -> action.run()
            7 -> action.run()
            8 -> action.run()
            9 -> action.run()
            10 -> action.run()
            11 -> action.run()
            12 -> action.run()
            13 -> action.run()
            14 -> action.run()
            15 -> MNCallback.safeInvoke(action)
            16 -> action.run()
            17 -> action.run()
            18 -> action.run()
            19 -> action.run()
            20 -> {
                // The saved ids are written to the current user before the action runs, so the
                // action already sees them.
                val data = o as SavedPostsData
                User.current().savedPosts = data.savedPostIds
                action.run()
            }
            21 -> action.run()
            22 -> action.run()
            23 -> action.run()
            24 -> {
                val fragment: MBFragment = o as PairConversationDetailFragment
                fragment.show()
                action.run()
            }
            25 -> {
                val fragment: MBFragment = o as LegacyPairConversationDetailFragment
                fragment.show()
                action.run()
            }
            26 -> action.run()
            27 -> {
                action.run()
            }
            28 -> {
                val error = o as CommandError
                Timber.w("Failed to archive conversation: ${error.message}")
                MNCallback.safeInvoke(action)
            }
            else -> {
                // Every branch number above 28 lands here, so this case also expects a
                // CommandError.
                val error = o as CommandError
                Timber.w("Failed to mute conversation: ${error.message}")
                MNCallback.safeInvoke(action)
            }
        }
    }
}
