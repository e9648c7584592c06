/*
 * Maps a numeric id, fixed at construction, to one step when runThrows is called. The step may go
 * back, open app or notification settings, show a settings, events or saved-posts fragment, turn
 * component animations on, or dismiss a full-screen dialog. Several ids, such as 1, 2, 4 and 7, do
 * nothing. The id is the only state kept, and the class is marked Serializable.
 */
package app.ui.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

import java.io.Serializable

import timber.log.Timber

class SettingsNavigationAction(
    private val actionId: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (actionId) {
            // Ids 0 and 5 both go back, id 0 through the navigator and id 5 through the main
            // activity.
            0 ->
                FragmentNavigator.handleBackPressed()

            1 ->
                Unit

            2 -> Unit

            // Id 14 does the same as id 3, and ids 16, 18, 21 and 22 all show the notifications
            // settings fragment.
            3 ->
                AppUtil.launchAppSettings()

            4 ->
                Unit

            5 ->
                MBApplication.getMainActivity().onBackPressed()

            // Sets a flag on BaseCompositeComponent itself rather than on one instance.
            6 ->
                BaseCompositeComponent.enableAnimations = true

            7 ->
                Unit

            8 ->
                FullScreenContainerDialog.dismissIfShowing()

            9 ->
                Unit

            10 ->
                Unit

            11 ->
                Unit

            12 ->
                Unit

            13 ->
                Unit

            14 ->
                AppUtil.launchAppSettings()

            15 ->
                AppUtil.launchNotificationSettings()

            16 ->
                SettingsNotificationsFragment.create()
                    .show()

            // The only branch that logs before it navigates.
            17 -> {
                Timber.d("All Events Selected")
                EventsFragment.create().show()
            }

            18 ->
                SettingsNotificationsFragment.create()
                    .show()

            19 ->
                Unit

            20 ->
                Unit

            21 ->
                SettingsNotificationsFragment.create()
                    .show()

            22 ->
                SettingsNotificationsFragment.create()
                    .show()

            23 ->
                Unit

            24 ->
                Unit

            25 ->
                Unit

            // Any id above 26 or below 0 falls through to the else branch and opens saved posts.
            26 ->
                Unit

            else ->
                SavedPostsFragment.create()
                    .show()
        }
    }
}
