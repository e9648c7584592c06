/*
 * Loads remote images with Coil, either into an ImageView or as a Bitmap handed to a callback, and
 * starts preloads. asyncLoadImage shows a default drawable for blank URLs and switches http to
 * https. For GIF URLs it runs a separate request for a static first frame alongside the full
 * request, and the full request's Disposable keeps a late first frame from covering the final
 * image. asyncLoadBitmap uses the application's shared loader and drops its callbacks once the
 * handler's view is gone. All logging here, and in PreloadImageListener, is switched by the shared
 * logImageLoads flag.
 */
package com.syrino.android.app.utils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.Coil
import coil.request.CachePolicy
import coil.request.Disposable
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import app.support.DefaultViewSizeResolver
import app.support.ImagePreloadAction
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.doIfNotBlank
import com.syrino.android.extensions.resolveDrawable
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import timber.log.Timber

@Suppress("unused")
object RemoteAsset
{
    // Shared switch for every Timber call in this object and in PreloadImageListener; it is off by
    // default, so loads log nothing until it is set.
    var logImageLoads = false

    // A blank URL sets the default drawable at once and returns without enqueuing anything.
    // Otherwise this enqueues an optional first-frame request and then the full request, and
    // onSuccess or onError runs from the full request's listener. @JvmOverloads gives Java callers
    // overloads without the two optional callbacks.
    @JvmStatic
	@JvmOverloads
    fun asyncLoadImage(
        url: String,
        imageView: ImageView,
        defaultImageDrawable: Drawable?,
        onSuccess: MNAction? = null,
        onError: MNAction? = null
    )
    {
        if (url.isBlank())
        {
            if (logImageLoads)
            {
                Timber.w("Image URL was empty. Falling back to default image resource...")
            }

            imageView.setImageDrawable(defaultImageDrawable)
            return
        }

        @Suppress("NAME_SHADOWING")
        val url = UrlUtil.replaceHttpWithHttps(url)!!
        // This is a plain substring test, so ".gif" anywhere in the URL counts, e.g.
        // "a.png?f=b.gif" is treated as a GIF.
        val isGifImage = url.contains(".gif")
        // This holds the full request's Disposable, assigned by also after enqueue returns, and is
        // read by both the first-frame target and the full request's listener.
        var disposable: Disposable? = null

        if (isGifImage)
        {
            // Show the static first frame of the GIF while the full animation loads
            val firstFramePath = ImgUtil.generateFirstFrameImagePath(url)

            if (logImageLoads)
            {
                Timber.d("Loading first frame of GIF -> '$firstFramePath'")
            }

            // This first-frame request sets the view through a plain target rather than a view
            // target, so the full request below does not replace it; the frame shows only while
            // that request is still loading and has not been replaced by a newer one on the view.
            Coil.imageLoader(imageView.context).enqueue(
                ImageRequest.Builder(imageView.context)
                    .apply {
                        data(firstFramePath)
                        // While disposable is still null, because the frame arrived before the
                        // full request was enqueued, the frame is still shown.
                        target { drawable ->
                            if (disposable?.isDisposed != true)
                            {
                                imageView.setImageDrawable(drawable)
                            }
                        }
                        // Both requests resolve their size from the same view through
                        // DefaultViewSizeResolver.
                        size(DefaultViewSizeResolver(imageView))
                    }.build()
            )
        }

        Coil.imageLoader(imageView.context).enqueue(
            ImageRequest.Builder(imageView.context)
                .apply {
                    data(url)
                    // Through the view target, Coil sets the placeholder, the result or the error
                    // drawable on the view itself.
                    target(imageView)

                    if (isGifImage)
                    {
                        // Only GIFs get an explicit disk cache policy; other URLs keep the
                        // loader's default.
                        diskCachePolicy(CachePolicy.ENABLED)
                    }

                    // The same default drawable is shown while loading, on failure and as the
                    // fallback.
                    placeholder(defaultImageDrawable)
                    error(defaultImageDrawable)
                    fallback(defaultImageDrawable)
                    size(DefaultViewSizeResolver(imageView))
                    listener(object : ImageRequest.Listener
                    {
                        override fun onStart(request: ImageRequest)
                        {
                            if (logImageLoads)
                            {
                                Timber.d("Image asset load started -> '$url'")
                            }
                        }

                        override fun onCancel(request: ImageRequest)
                        {
                            if (logImageLoads)
                            {
                                Timber.w("Image asset load was canceled -> '$url'")
                            }
                        }

                        override fun onSuccess(request: ImageRequest, result: SuccessResult)
                        {
                            if (logImageLoads)
                            {
                                Timber.d("Image asset load completed successfully, from ${result.dataSource}-> '$url'")
                            }

                            // Disposing the finished full request makes the first-frame target's
                            // isDisposed check skip a frame that arrives later, so it cannot
                            // replace the final image or the error drawable.
                            disposable?.dispose()
                            MNCallback.safeInvoke(onSuccess)
                        }

                        override fun onError(request: ImageRequest, result: ErrorResult)
                        {
                            if (logImageLoads)
                            {
                                Timber.e("Image asset load failed -> '$url'")
                            }

                            disposable?.dispose()
                            MNCallback.safeInvoke(onError)
                        }
                    })
                }.build()
        ).also { disposable = it }
    }

