/*
 * Runs one of three space actions chosen by mode. Mode 0 opens the about popup for the space, mode
 * 1 starts a live broadcast as the caster, and every other mode opens the space's settings in the
 * web UI.
 */
package app.actions3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.webui.WebUiNavigator
import app.ui.actions.SettingsNavigationAction
import java.io.Serializable

class SpaceAction(
    val mode: Int,
    val space: OwnableSpace
): MNAction, Serializable {

    override fun runThrows() {
        when(mode){
            0->{
                // This cast throws if the OwnableSpace is not a Space, so mode 0 needs a full
                // Space.
                ContentController.selectSpaceForAboutPopup(space as Space).go()

            }
            1->{
                LiveBroadcastActivity.startForCaster(space)
            }
            else->{
                // The settings screen receives two follow-up actions: SettingsNavigationAction(25)
                // is passed directly, and SettingsNavigationAction(26) is passed inside a lambda
                // that runs it.
                WebUiNavigator.inSpace(space).settings()
                    .show(
                        SettingsNavigationAction(25),
                        { SettingsNavigationAction(26).run() }
                    )

            }
        }
    }
}
