/*
 * Singleton supplier that builds a new NotificationsFragmentModel factory on every call.
 */
package notifications

import com.syrino.android.features.notifications.NotificationsFragmentModel

object ViewModelFactoryProvider : () -> NotificationsFragmentModel.Factory {

	override fun invoke(): NotificationsFragmentModel.Factory {
		return NotificationsFragmentModel.Factory()
	}
}
