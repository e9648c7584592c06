package profileevents

import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel

/** The generate-about-me button (kind 1): the about-me questions are fetched. */
class AboutMeEventHandler(private val model: ProfileEditFragmentModel, private val kind: Int) : suspend () -> Unit {
    override suspend fun invoke() {
        model.fetchAboutMeQuestions()
    }
}
