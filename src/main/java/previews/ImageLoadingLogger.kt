/*
 * Logs the URL at debug level when an image load starts, but only if RemoteAsset.logImageLoads is
 * set, and in that case the source must be a UrlImage.
 */
package previews

import coil.compose.AsyncImagePainter
import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.utils.RemoteAsset
import timber.log.Timber

class ImageLoadingLogger(private val source: ImageSource): (AsyncImagePainter.State.Loading) -> Unit {
    override fun invoke(state: AsyncImagePainter.State.Loading) {
        if (RemoteAsset.logImageLoads) Timber.d("Loading image: ${(source as UrlImage).imageUrl}")
    }
}
