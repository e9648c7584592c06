/*
 * Holds the icon, size and colour source that FloatingActionButtonComponent reads when it
 * populates and renders its button.
 */
package com.syrino.android.app.component.floatingactionbutton

import androidx.annotation.DrawableRes

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class FloatingActionButtonModel : BaseComponentModel<FloatingActionButtonModel>() {

  @DrawableRes
  var iconId: Int = 0

  @FloatingActionButton.Size
  var size: Int = FloatingActionButton.SIZE_AUTO

  /**
   * Defaults to NETWORK, so the button follows Network.current() unless THEME is set.
   */
  var colorTheme = ColorTheme.NETWORK

  enum class ColorTheme {
    NETWORK,
    THEME
  }
}
