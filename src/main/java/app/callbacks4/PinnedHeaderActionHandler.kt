package app.callbacks4

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.KalturaGrantData
import java.io.Serializable
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * Receives an upload's progress in percent from its request body and passes it on to
 * [onProgress]; the grant and file size tell which upload the progress belongs to in the log.
 */
class PinnedHeaderActionHandler(
    val onProgress: MNConsumer<Any?>,
    val grantDataHolder: Ref.ObjectRef<KalturaGrantData>,
    val fileSize: Long
) : MNConsumer<Int>, Serializable {

    override fun acceptThrows(percent: Int) {
        Timber.v("Upload %s of %d bytes: %d%%", grantDataHolder.element?.uploadId, fileSize, percent)
        onProgress.accept(percent)
    }
}
