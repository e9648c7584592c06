/*
 * Suspending callable that runs the fragment's about-me use case on its questions and acts on the
 * outcome.
 */
package app.aboutme

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil

class AboutMeSuggestionLambda(
    private val fragment: AboutMeSuggestionFragment,
    private val onComplete: MNAction
) {
    suspend operator fun invoke() {
        // Failure shows an error dialog and runs onComplete. Success sets the current user's
        // introduction text, posts the interaction id under the fragment's request id, and
        // navigates back without running onComplete.
        when(val result = fragment.aboutMeUseCase(fragment.questions)) {
            is SimpleResult.Failure -> { DialogUtil.showError(R.string.about_me_generator_error); onComplete.run() }
            is SimpleResult.Success -> { User.current().introductionText = result.data.text; MBFragment.postResult(fragment.getRequestID(), result.data.interactionId); FragmentNavigator.handleBackPressed() }
        }
    }
}
