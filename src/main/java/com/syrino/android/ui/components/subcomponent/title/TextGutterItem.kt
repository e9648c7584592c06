/*
 * Shows a gutter's title text, an optional pulsing coachmark and an optional avatar icon, all set
 * from the TextGutterModel when the view is populated. The layout step adds nothing.
 */
package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.R
import com.syrino.android.databinding.TitleGutterTextBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class TextGutterItem(model: TextGutterModel) :
    BaseSubComponent<TextGutterItem, TextGutterModel>(model) {

  private val BINDING by AutoComponentViewBinding(this) { TitleGutterTextBinding.bind(it) }

  override fun getLayoutResource() = R.layout.title_gutter_text

  override fun onRenderLayout() {
  }

  override fun onPopulateView() {
    // With blank text the title is hidden; its last text and color are left as they were.
    BINDING.titleText.visible(model.hasText())
    if (model.hasText()) {
      BINDING.titleText.setText(model.getText())
      BINDING.titleText.setTextColor(model.textColor)
    }

    // The pulse is started or stopped to match the flag, so turning the coachmark off stops the
    // animation as well as hiding it.
    BINDING.textPulse.visible(model.showCoachmark)
    if (model.showCoachmark) {
      BINDING.textPulse.start()
    } else {
      BINDING.textPulse.stop()
    }

    BINDING.avatarIcon.visible(model.iconImage != null)
    // With no icon, resource id 0 is passed, which clears any previous image from the view.
    BINDING.avatarIcon.setImageResource(model.iconImage ?: 0)
  }
}
