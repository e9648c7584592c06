/*
 * Fetches the latest quiz attempt and fills the card with it on success, or with the empty state
 * on failure; any other result changes nothing.
 */
package coursework.quiz

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.feed.components.coursework.CourseworkComposite

class QuizAttemptLoader(val composite : CourseworkComposite) {
  suspend fun load() {
    val result = composite.model.fetchLatestQuizAttempt()

    if (result is SimpleResult.Success) {
      composite.populateWithAttempt(result.data)
    } else if (result is SimpleResult.Failure) {
      composite.populateWithoutAttempt()
    }
  }
}
