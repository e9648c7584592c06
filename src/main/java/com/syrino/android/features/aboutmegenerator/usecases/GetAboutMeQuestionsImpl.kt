package com.syrino.android.features.aboutmegenerator.usecases

import com.syrino.android.features.aboutmegenerator.service.AboutMeService

/** GetAboutMeQuestions over a given service. */
class GetAboutMeQuestionsImpl(service: AboutMeService) : GetAboutMeQuestions(service)
