/*
 * Styles a ButtonView as a filled, themed "get me started" button with a left-aligned icon, then
 * attaches a click listener built from the fragment and a questions use case.
 */
package com.syrino.android.features.profile.screens

import com.google.android.material.snackbar.ClickDispatchListener
import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.views.ButtonView

class AboutMeButtonConfigurator(private val fragment: AddIntroFragment) : (ButtonView) -> Unit {
  override fun invoke(it: ButtonView) {
      // The button model and the icon tint both read Network.current().theme when invoke runs.
      it.buttonModel = ButtonViewModel.asFill(
        MNString.fromStringRes(R.string.get_me_started),
        3,
        Network.current().theme
      )
    it.setIcon(
      R.drawable.ai_24,
      Network.current().theme.textOnButtonColor,
      HorizontalAlignment.LEFT
    )
    // Each invoke builds a new use case and service, so buttons never share one.
    val useCase = GetAboutMeQuestionsImpl(AboutMeServiceImpl())
    it.setOnClickListener(ClickDispatchListener(fragment, useCase, 13))
  }
}
