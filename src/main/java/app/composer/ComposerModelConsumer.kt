/*
 * Relays the results of composer model operations back into the model; the mode fixed at
 * construction chooses between progress handling and error handling.
 */
package app.composer

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class ComposerModelConsumer : MNConsumer<Any>, Serializable {

    val model: ComposerComponentModel
    val mode: Int

    constructor(model: ComposerComponentModel, mode: Int) : super() {
        this.model = model
        this.mode = mode
    }

    // Mode 0 forwards upload progress; any other mode shows an error and refreshes the model
    public override fun acceptThrows(p1: Any?) {
        when (mode) {
            0 -> {
                // The argument must be an Int here and a CommandError in the other branch, or the
                // cast throws.
                val progress = p1 as Int
                model.onUploadProgress.accept(progress)
            }
            else -> {
                val error = p1 as CommandError
                DialogUtil.showBoostContextualError(error)
                model.markDirty()
            }
        }
    }


}
