/*
 * Holds the notifications screen's list scroll state and a live view of the loaded notifications,
 * with a factory so a ViewModelProvider can build it.
 */
package com.syrino.android.features.notifications

import com.syrino.android.data.json.NotificationData
import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

class NotificationsFragmentModel: BaseComposeFragmentModel<NotificationsFragmentModel>() {
    /**
     * Any list bound to this state follows it, so scrollToTop moves what is shown.
     */
    val lazyListState = LazyListState()

    /** The notifications loaded so far; the list follows them as pages arrive. */
    val notifications: List<NotificationData> get() = NotificationManager.items

    suspend fun scrollToTop() {
        // Jumps to index 0 without animation; it must be called from a coroutine.
        lazyListState.scrollToItem(0)
    }
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // This factory builds only this class; any other requested type throws.
            if (modelClass != NotificationsFragmentModel::class.java) {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
            }
            // The unchecked cast holds because modelClass was just checked.
            return NotificationsFragmentModel() as T
        }
    }
}
