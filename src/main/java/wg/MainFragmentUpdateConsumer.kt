/*
 * Applies one of three main-fragment updates when a value is accepted, chosen by kind. Kind 1
 * re-renders the network tab, kind 0 collapses or restores the bottom tab bar, and every other
 * kind updates the notification view without forcing it. The argument must be a Boolean for kind 0
 * and a Bundle otherwise. A null or mismatched argument makes the cast throw.
 */
package wg

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.extensions.updateDimensions
import timber.log.Timber
import java.io.Serializable

class MainFragmentUpdateConsumer(
    val fragment: MainFragment,
    val kind: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(arg: Any?) {
        when (kind) {
            1 -> {
                val bundle = arg as Bundle
                Timber.d("Got Network Refresh Broadcast!")
                fragment.networkTab.rerenderView()
            }
            0 -> {
                val hide = arg as Boolean
                if (hide) {
                    fragment.binding.tabLayout.updateDimensions(0, 0)
                } else {
                    fragment.binding.tabLayout.updateDimensions(
                        fragment.resolveDimen(R.dimen.bottom_tab_row_height), -1
                    )
                }
                // Asks for a new layout pass so the bar's changed size is applied.
                fragment.binding.tabLayout.requestLayout()
            }
            else -> {
                val bundle = arg as Bundle
                fragment.updateNotificationView(false)
            }
        }
    }
}
