/*
 * Runs one of two actions on the live broadcast fragment, chosen by kind, and returns a Boolean.
 */
package app.live

import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

class LiveBroadcastResult(
    val fragment: LiveBroadcastFragment,
    val kind: Int,
) : MNResult<Boolean> {
    override fun run(): Boolean {
        val fragment = fragment
        when (kind) {
            0 -> {
                with(LiveBroadcastFragment) {
                    // Kind 0 refreshes only while the layout is unlocked and returns false; every
                    // other kind runs the exit action and returns true.
                    if (!fragment.layoutLocked) {
                        fragment.refreshLayout()
                    }
                }
                return false
            }

            else -> {
                with(LiveBroadcastFragment) {
                    fragment.getExitAction().run()
                }
                return true
            }
        }
    }
}
