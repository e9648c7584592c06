package com.syrino.android.ui.components

import android.graphics.Matrix
import android.graphics.Outline
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.load
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Shows an ImageModel: the image at the model's size, clipped to its rounded corners, with the
 * model's icon centered over it. With scaleTypeCropTop the image fills the width and is cropped
 * from the bottom rather than around the center.
 */
class ImageComponent(model: ImageModel) : BaseComponent<ImageComponent, ImageModel>(model) {

    var scaleTypeCropTop = false

    /** Told when the image is tapped, beside the model's click handler. */
    var clickConsumer: MNConsumer<ImageComponent>? = null

    private lateinit var image: ImageView
    private lateinit var icon: ImageView

    @JvmName("changeScaleTypeCropTop")
    fun setScaleTypeCropTop(cropTop: Boolean) {
        scaleTypeCropTop = cropTop
        if (isLayoutInitialized) applyScale()
    }

    override fun getLayoutResource(): Int = R.layout.component_image

    override fun onInitializeLayout(view: View) {
        val root = view as ViewGroup
        image = ImageView(view.context).apply { adjustViewBounds = true }
        root.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        icon = ImageView(view.context)
        root.addView(icon, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        image.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> if (scaleTypeCropTop) applyScale() }
    }

    override fun onClick() {
        clickConsumer?.accept(this)
    }

    override fun onPopulateView() {
        val url = model.imageUrl
        when {
            !url.isNullOrEmpty() -> image.load(url)
            model.imageResId != com.syrino.android.ui.components.todo.base.BaseComponentModel.INVALID_RESOURCE_ID -> image.setImageResource(model.imageResId)
            else -> image.setImageDrawable(null)
        }
        icon.visibility = if (model.hasIcon()) View.VISIBLE else View.GONE
        if (model.hasIcon()) icon.setImageResource(model.iconResId)
        applyScale()
    }

    override fun onRenderLayout() {
        image.layoutParams = (image.layoutParams as FrameLayout.LayoutParams).apply {
            width = model.imageWidth
            height = model.imageHeight
        }
        val radius = model.roundedCornersRadius
        if (radius != null) {
            val pixels = radius.buildShapeAppearanceModel(viewContext).topLeftCornerSize.getCornerSize(android.graphics.RectF())
            image.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, pixels)
                }
            }
            image.clipToOutline = true
        } else {
            image.clipToOutline = false
        }
    }

    /** Crop-top scales the image to the view's width and keeps its top edge. */
    private fun applyScale() {
        val drawable = image.drawable
        if (!scaleTypeCropTop || drawable == null || drawable.intrinsicWidth <= 0 || image.width == 0) {
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            return
        }
        val scale = image.width.toFloat() / drawable.intrinsicWidth
        image.scaleType = ImageView.ScaleType.MATRIX
        image.imageMatrix = Matrix().apply { setScale(scale, scale) }
    }
}
