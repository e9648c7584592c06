/*
 * Runs one coursework-card step chosen by an integer ordinal, letting one serializable class stand
 * in for many callbacks. Some branches build new instances with other ordinals and pass them on as
 * follow-ups, chaining status updates, delayed refreshes and error cards.
 */
package coursework.quiz

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.quiz.screens.QuizFragment
import java.io.Serializable

/**
 * Action for the coursework card; the work done is selected by [actionOrdinal].
 */
class CourseworkAction(
  val composite : CourseworkComposite,
  val actionOrdinal : Int
) : MNAction, Serializable {
  override fun runThrows() {
    when (actionOrdinal) {
      // Marks the post complete; ordinal 5 is passed as the success follow-up, which marks the
      // model dirty, and 6 as the failure one, which shows the error card.
      0 -> composite.model.updatePostCompletionStatus(
          FragmentNavigator.getSubscriptionHandler(),
          true,
          CourseworkAction(composite, 5),
          CourseworkAction(composite, 6))
      1 -> {
        composite.model.markIdle()
        composite.refreshViews()
      }
      2 -> composite.showErrorCard()
      3 -> {
        composite.model.shouldFetchNextLesson = true
        composite.model.markDirty()
      }
      4 -> composite.showErrorCard()
      5 -> composite.model.markDirty()
      6 -> composite.showErrorCard()
      7 -> composite.model.markDirty()
      8 -> composite.showErrorCard()
      9 -> {
        // Show the completed state on the action card, then fetch the next lesson shortly after
        composite.attemptCard.model.let {
          it.markIdle()
          it.buttonImage = R.drawable.check_breakout_circle_24
          it.markDisabled()
          it.markDirty()
        }
        // After 1000 ms, ordinal 11 sets shouldFetchNextLesson and marks the model dirty, so the
        // checked, disabled button stays visible for a second before the next lesson loads.
        composite.runAfterDelay(1000L, CourseworkAction(composite, 11))
      }
      10 -> composite.showErrorCard()
      11 -> {
        composite.model.shouldFetchNextLesson = true
        composite.model.markDirty()
      }
      12 -> {
        // Returns the next-post card to idle after the navigation started by CourseworkCallback
        // ordinal 4, which marked it busy.
        composite.nextPostCard.model.markIdle()
        composite.nextPostCard.model.markDirty()
      }
      else -> QuizFragment.create(composite.model.courseItemCard).show()
    }
  }
}
