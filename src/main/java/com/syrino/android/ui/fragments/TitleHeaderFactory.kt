/*
 * Builds a new dynamic title header each time it is invoked, with a model created from the
 * fragment, corner style 1 and a white background.
 */
package com.syrino.android.ui.fragments

import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel

class TitleHeaderFactory(
    private val fragment: BaseAboutFragment<*>
) : () -> DynamicTitleHeaderComponent {
  override fun invoke(): DynamicTitleHeaderComponent {
    return DynamicTitleHeaderComponent(DynamicTitleHeaderModel.newInstance(fragment))
        .setCornerStyle(1)
        .setBackgroundStyle(DynamicTitleHeaderComponent.BackgroundStyle.WHITE)
  }
}
