/*
 * Handles a failed image load by logging the URL and error message when RemoteAsset.logImageLoads
 * is set. It then hands the throwable to the optional onError callback. The source must be a
 * UrlImage, or the cast throws.
 */
package previews

import coil.compose.AsyncImagePainter
import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.utils.RemoteAsset
import timber.log.Timber

class ImageErrorHandler(private val source: ImageSource): (AsyncImagePainter.State.Error) -> Unit {
    override fun invoke(error: AsyncImagePainter.State.Error) {
        if (RemoteAsset.logImageLoads)
            Timber.e("Failed to load image: ${(source as UrlImage).imageUrl}, error: ${error.result.throwable.message}")

        (source as UrlImage).onError?.invoke(error.result.throwable)
    }
}
