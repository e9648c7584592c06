/*
 * Writes semantics properties that describe an image source onto a Compose semantics receiver, and
 * the kind of source decides which properties are set.
 */
package previews

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.syrino.android.app.models.images.BitmapImage
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.images.RawResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.ui.components.semantics.setSemanticAspectRatio
import com.syrino.android.ui.components.semantics.setSemanticImageId
import com.syrino.android.ui.components.semantics.setSemanticImageScale
import com.syrino.android.ui.components.semantics.setSemanticUrl

class ImageSemanticsMapper(
    private val source: ImageSource
): (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Resource-based and bitmap sources get only an image id. For a bitmap, the bitmap's
        // hashCode is used as that id.
        when(source){
            is ImageResourceId -> receiver.setSemanticImageId(source.imageResourceId)
            is RawResourceId -> receiver.setSemanticImageId(source.rawResourceId)
            is UrlImage -> receiver.apply {
                // A URL source exposes its URL, scale type and aspect ratio instead of an id.
                setSemanticUrl(source.imageUrl)
                setSemanticImageScale(source.scaleType)
                setSemanticAspectRatio(source.aspectRatio)
            }
            is BitmapImage -> receiver.setSemanticImageId(source.bitmap.hashCode())
        }
    }
}
