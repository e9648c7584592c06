package com.syrino.android.ui.components

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.html.callbacks.GifLoadAction
import app.ui.checklist.BackgroundImageAction
import app.ui.handlers.ClickHandler
import com.syrino.android.R
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.databinding.ComponentGifPickerItemBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * One tile of the GIF picker: the GIF's preview at its own aspect ratio, an error icon when the
 * preview fails to load, and a click that picks the GIF once its preview is shown.
 */
class GifPickerItemComponent(model: GifPickerItemModel) :
    BaseComponent<GifPickerItemComponent, GifPickerItemModel>(model) {

    val binding: ComponentGifPickerItemBinding
        get() = binding()

    fun binding(): ComponentGifPickerItemBinding = ComponentGifPickerItemBinding.bind(rootView)

    override fun getLayoutResource(): Int = R.layout.component_gif_picker_item

    override fun onInitializeLayout(view: View) {
        binding.root.setOnClickListener(ClickHandler(this, 27))
    }

    override fun onPopulateView() {
        binding.errorLoadingIcon.visible(model.failedToLoad)
        RemoteAsset.asyncLoadImage(
            model.previewUrl,
            binding.gifView,
            R.drawable.grey_3_rectangle,
            GifLoadAction(this, 0),
            GifLoadAction(this, 1),
        )
    }

    override fun onRenderLayout() {
        val layout = binding.root
        val set = ConstraintSet()
        set.clone(layout)
        BackgroundImageAction(this, 2).applyConstraints(set)
        set.applyTo(layout)
    }
}
