/*
 * Handles live-space callbacks, acting only on spaces whose parent tag id equals the fragment's
 * spaceId. Kind 0 runs ChatRunnable with that space on the UI thread; any other kind posts
 * ClearLiveSpaceAction there. The Int argument is not read.
 */
package solmebex

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import java.io.Serializable
import runnables.ChatRunnable

class SpaceParentTagListener(
    private val fragment: SolmeBexFragment,
    private val kind: Int
) : MNBiConsumer<Int, LiveSpace>, Serializable {

    override fun accept(t: Int?, u: LiveSpace?) {
        // A null u throws on this cast.
        val space = u as LiveSpace
        when (kind) {
            0 -> {
                if (space.parentTag.id == fragment.spaceId) {
                    AppUtil.runOnUiThread { ChatRunnable(fragment, space, 23)() }
                }
            }
            else -> {
                if (space.parentTag.id == fragment.spaceId) {
                    AppUtil.runOnUiThread(ClearLiveSpaceAction(fragment))
                }
            }
        }
    }
}
