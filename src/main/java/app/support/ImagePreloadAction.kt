/*
 * Starts loading an image for a URL through the application's shared Coil image loader, so it is
 * fetched before it is shown.
 */
package app.support

import coil.request.ImageRequest
import com.syrino.android.app.utils.PreloadImageListener
import com.syrino.android.contexts.MBApplication

class ImagePreloadAction(
    private val assetUrl: String
) : (String) -> Unit
{
    override fun invoke(url: String)
    {
        val req = ImageRequest.Builder(MBApplication.context)
            .data(url)
            .listener(PreloadImageListener(assetUrl, assetUrl, assetUrl, assetUrl))
            .build()
        MBApplication.getImageLoader().enqueue(req)
    }
}
