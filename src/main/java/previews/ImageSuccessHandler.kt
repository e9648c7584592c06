/*
 * Handles a successful image load by logging the URL and the result's data source when
 * RemoteAsset.logImageLoads is set. It then calls the optional onSuccess callback. The source must
 * be a UrlImage, or the cast throws.
 */
package previews

import coil.compose.AsyncImagePainter
import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.utils.RemoteAsset
import timber.log.Timber

class ImageSuccessHandler(private val source: ImageSource): (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(success: AsyncImagePainter.State.Success) {
        if (RemoteAsset.logImageLoads)
            Timber.d("Successfully loaded image: ${(source as UrlImage).imageUrl}, from source ${success.result.dataSource}")

        (source as UrlImage).onSuccess?.invoke()
    }
}
