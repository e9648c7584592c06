package callbacks

import com.syrino.android.app.callbacks.MNAction
import timber.log.Timber
import java.io.Serializable

/**
 * The user kept the draft's attachment instead of replacing it (20 gif, 21 media, 22 file, 23
 * image picker): nothing is opened.
 */
class AttachmentCallback(private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        Timber.d("Attachment replacement cancelled (kind $kind)")
    }
}
