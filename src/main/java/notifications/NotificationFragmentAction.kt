/*
 * Runs a NotificationFragment callback chosen by kind.
 */
package notifications

import androidx.lifecycle.lifecycleScope
import com.syrino.android.features.notifications.screens.NotificationFragment
import kotlinx.coroutines.launch

/**
 * Kotlin action/coroutine used by NotificationFragment callbacks.
 */
class NotificationFragmentAction(private val fragment: NotificationFragment, private val kind: Int) :
    () -> Unit {

    override fun invoke() {
        // Kind 0 marks everything read. Any other kind launches ScrollToTopCoroutine in
        // lifecycleScope, so the scroll is cancelled with the fragment's lifecycle.
        when (kind) {
            0 -> fragment.markAllAsRead()
            else -> fragment.lifecycleScope.launch { ScrollToTopCoroutine(fragment)(this) }
        }
    }
}
