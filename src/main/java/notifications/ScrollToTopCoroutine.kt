/*
 * Suspending callback that ignores its scope and asks the fragment's view model to scroll to the
 * top.
 */
package notifications

import com.syrino.android.features.notifications.screens.NotificationFragment
import kotlinx.coroutines.CoroutineScope

class ScrollToTopCoroutine(private val fragment: NotificationFragment) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		fragment.viewModel.scrollToTop()
	}
}
