/*
 * Applies results to a composer bar model, with mode picking how each result is read and where it
 * goes.
 */
package app.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.shared.ComposerBarModel
import java.io.Serializable

class ComposerBarConsumer<T : Any>(
    private val model: ComposerBarModel,
    private val mode: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(result: T) {
        when (mode) {
            0 -> {
                // Mode 0 expects a Boolean; a result of any other type makes this cast throw a
                // ClassCastException.
                val enabled = result as Boolean
                model.draft.isCaptionsEnabled = enabled
                model.markDirty()
            }
            else -> {
                // Every nonzero mode treats the result as an Int upload progress and forwards it
                // unchanged.
                val progress = result as Int
                model.onUploadProgress.accept(progress)
            }
        }
    }
}
