package com.syrino.android.ui.components

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.databinding.ComponentImageBoxBinding
import com.syrino.android.extensions.gone
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.AsyncRoundedImageView

/**
 * Shows an ImageBoxModel: the image filling the box's width with rounded corners and a play mark
 * for videos; the whole box goes away when the image fails and the model asks for that.
 */
class ImageBoxComponent(model: ImageBoxModel) : BaseComponent<ImageBoxComponent, ImageBoxModel>(model) {

    val binding by AutoComponentViewBinding(this) { ComponentImageBoxBinding.bind(rootView) }

    private lateinit var image: AsyncRoundedImageView
    private lateinit var playMark: ImageView

    override fun getLayoutResource(): Int = R.layout.component_image_box

    override fun onInitializeLayout(view: View) {
        image = AsyncRoundedImageView(view.context).apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.CENTER_CROP
            setCornerRadius(view.resources.getDimension(R.dimen.pixel_8dp))
        }
        playMark = ImageView(view.context).apply { setImageResource(R.drawable.play_button_40) }
        (view as ViewGroup).apply {
            addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(playMark, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    override fun onPopulateView() {
        playMark.visibility = if (model.isVideo) View.VISIBLE else View.GONE
        val url = model.imageUrl
        if (url.isNullOrEmpty()) {
            if (model.hiddenOnImageLoadFailure) binding.root.gone()
            return
        }
        RemoteAsset.asyncLoadImage(url, image, null as Int?, null, MNAction {
            if (model.hiddenOnImageLoadFailure) binding.root.gone()
        })
    }

    override fun onRenderLayout() = Unit
}
