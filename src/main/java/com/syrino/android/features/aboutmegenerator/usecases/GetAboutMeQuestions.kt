package com.syrino.android.features.aboutmegenerator.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.service.AboutMeService
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl

/** Loads the About Me questions from the server. */
open class GetAboutMeQuestions(private val service: AboutMeService = AboutMeServiceImpl()) {
    suspend operator fun invoke(): SimpleResult<AboutMeQuestions, CommandError> = service.getAboutMeQuestions()
}
