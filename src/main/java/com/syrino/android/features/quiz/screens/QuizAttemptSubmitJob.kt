/*
 * Submits the quiz attempt held by a QuizFragment through that fragment's view model and acts on
 * the result. On success it builds a QuizResultsFragment from the view model's course, quiz data
 * and the returned attempt data, then shows it; on failure it logs the error and shows an error
 * dialog. Both branches return the fragment's next button to idle.
 */
package com.syrino.android.features.quiz.screens

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

class QuizAttemptSubmitJob(private val fragment: QuizFragment) {
    suspend fun submit(){
        val model = fragment.viewModel
        val attemptData = fragment.attemptData

        // submit suspends until this call returns, so the caller must run it in a coroutine, and
        // the button stays in its busy state until a response arrives.
        when (val response = model.submitQuizAttempt(attemptData)) {
            is SimpleResult.Success -> {
                QuizResultsFragment.create(
                        fragment.viewModel.course,
                        fragment.viewModel.quizData,
                        response.data)
                    .show()

                // Done submitting, return the button to idle
                fragment.nextButton.apply {
                    withModel<ButtonModel> {
                        markIdle()
                    }
                }
            }
            is SimpleResult.Failure -> {
                Timber.e(response.error)
                // Done submitting, return the button to idle
                fragment.nextButton.apply {
                    withModel<ButtonModel> {
                        markIdle()
                    }
                }
                DialogUtil.showError(response.error)
            }
        }
    }
}
