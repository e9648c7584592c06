/*
 * Handles navigation taps on a dynamic title header using the model captured at construction.
 * Action 0 works as the back or drawer button, and any other code closes a showing full-screen
 * popup.
 */
package app.titleheader

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import java.io.Serializable

class HeaderNavigationConsumer(
    private val model: DynamicTitleHeaderModel,
    private val action: Int
) : MNConsumer<DynamicTitleHeaderComponent>, Serializable {

    override fun acceptThrows(component: DynamicTitleHeaderComponent) {
        when (action) {
            0 -> {
                // A fragment with a drawer button opens the drawer and returns before going back;
                // no fragment, or one without that button, goes back.
                if (model.hasFragment() && model.fragment?.hasDrawerButton() == true) {
                    MBApplication.getMainActivity().openDrawer(true)
                    return
                }
                FragmentNavigator.handleBackPressed()
            }
            else -> {
                if (model.hasFragment() && model.fragment?.isPopupNavigation() == true) {
                    FullScreenContainerDialog.dismissIfShowing()
                }
            }
        }
    }
}
