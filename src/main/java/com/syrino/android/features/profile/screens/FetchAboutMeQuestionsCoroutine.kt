/*
 * Extension on LegacyProfileEditFragment that hands the given use case to its
 * fetchAboutMeQuestions, with the button model wrapped in a ButtonModelAction with the value 2.
 */
package com.syrino.android.features.profile.screens

import buttons.ButtonModelAction
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl

internal suspend fun LegacyProfileEditFragment.fetchAboutMeQuestionsImpl(
    getAboutMeQuestionsUseCase: GetAboutMeQuestionsImpl,
    aboutMeQuestionsButtonModel: ButtonModel,
) {
    fetchAboutMeQuestions(
        getAboutMeQuestionsUseCase,
        ButtonModelAction(aboutMeQuestionsButtonModel, 2)
    )
}
