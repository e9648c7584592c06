/*
 * Logs the lifecycle of a Coil image preload through Timber, but only while
 * RemoteAsset.logImageLoads is true. Each callback logs the URL given for it at construction, so
 * the start, cancel, failure and completion messages can name different URLs; the request and
 * error result arguments are never read.
 */
package com.syrino.android.app.utils

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import timber.log.Timber

class PreloadImageListener(
    private val startedUrl: String,
    private val canceledUrl: String,
    private val failedUrl: String,
    private val completedUrl: String
) : ImageRequest.Listener
{
    override fun onStart(request: ImageRequest)
    {
        if (RemoteAsset.logImageLoads)
        {
            Timber.d("Image preload started -> '$startedUrl'")
        }
    }

    override fun onCancel(request: ImageRequest)
    {
        if (RemoteAsset.logImageLoads)
        {
            Timber.w("Image preload was canceled -> '$canceledUrl'")
        }
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult)
    {
        if (RemoteAsset.logImageLoads)
        {
            // dataSource from the Coil result tells whether the image came from memory, disk or
            // network.
            Timber.d("Image preload completed successfully, from ${result.dataSource} -> '${completedUrl}'")
        }
    }

    override fun onError(request: ImageRequest, result: ErrorResult)
    {
        if (RemoteAsset.logImageLoads)
        {
            Timber.e("Image preload failed -> '${failedUrl}'")
        }
    }
}
