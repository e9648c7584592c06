/*
 * Renders a toggle icon in a title gutter. A click flips the model's state through signalToggle.
 * Populating shows the on or off drawable at the model's size. Layout applies an optional
 * background resource with padding and a color. The click listener is attached once, when the
 * layout is initialized, while the image and background are set from the model on each populate or
 * render pass.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.TitleGutterToggleBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.alterAllPaddingRes
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class ToggleGutterItem(model: ToggleGutterModel) :
    BaseSubComponent<ToggleGutterItem, ToggleGutterModel>(model) {

  private val BINDING by AutoComponentViewBinding(this) { TitleGutterToggleBinding.bind(it) }

  override fun onInitializeLayout(view: View) {
    super.onInitializeLayout(view)

    BINDING.toggleImage.setOnClickListener {
      model.signalToggle()
    }
  }

  override fun onPopulateView() {
    BINDING.toggleImage.apply {
      setImageResource(if (model.isToggleOn) model.toggleOnResId else model.toggleOffResId )
      setIconSize(model.size)
    }
  }

  override fun getLayoutResource() = R.layout.title_gutter_toggle

  override fun onRenderLayout() {
    val element = rootView

    if (model.hasBackground) {
      element.setBackgroundResource(model.backgroundResId)
      element.alterAllPaddingRes(model.padding)

      val color = model.backgroundColor
      // Transparent black is the model's default color, so painting is skipped unless another
      // color was set.
      if (!color.sameColor(viewContext, MNColor.black_alpha0)) {
        ColorPainter.paintBackground(element, model.backgroundColor)
      }
    } else {
      // Without a background resource, any background from an earlier render is removed.
      element.background = null
    }
  }
}
