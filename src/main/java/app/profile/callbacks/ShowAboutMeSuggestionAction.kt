/*
 * Opens the about-me suggestion screen with the questions carried in a result, but only once the
 * callback is invoked.
 */
package app.profile.callbacks

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel

class ShowAboutMeSuggestionAction(
    private val model: ProfileEditFragmentModel,
    private val result: SimpleResult<*, *>
) : Function0<Unit> {
    override fun invoke() {
        // Works only for a Success whose data is AboutMeQuestions; any other result throws
        // ClassCastException.
        val data = (result as SimpleResult.Success<*, *>).data as AboutMeQuestions
        model.showAboutMeSuggestionFragment(data)
    }
}
