/*
 * Forwards a gutter click to the wrapped onClick consumer through MNCallback.safeInvoke. The
 * variant picks which gutter model type the raw argument is cast to first, so one consumer class
 * serves icon, text and badge gutters.
 */
package app.titleheader

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import java.io.Serializable

class GutterClickConsumer(
    val variant: Int,
    val onClick: MNConsumer<Any?>
) : MNConsumer<Any>,
    Serializable {

    override fun acceptThrows(argument: Any) {
        // Variants 0 to 3 and 5 expect an IconGutterModel, variant 4 a TextGutterModel, and any
        // other value (for example 6 or -1) a BadgeGutterModel. An argument of the wrong type
        // makes the as-cast throw ClassCastException before onClick is reached.
        when (variant) {
            0 -> {
                return run {
                    MNCallback.safeInvoke(onClick, argument as IconGutterModel)
                }
            }
            1 -> {
                return run {
                    MNCallback.safeInvoke(onClick, argument as IconGutterModel)
                }
            }
            2 -> {
                return run {
                    MNCallback.safeInvoke(onClick, argument as IconGutterModel)
                }
            }
            3 -> {
                return run {
                    MNCallback.safeInvoke(onClick, argument as IconGutterModel)
                }
            }
            4 -> {
                return run {
                    MNCallback.safeInvoke(onClick, argument as TextGutterModel)
                }
            }
            5 -> {
                return run {
                    MNCallback.safeInvoke(onClick, argument as IconGutterModel)
                }
            }
            else -> {
                return run {
                    MNCallback.safeInvoke(onClick, argument as BadgeGutterModel)
                }
            }
        }
    }
}
