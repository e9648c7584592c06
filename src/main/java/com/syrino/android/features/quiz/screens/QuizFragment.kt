/*
 * Shows a quiz one question per page in a vertical pager, with a Back and a Continue/Submit button
 * row. The fragment and its question pages share the activity-scoped QuizViewModel; setup resets
 * it, then loads the quiz card and any saved answers. currentIndex tracks the page by hand, and
 * the pager is moved to match it. updateButtons refreshes both buttons after answers, page moves
 * and quiz refreshes. While the fragment is resumed, a QuizUpdatedEvent for this quiz reloads the
 * card and passes it to the view model again.
 */
package com.syrino.android.features.quiz.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.fill.SecondaryButtonStyle
import com.syrino.android.app.component.viewpager.ViewPagerComponent
import com.syrino.android.app.component.viewpager.ViewPagerModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.getEventBus
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.quiz.realtime.QuizUpdatedEvent
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import quiz.lambdas.QuizNavigationConsumer
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

class QuizFragment : FullComponentFragment() {
    companion object {
        private const val ARG_QUIZ_QUESTIONS = "quiz_questions"
        private const val ARG_ATTEMPT_DATA = "attempt_data"

        fun create(
            quizData : CourseItemCard,
            attemptData : QuizAttemptThinData = QuizAttemptThinData(),
        ) : QuizFragment {
            val fragment = QuizFragment()
            // A newly built fragment has no arguments yet, so a fresh Bundle is made. Both values
            // must be Serializable, or the cast below throws.
            val arguments = fragment.arguments ?: Bundle()
            mapOf(ARG_QUIZ_QUESTIONS to quizData, ARG_ATTEMPT_DATA to attemptData).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun isPopupNavigation(): Boolean = true

    override fun isSkipOnBack(): Boolean = true

    private val quizCard by lazy {
        requireArguments().getSerializable(ARG_QUIZ_QUESTIONS) as CourseItemCard
    }
    lateinit var attemptData : QuizAttemptThinData

    override fun getPrimarySpaceContext(): OwnableSpace = Network.current()

    /**
     * The view model is scoped to the activity, so it lives longer than this fragment and is
     * shared with the question pages.
     */
    val viewModel : QuizViewModel by activityViewModels { QuizViewModel.Factory }

    private val title = TitleComponent(TitleModel.createFor(this))

    val pager = ViewPagerComponent(ViewPagerModel())

    val nextButton = ButtonComponent(ButtonModel())
    private val backButton = ButtonComponent(ButtonModel())
    private val buttonRow = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())

    /**
     * Index of the page shown. It starts at 0 and is changed by the Back handler, the resume logic
     * and the Continue handler.
     */
    var currentIndex = 0

    val isLastQuestion: Boolean
        get() = currentIndex >= viewModel.quizQuestionCount - 1

    override fun onSetupComponents() {
        // Reset comes first because the shared view model may still hold an earlier quiz's state.
        // The handler, quiz data and saved answers are set after it.
        viewModel.reset()
        attemptData = getArgumentSafe(ARG_ATTEMPT_DATA, QuizAttemptThinData())

        viewModel.onAnswerSelectedHandler = MNAction { updateButtons() }
        viewModel.quizData = quizCard

        viewModel.canContinue.observe(viewLifecycleOwner) {
            updateButtons()
        }

        addBodyComponent(pager)
        addFooterComponent(DividerComponent.separator(MNColor.grey_6))
        addFooterComponent(buttonRow)

        if (attemptData.isNotEmpty()) {
            // Copies saved answers into localAnswers, from post id to choice id. A later answer
            // for the same post id overwrites an earlier one.
            attemptData.answers.forEach { answer ->
                viewModel.localAnswers[answer.postId] = answer.choiceId
            }
        }

        title.model.apply {
            toggleBottomDivider(false)
            colorStyle = TitleColorStyle.DEFAULT_LIGHT
            cornerStyle = 0
        }

        title.model.primaryLeftAsBack = {
            popFragment()
        }

        title.attachToFragment(this)

        pager.model.apply {
            adapter = object : FragmentStateAdapter(this@QuizFragment) {
                override fun getItemCount(): Int {
                    // The count is read from the view model on each call, so it follows a question
                    // list that changes after a refresh.
                    return viewModel.quizQuestionIds.size
                }

                override fun createFragment(position: Int): QuizQuestionFragment {
                    // Each page gets only its position.
                    return QuizQuestionFragment.create(position)
                }
            }
            // Swiping is off, so pages change only through the buttons.
            canSwipePages = false
            orientation = ViewPager2.ORIENTATION_VERTICAL
        }

        // Resume at the first question without a saved answer, or at the last one
        if (attemptData.isNotEmpty()) {
            // For question ids [10, 20, 30] with answers for 10 and 20, this gives index 2. If all
            // three are answered, indexOfFirst gives -1, and the fallback is size - 1 = 2.
            val firstUnansweredIndex =
                viewModel.quizQuestionIds.indexOfFirst { questionId ->
                    attemptData.answers.map { data -> data.postId }
                        .contains(questionId).not()
                }.takeIf { it != -1 } ?: (viewModel.quizQuestionIds.size - 1)
            // If the pager layout is still null, only currentIndex is set. onResume then moves the
            // pager when the index is above 0.
            pager.viewPagerLayout?.setCurrentItem(firstUnansweredIndex, false)
            currentIndex = firstUnansweredIndex
        }
        pager.model.markDirty()

        buttonRow.withPaddingRes(R.dimen.pixel_16dp, R.dimen.pixel_16dp, R.dimen.pixel_12dp, R.dimen.pixel_12dp)

        backButton.withRightMarginRes(R.dimen.pixel_4dp)
        backButton.model.apply {
            componentStyle = SecondaryButtonStyle()
            buttonText = MNString.fromStringRes(R.string.back)
            onClickHandler = MNConsumer { _ ->
                if (currentIndex > 0) {
                    currentIndex--
                    pager.viewPagerLayout?.currentItem = currentIndex
                    updateButtons()
                }
            }
        }

        nextButton.withLeftMarginRes(R.dimen.pixel_4dp)
        nextButton.model.apply {
            componentStyle = FillButtonStyle()
            // This first label is set again by the updateButtons call below.
            buttonText = if (isLastQuestion) MNString.fromStringRes(R.string.submit) else MNString.fromStringRes(R.string.continue_text)
            // Moves on to the next question, or on the last one asks before submitting the attempt.
            onClickHandler = QuizNavigationConsumer(this@QuizFragment, 1)
        }

        buttonRow.apply {
            leftComponent = backButton
            rightComponent = nextButton
            model.markDirty()
        }

        updateButtons()

        // Only messages received while the fragment is at least RESUMED are handled here.
        collectOnLifecycle(getEventBus().subscribe(), Lifecycle.State.RESUMED) { message ->
            when (message) {
                is QuizUpdatedEvent -> {
                    // Events for other quizzes are ignored. A failed refresh is ignored too, since
                    // the error consumer is empty.
                    if (message.quizId == quizCard.postId) {
                        // The card is read again, and assigned again, so that the view model takes
                        // this quiz's new questions.
                        quizCard.refresh(this@QuizFragment, MNAction {
                            viewModel.quizData = quizCard
                            updateButtons()
                        }, MNConsumer { })
                    }
                }

                else -> {}
            }
        }

    }

    /**
     * Next shows Submit on the last question and Continue before it. It is enabled only when
     * canContinue is true, and a null value counts as false. Back is enabled only after the first
     * question.
     */
    fun updateButtons() {
        nextButton.model.apply {
            buttonText = when(isLastQuestion) {
                true -> MNString.fromStringRes(R.string.submit)
                else -> MNString.fromStringRes(R.string.continue_text)
            }
            markEnabled(viewModel.canContinue.value ?: false)
            markDirty()
        }

        backButton.model.apply {
            markEnabled(currentIndex > 0)
            markDirty()
        }
    }

    override fun canBodyScroll() = false

    override fun canScrollDown(): Boolean {
        return true
    }

    override fun canScrollUp(): Boolean {
        return true
    }

    /**
     * The pager starts at item 0, so only a later index has to be applied again. The move has no
     * animation.
     */
    override fun onResume() {
        super.onResume()

        if (currentIndex > 0) {
            pager.viewPagerLayout?.setCurrentItem(currentIndex, false)
        }
    }
}