    // A blank URL returns without calling either callback. The request has no target, so only the
    // listener receives the result, and it is built with the handler's viewContext.
    fun asyncLoadBitmap(
        handler: SubscriptionHandler,
        url: String,
        onSuccess: MNConsumer<Bitmap>,
        onError: MNAction
    )
    {
        if (url.isBlank())
        {
            return
        }

        MBApplication.getImageLoader().enqueue(
            ImageRequest.Builder(handler.viewContext)
                .apply {
                    data(url)
                    listener(object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest)
                        {
                            if (logImageLoads)
                            {
                                Timber.d("Bitmap asset load started -> '$url'")
                            }
                        }

                        override fun onCancel(request: ImageRequest)
                        {
                            // Once the handler's view is unavailable, the callback returns
                            // silently, with no logging and no caller callback; the same guard
                            // opens onSuccess and onError.
                            if (!handler.isViewAvailable)
                            {
                                return
                            }

                            if (logImageLoads)
                            {
                                Timber.w("Bitmap asset load was canceled -> '$url'")
                            }

                            // A canceled load is reported to the caller as onError.
                            MNCallback.safeInvoke(onError)
                        }

                        override fun onSuccess(request: ImageRequest, result: SuccessResult)
                        {
                            if (!handler.isViewAvailable)
                            {
                                return
                            }

                            if (logImageLoads)
                            {
                                Timber.d("Bitmap asset load completed successfully, from ${result.dataSource} -> '$url'")
                            }

                            // The result must be a BitmapDrawable; any other drawable type makes
                            // this cast throw ClassCastException.
                            val bitmap = (result.drawable as BitmapDrawable).bitmap

                            MNCallback.safeInvoke(onSuccess, bitmap)
                        }

                        override fun onError(request: ImageRequest, result: ErrorResult)
                        {
                            if (!handler.isViewAvailable)
                            {
                                return
                            }

                            if (logImageLoads)
                            {
                                Timber.e("Bitmap asset load failed -> '$url'")
                            }

                            MNCallback.safeInvoke(onError)
                        }
                    })
                }.build()
        )
    }

    // There are no callbacks or logging here; the work is handed to ImagePreloadAction through
    // doIfNotBlank.
    fun preloadImage(url: String)
    {
        url.doIfNotBlank(ImagePreloadAction(url))
    }

    // This is the resource-ID form of asyncLoadImage; it resolves the default drawable against the
    // view and then delegates to the Drawable overload.
    @JvmStatic
    @JvmOverloads
	fun asyncLoadImage(url: String,
					   imageView: ImageView,
					   @DrawableRes defaultImageRes: Int?,
					   onSuccess: MNAction? = null,
					   onError: MNAction? = null)
	{
		// A null resource ID gives a null drawable, so a blank URL clears the view and a load
		// shows no placeholder or error image.
		val defaultImage = defaultImageRes?.let(imageView::resolveDrawable)

		asyncLoadImage(url, imageView, defaultImage, onSuccess, onError)
	}
}
