/*
 * Renders a Material floating action button from a FloatingActionButtonModel within the
 * BaseComponent callbacks. onPopulateView applies the model's size and icon. onRenderLayout tints
 * the background and the icon from one of two colour sources chosen by the model. Visibility
 * changes go through the button's own hide and show.
 */
package com.syrino.android.app.component.floatingactionbutton

import android.content.res.ColorStateList
import android.view.View

import com.syrino.android.R
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel.ColorTheme
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentFloatingActionButtonBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class FloatingActionButtonComponent(model: FloatingActionButtonModel) :
  BaseComponent<FloatingActionButtonComponent, FloatingActionButtonModel>(model) {

  val b by AutoComponentViewBinding(this) { ComponentFloatingActionButtonBinding.bind(rootView) }

  override fun getLayoutResource() = R.layout.component_floating_action_button

  override fun onInitializeLayout(view: View) {
  }

  override fun onRenderLayout() {
    // Yields the button colour and its lightness flag as a pair. NETWORK reads the theme of
    // Network.current() each time this runs; THEME reads the model's themeContext.
    val (backgroundColor, isBackgroundLight) = when (model.colorTheme) {
      ColorTheme.NETWORK -> Network.current().theme.let { Pair(it.buttonColor, it.isButtonColorLight) }
      ColorTheme.THEME -> model.themeContext.let { Pair(it.buttonColor, it.isButtonColorLight) }
    }

    b.floatingActionButton.apply {
      backgroundTintList = ColorStateList.valueOf(backgroundColor.get(this))
      // Only the first ifDarkLight argument depends on the background: grey_1 when the background
      // is light, white when it is not. The second argument is semantic_placeholder in both
      // branches.
      supportImageTintList = ColorStateList.valueOf(if (isBackgroundLight)
        ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder).get(this)
      else
        ifDarkLight(MNColor.white, MNColor.semantic_placeholder).get(this))
    }
  }

  override fun onPopulateView() {
    b.floatingActionButton.apply {
      size = model.size
      setImageResource(model.iconId)
    }
  }

  /**
   * Delegates to the button's own hide and show instead of setting view visibility directly.
   */
  override fun onVisibilityGone() = b.floatingActionButton.hide()

  override fun onVisibilityShown() = b.floatingActionButton.show()
}
