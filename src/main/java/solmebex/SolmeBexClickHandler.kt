/*
 * Handles clicks on the space screen's header and button models, with kind choosing the action.
 * Kinds 0 and 2 show the space's background image, 1 opens the space's more menu, 3 starts event
 * creation, and any other value opens the invite screen. Each action reads the fragment's primary
 * space context at click time.
 */
package solmebex

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class SolmeBexClickHandler(
    private val fragment: SolmeBexFragment,
    private val kind: Int
) : MNConsumer<Any?>, Serializable {

    /**
     * Each branch casts model to the type it expects; a different type throws ClassCastException.
     */
    override fun acceptThrows(model: Any?) {
        when (kind) {
            0 -> {
                model as TextGutterModel
                // The text-gutter branch shows the image only when a background image exists and
                // the title has faded out. The title-model branch below needs only the image.
                if (fragment.primarySpaceContext.hasBackgroundImage && fragment.titleComponent.isTitleFadedOut()) {
                    ViewImageDialog.createUsingUrl(fragment.primarySpaceContext.backgroundImageUrl).show()
                }
            }
            1 -> {
                model as IconGutterModel
                DialogUtil.showSpaceMoreMenu(fragment.primarySpaceContext)
            }
            2 -> {
                model as TitleModel
                if (fragment.primarySpaceContext.hasBackgroundImage) {
                    ViewImageDialog.createUsingUrl(fragment.primarySpaceContext.backgroundImageUrl).show()
                }
            }
            3 -> {
                model as FloatingActionButtonModel
                WebUiNavigator.inSpace(fragment.primarySpaceContext).createEvent().show()
            }
            else -> {
                // Kind 4 and every other unmatched value land here, so a new kind needs its own
                // branch above else.
                model as FloatingActionButtonModel
                InviteFragment.createForSpace(fragment.primarySpaceContext.id).show()
            }
        }
    }
}
