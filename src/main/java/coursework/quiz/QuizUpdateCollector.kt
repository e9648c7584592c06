/*
 * Refreshes the coursework card's quiz item when a QuizUpdatedEvent carries the same id as the
 * card's post; other events and other quizzes are ignored.
 */
package coursework.quiz

import com.syrino.android.app.events.Event
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.quiz.realtime.QuizUpdatedEvent
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.fragments.MBFragment

class QuizUpdateCollector(val composite : CourseworkComposite, val fragment: MBFragment) {
  fun collect(event : Event) {
    if (event is QuizUpdatedEvent) {
      if (event.quizId == composite.model.courseItemCard.postId) {
        // The empty action and consumer mean that completion and errors of the refresh are not
        // handled here.
        composite.model.courseItemCard.refresh(fragment, RxUtil.getEmptyAction(), RxUtil.getEmptyConsumer())
      }
    }
  }
}
