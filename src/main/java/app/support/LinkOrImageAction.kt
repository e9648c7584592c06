package app.support

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.AssetData
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.models.utils.UrlUtil
import java.io.Serializable

/**
 * Serializable so the action can be stored and restored with the state that holds it.
 */
class LinkOrImageAction(
    private val payload: String,
    private val type: Int
) : MNAction, Serializable
{
    override fun runThrows()
    {
        // Type 0 opens the payload as a link; any other type downloads it as an image.
        when(type) {
            // Only type 0 is treated as a link; every other value, including negatives, triggers a
            // download.
            0 -> UrlUtil.handleUrl(payload)
            else -> AssetHandler.downloadFileInBackground(AssetData.createForDownload(payload))
        }
    }
}
