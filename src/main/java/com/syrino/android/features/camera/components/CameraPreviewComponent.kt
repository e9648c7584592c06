package com.syrino.android.features.camera.components

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows the picture just taken or picked (a bitmap, or an image file), square, for approval. */
class CameraPreviewComponent(model: CameraPreviewModel) :
    BaseComponent<CameraPreviewComponent, CameraPreviewModel>(model)
{
    override fun getLayoutResource(): Int = 0

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        if (!hasRootView())
        {
            attachRootView(ImageView(inflater.context).apply {
                val size = inflater.context.resources.displayMetrics.widthPixels
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }, inflater)
        }
        return rootView
    }

    override fun onInitializeLayout(rootView: View) = Unit

    override fun onPopulateView()
    {
        val image = rootView as? ImageView ?: return
        when
        {
            model.hasBitmap() -> image.setImageBitmap(model.bitmap)
            model.hasFilePath() -> image.setImageBitmap(BitmapFactory.decodeFile(model.filePath))
            else -> image.setImageDrawable(null)
        }
    }

    override fun onRenderLayout() = Unit
}
