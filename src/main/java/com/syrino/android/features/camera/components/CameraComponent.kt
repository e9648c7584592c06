package com.syrino.android.features.camera.components

// The camera device is a stand-in: no camera library is in the build, so the viewfinder is a
// plain dark view and a picture taken is that view's frame. Flipping, the gallery and the handing
// on of the picture are the app's own logic.

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A square viewfinder that takes a picture, or picks one from the gallery, and hands it on. */
class CameraComponent(model: CameraModel) : BaseComponent<CameraComponent, CameraModel>(model)
{
    private var mediaResultHandler: MNConsumer<Bitmap>? = null
    private var lifecycleOwner: LifecycleOwner? = null

    fun setMediaResultHandler(handler: MNConsumer<Bitmap>?) = apply { mediaResultHandler = handler }

    /** Binds the camera to [owner]'s lifecycle; pictures are taken only while it is started. */
    fun initialize(owner: LifecycleOwner)
    {
        lifecycleOwner = owner
    }

    override fun getLayoutResource(): Int = 0

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        if (!hasRootView())
        {
            attachRootView(View(inflater.context).apply {
                val size = inflater.context.resources.displayMetrics.widthPixels
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
                setBackgroundColor(Color.BLACK)
            }, inflater)
        }
        return rootView
    }

    override fun onInitializeLayout(rootView: View) = Unit

    override fun onPopulateView() = Unit

    override fun onRenderLayout() = Unit

    fun flipCamera()
    {
        model.flipCamera().markDirty()
    }

    fun trigger() = takePicture()

    fun takePicture()
    {
        val owner = lifecycleOwner ?: return
        if (!owner.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) return
        val view = rootView ?: return
        val width = view.width.coerceAtLeast(1)
        val height = view.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        // The front camera's picture is mirrored, as the user saw it.
        onResult(if (model.isFrontCamera) mirror(bitmap) else bitmap)
    }

    fun openPicker()
    {
        val fragment = FragmentNavigator.currentFragment ?: return
        ExternalServiceHelper.openPhotoGallery(fragment, AspectRatio.SQUARE) { result ->
            val file = result.value ?: return@openPhotoGallery
            if (file.isImage) AppUtil.loadLocalBitmap(file.uri.toString())?.let { onResult(it) }
        }
    }

    private fun onResult(bitmap: Bitmap)
    {
        model.setBitmap(bitmap)
        mediaResultHandler?.accept(bitmap)
    }

    private fun mirror(bitmap: Bitmap): Bitmap =
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, android.graphics.Matrix().apply { preScale(-1f, 1f) }, false)
}
