/*
 * Dispatches one consumer call to a navigation action for the stored space, chosen by kind. Kinds
 * 0 and 1 open the space about popup with the plan about page skipped and bundled product mode on,
 * and they differ only in the debug log. Kind 2 opens the same popup without those flags and
 * drives a navigation button's state. Every other kind opens the space's settings web UI.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.NavigationButtonModel
import app.settings.BusyResetAction
import app.settings.SyncResultConsumer

import java.io.Serializable

import timber.log.Timber

/**
 * Handles space-about related UI events; [kind] selects which action runs.
 */
class SpaceAboutCallback(@JvmField val kind: Int, @JvmField val space: OwnableSpace) :
    MNConsumer<Any>, Serializable {
    override fun acceptThrows(item: Any) {
        when (kind) {
            0 -> {
                Timber.d("Showing Space About UI (Bundled Product Mode)...")
                // Kinds 0 to 2 cast space to Space, so an OwnableSpace that is not a Space throws
                // ClassCastException here.
                ContentController.selectSpaceForAboutPopup(space as Space)
                    .withForceSkipPlanAboutPage(true)
                    .withBundledProductMode(true)
                    .go()
            }

            1 -> {
                ContentController.selectSpaceForAboutPopup(space as Space)
                    .withForceSkipPlanAboutPage(true)
                    .withBundledProductMode(true)
                    .go()
            }

            2 -> {
                val model = item as NavigationButtonModel
                // The button is marked busy before navigating, and the success and error handlers
                // are each built around that same model with tag 1, so whichever outcome occurs
                // receives the busy model.
                model.markBusy()
                (ContentController.selectSpaceForAboutPopup(space as Space)
                    .withSuccessHandler(BusyResetAction(model, 1)) as SpaceAboutNavigationBuilder)
                    .withErrorHandler(SyncResultConsumer(model, 1))
                    .go()
            }

            else -> WebUiNavigator.inSpace(space).settings().show()
        }
    }
}
