/*
 * Handles a navigation icon click by giving the responder the first say. Only when the responder
 * returns false does the code log the click and call FragmentNavigator.handleBackPressed() for
 * default back navigation. The variant changes nothing but the log text.
 */
package app.titleheader

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import timber.log.Timber
import java.io.Serializable

class NavigationBackConsumer(
    val onClick: MNResponder<Boolean, IconGutterModel>,
    val variant: Int
) : MNConsumer<Any>,
    Serializable {

    override fun acceptThrows(argument: Any) {
        // Variant 0 logs as the down chevron and every other value as the back arrow. Otherwise
        // both branches run identical steps.
        when (variant) {
            0 -> {
                return run {
                    val it = argument as IconGutterModel
                    // A true result means the responder consumed the click, so default back
                    // handling is skipped. A non-IconGutterModel argument throws at the cast above
                    // instead.
                    if (!MNCallback.safeInvoke<Boolean, IconGutterModel>(onClick, it, false)) {
                        // Click not handled by the responder, fall back to default back handling
                        Timber.d("Navigation Back (Down Chevron)...")
                        FragmentNavigator.handleBackPressed()
                    }
                }
            }
            else -> {
                return run {
                    val it = argument as IconGutterModel
                    if (!MNCallback.safeInvoke<Boolean, IconGutterModel>(onClick, it, false)) {
                        // Click not handled by the responder, fall back to default back handling
                        Timber.d("Navigation Back (Back Arrow)...")
                        FragmentNavigator.handleBackPressed()
                    }
                }
            }
        }
    }
}
