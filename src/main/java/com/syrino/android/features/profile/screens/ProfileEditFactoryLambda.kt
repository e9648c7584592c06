/*
 * Builds a new ProfileEditFragmentModel.Factory on each call and wires a fresh AboutMeServiceImpl
 * into GetAboutMeQuestionsImpl. Nothing is cached, so separate calls never share these service
 * objects.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import kotlin.jvm.internal.Lambda

object ProfileEditFactoryLambda : Lambda<ProfileEditFragmentModel.Factory>(0),
    Function0<ProfileEditFragmentModel.Factory> {
    override fun invoke(): ProfileEditFragmentModel.Factory = ProfileEditFragmentModel.Factory(
        GetAboutMeQuestionsImpl(AboutMeServiceImpl())
    )
}
