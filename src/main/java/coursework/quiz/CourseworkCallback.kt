/*
 * Consumes a result for the coursework card, with the branch chosen by an integer ordinal. Most
 * branches cast the incoming data to the type they expect, so data of another type raises
 * ClassCastException. It works with CourseworkAction: branches schedule CourseworkAction
 * follow-ups for completion, retake and navigation. Ordinal 4 passes a new instance of this class
 * with ordinal 5 as the error handler, and ordinal 5 falls to the error branch.
 */
package coursework.quiz

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.detail.components.PostNavigationCardModel
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import app.callbacks2.UiActionDispatcher
import app.callbacks4.ActionCallbackWrapper
import timber.log.Timber
import java.io.Serializable

/**
 * Consumer for the coursework card; the work done is selected by [actionOrdinal].
 */
class CourseworkCallback(
  val composite : CourseworkComposite,
  val actionOrdinal : Int
) : MNConsumer<Any>, Serializable {

  override fun acceptThrows(data : Any?) {
    when (actionOrdinal) {
      0 -> QuizFragment.create(composite.model.courseItemCard).show()
      1 -> QuizFragment.create(composite.model.courseItemCard).show()
      2 -> (data as ActionCardModel).let {
        // Marks the post complete; on success, CourseworkAction 9 shows the checked button and
        // requests the next lesson a second later, and on failure, 10 shows the error card.
        composite.model.updatePostCompletionStatus(
            FragmentNavigator.getSubscriptionHandler(),
            true,
            CourseworkAction(composite, 9),
            CourseworkAction(composite, 10))
      }
      3 -> (data as ActionCardModel).let {
        // Asks before a retake. The yes gutter wraps CourseworkAction 13, which reaches that
        // class's default branch and opens the quiz, while no dispatches UI action 20.
        SmallDialogBuilder()
            .withTitle(MNString.fromStringRes(R.string.retake_quiz_alert_title_template, composite.model.siloName))
            .withSubtitle(MNString.fromStringRes(R.string.retake_quiz_alert_subtitle_template,
                composite.model.space.hostSiloName))
            .withGutters(
                ActionWithTitle(R.string.no, UiActionDispatcher(20)),
                ActionWithTitle(R.string.yes, ActionCallbackWrapper(24, CourseworkAction(composite, 13))))
            .show()
      }
      4 -> (data as PostNavigationCardModel).let {
        // The card stays busy until CourseworkAction 12 or this class's error branch returns it to
        // idle.
        composite.nextPostCard.model.markBusy()
        composite.model.course.handleCourseworkNavigation(
            composite.model.nextPost.id,
            composite.model.nextPost.promptType,
            CourseworkAction(composite, 12),
            @Suppress("UNCHECKED_CAST")
            (CourseworkCallback(composite, 5) as MNConsumer<CommandError?>))
      }
      else -> (data as CommandError).let {
        // Any ordinal other than 0 to 4 treats data as a CommandError; after the error dialog, the
        // next-post card is set back to idle and redrawn.
        Timber.e("Failed to navigate to Coursework: %s", it.message)
        DialogUtil.showError(it)
        composite.nextPostCard.model.markIdle()
        composite.nextPostCard.model.markDirty()
      }
    }
  }
}
