/*
 * Forwards video upload callbacks to the service's handlers. The kind fixed at construction
 * chooses between the progress handler and the command handler.
 */
package upload.video

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.Command
import com.syrino.android.features.media.services.VideoUploadService

import java.io.Serializable

private class VideoUploadProgressConsumer(
    private val service: VideoUploadService,
    private val kind: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(obj: Any?) {
        // kind 0 forwards upload progress, any other kind the running command
        when (kind) {
            // A null or non-Int value fails at this cast.
            0 -> service.onProgressUpdateHandler.accept(obj as Int)
            else -> service.onCommandSetHandler.accept(obj as Command<*>)
        }
    }
}
