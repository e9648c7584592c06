/*
 * Builds the click handler for the quiz's back and next buttons, choosing it by an integer mode.
 * Each branch changes fragment.currentIndex and then calls updateButtons, so the buttons follow
 * the new index. The forward branch marks the button busy and launches in the fragment's lifecycle
 * scope. It relies on saveAnswerContinuation to mark the button idle again.
 */
package quiz.lambdas

import androidx.lifecycle.lifecycleScope
import app.callbacks3.UiAction
import app.meldenia.CallbackRunnable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.profile.screens.ProfileNavigationAction
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import kotlinx.coroutines.launch

// Mode 0 steps back one question; any other mode steps forward or asks to submit on the last question.
fun QuizNavigationConsumer(
    fragment: QuizFragment,
    mode: Int
): MNConsumer<ButtonModel> = when (mode) {
    0 -> MNConsumer { model ->
        fragment.pager.viewPagerLayout?.setCurrentItem(--fragment.currentIndex, true)
        fragment.updateButtons()
    }
    // The answer is saved first (with the attempt on the last question); only a stored answer moves on.
    else -> MNConsumer { model ->
        model.markBusy()
        fragment.lifecycleScope.launch {
        // On failure the error dialog has already been shown and the button reset, so the handler
        // only stops.
        if (!saveAnswerContinuation(fragment, fragment.viewModel)) return@launch
        if (fragment.isLastQuestion) {
                val alertTitle = MNString.fromStringRes(R.string.submit_quiz_alert_title_template, fragment.viewModel.siloName)
                // The dialog offers a no and a yes action, so submitting needs a second
                // confirmation from the user.
                SmallDialogBuilder()
                    .withTitle(alertTitle)
                    .withGutters(
                        ActionWithTitle(
                            R.string.no,
                            ProfileNavigationAction(11),
                        ),
                        ActionWithTitle(
                            R.string.yes,
                            CallbackRunnable(16, UiAction(fragment, 9)))
                    )
                    .show()
            } else {
                // The prefix increment moves the pager to the new index: from index 2 it animates
                // to page 3.
                fragment.pager.viewPagerLayout?.setCurrentItem(++fragment.currentIndex, true)
                fragment.updateButtons()
            }
        }
    }
}
