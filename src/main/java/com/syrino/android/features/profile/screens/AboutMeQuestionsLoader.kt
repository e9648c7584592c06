/*
 * A suspending callable that asks the fragment to fetch questions through the given use case,
 * passing a UiAction that wraps the button view.
 */
package com.syrino.android.features.profile.screens

import app.callbacks3.UiAction
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.ui.views.ButtonView

class AboutMeQuestionsLoader(private val fragment: AddIntroFragment, private val useCase: GetAboutMeQuestionsImpl, private val view: ButtonView) {
  suspend operator fun invoke() {
    fragment.fetchAboutMeQuestions(useCase, UiAction(view, 2))
  }
}
