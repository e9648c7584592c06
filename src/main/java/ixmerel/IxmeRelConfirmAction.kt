/*
 * Starts moving a post into the chosen space through the fragment model, passing a flag set by
 * type: true for type 0 and false otherwise. Once the move reports back, a DismissDialogAction
 * closes the dialog and then runs onPostMoved.
 */
package ixmerel

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.moving.fragments.IxmeRelFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.SmallDialog
import java.io.Serializable

class IxmeRelConfirmAction(
    @JvmField val model: IxmeRelFragmentModel,
    @JvmField val handler: SubscriptionHandler,
    @JvmField val space: Tag,
    @JvmField val dialog: SmallDialog,
    @JvmField val onPostMoved: MNAction,
    @JvmField val type: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (type) {
            0 -> {
                // Type 0 passes true and wraps the dialog in DismissDialogAction type 1; that
                // type, like type 0, dismisses first and then runs onPostMoved.
                model.moveToSpace(
                    handler,
                    space,
                    true,
                    { DismissDialogAction(dialog, onPostMoved, 1).run() }
                )
            }

            else -> {
                // Every type other than 0 passes false, but the completion behaves the same way,
                // because DismissDialogAction types 0 and 1 take identical steps.
                model.moveToSpace(
                    handler,
                    space,
                    false,
                    { DismissDialogAction(dialog, onPostMoved, 0).run() }
                )
            }
        }
    }
}
