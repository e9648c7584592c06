/*
 * Passes an upload's outcome to the service's success or error handler. It then stops the service
 * for the start request whose id the message carries in arg1.
 */
package upload.video

import android.os.Message

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.features.media.services.VideoUploadService

import java.io.Serializable

private class VideoUploadResultConsumer(
    private val service: VideoUploadService,
    private val message: Message,
    private val kind: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(result: Any?) {
        // kind 0 handles an uploaded asset, any other kind an upload error
        when (kind) {
            0 -> {
                service.onSuccessHandler.accept(result as AssetData)
                // This runs after the handler. With a start id, Service.stopSelf stops the service
                // only when no newer start request is pending.
                service.stopSelf(message.arg1)
            }
            else -> {
                service.onErrorHandler.accept(result as CommandError)
                service.stopSelf(message.arg1)
            }
        }
    }
}
