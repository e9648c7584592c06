/*
 * Builds the feed card for a coursework post, with an optional pass-criteria header, a spinner,
 * and a content box holding an action card, a spacer and a next-post navigation card. Setup marks
 * the model busy, reports the post as not completed, lays out the containers, and refreshes the
 * course item card on each event-bus emission while the current fragment is resumed.
 * onPopulateView chooses between the error card, fetching the next lesson, or refreshViews, which
 * fills the action card by role, quiz state and completion criteria. Failures go through
 * showErrorCard, whose reload card restores the lesson cards and reruns either
 * model.pendingErrorClickListener or onPopulateView.
 */
package com.syrino.android.features.feed.components.coursework

import androidx.compose.runtime.internal.StabilityInferred
import coursework.quiz.CourseworkAction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.collectOnLifecycle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.getEventBus
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.detail.components.ActionCardComponent
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.detail.components.PostNavigationCardComponent
import com.syrino.android.features.detail.components.PostNavigationCardModel
import com.syrino.android.features.detail.constants.PostNavigationCardStyle
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import com.syrino.android.data.constants.HorizontalAlignmentStyle

@StabilityInferred(parameters = 0)
class CourseworkComposite(model: CourseworkCompositeModel) : BaseCompositeComponent<CourseworkComposite, CourseworkCompositeModel>(model) {

    /**
     * Only added to the component when the model asks for pass criteria.
     */
    val criteriaContainer: ContainerComponent = ContainerComponent.create()
    /**
     * Holds the attempt card, spacer and next-post card in that order; showErrorCard clears it and
     * the reload handler rebuilds the same order, so both places must change together.
     */
    val contentContainer: ContainerComponent = ContainerComponent.createBox()
    val attemptCard: ActionCardComponent = ActionCardComponent(ActionCardModel())
    /**
     * Never added here; showErrorCard attaches it to contentContainer, and onRenderLayout hides it
     * on each layout pass.
     */
    val errorCard: ActionCardComponent = ActionCardComponent(ActionCardModel())
    /**
     * Its height is overridden in onRenderLayout when the model asks for a divider.
     */
    val spaceDivider: DividerComponent = DividerComponent.spaceDivider10dp()
    val nextPostCard: PostNavigationCardComponent = PostNavigationCardComponent(PostNavigationCardModel())
    /**
     * Shown in place of contentContainer while the model is busy; onShowSpinner swaps the two.
     */
    val spinner: SpinnerComponent = SpinnerComponent(SpinnerModel().apply {
        size = 24
    })

    override fun onSetupComponents() {
        // Busy is set before the status request so the first state shown is the spinner.
        model.markBusy()

        // Reports completed = false for this post; both callbacks are CourseworkAction objects
        // built from this component and a number, and their behaviour lives in that class.
        model.updatePostCompletionStatus(
            handler = FragmentNavigator.subscriptionHandler,
            completed = false,
            onSuccess = CourseworkAction(this, 3),
            onError = CourseworkAction(this, 4),
        )

        criteriaContainer.apply {
            withTopMarginRes(R.dimen.pixel_40dp)
            withDefaultHorizontalMargins()
        }

        contentContainer.apply {
            withTopMarginRes(R.dimen.pixel_40dp)
            withTopPaddingRes(R.dimen.pixel_40dp)
            withBottomPaddingRes(R.dimen.pixel_40dp)
            withLeftPaddingRes(R.dimen.pixel_16dp)
            withRightPaddingRes(R.dimen.pixel_16dp)
            model.isLightColor = false

            addChild(attemptCard)
            addChild(spaceDivider)
            addChild(nextPostCard)
        }

        // The header is framed by a separator above and below, and the whole block sits above the
        // spinner because it is added first.
        if (model.shouldShowPassCriteria) {
            val header = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
            header.apply {
                withVerticalMarginRes(R.dimen.pixel_4dp)

                leftComponent = TextComponent(
                    TextModel()
                        .setText(MNString.fromStringRes(R.string.pass_criteria))
                        .setStyle(TextStyle.TEXT_STYLE_4_GREY_3_REGULAR))

                // The percentage is converted to Double and rounded to the nearest Int, so 79.5
                // shows as 80 and 79.4 as 79.
                rightComponent = TextComponent(
                    TextModel()
                        .setText(MNString.fromStringRes(
                            R.string.symbol_percent_template,
                            this@CourseworkComposite.model.courseItemCard.post.minimumCorrectPercentage.toDouble().roundToInt()
                        ))
                        .setStyle(TextStyle.TEXT_STYLE_4_GREY_1_BOLD))
                    .setHorizontalAlignment(HorizontalAlignmentStyle.RIGHT)
            }

            criteriaContainer.apply {
                addChild(DividerComponent.separator(
                        MNColor.grey_6.ifDarkLight(MNColor.borderColor),
                        true))
                addChild(header)
                addChild(DividerComponent.separator(
                        MNColor.grey_6.ifDarkLight(MNColor.borderColor),
                        true))
            }

            addComponent(criteriaContainer)
        }

        // Adding order sets vertical order: criteria, then spinner, then content.
        addComponent(spinner)
        addComponent(contentContainer)

        // With no current fragment nothing is subscribed. Otherwise collection is tied to that
        // fragment's RESUMED state, and each bus event refreshes the course item card with empty
        // success and error handlers.
        FragmentNavigator.currentFragment?.let { fragment ->
            fragment.collectOnLifecycle(
                flow = fragment.getEventBus().subscribe(),
                state = Lifecycle.State.RESUMED,
                action = {
                    model.courseItemCard.refresh(fragment, RxUtil.getEmptyAction(), RxUtil.getEmptyConsumer())
                },
            )
        }
    }

    /**
     * busy = true shows the spinner and hides the content; false does the reverse. Each model is
     * marked dirty so it redraws.
     */
    override fun onShowSpinner(busy: Boolean) {
        spinner.model.apply {
            toggleVisible(busy)
            markDirty()
        }
        contentContainer.model.apply {
            toggleVisible(busy.not())
            markDirty()
        }
    }

    override fun onPopulateView() {
        // Video watched but post not completed: the reload card gets a one-shot listener that
        // clears itself and reruns refreshViews instead of onPopulateView.
        if (model.isVideoCompleted && !model.isCompleted) {
            model.pendingErrorClickListener = MNAction {
                model.pendingErrorClickListener = null
                refreshViews()
            }
            showErrorCard()
        } else if (model.shouldFetchNextLesson) {
            // Cleared before the request so the onSuccess call back into onPopulateView goes to
            // refreshViews rather than fetching again; onError sets it back so the default reload
            // action fetches again.
            model.shouldFetchNextLesson = false

            model.fetchNextLesson(
                handler = FragmentNavigator.subscriptionHandler,
                onSuccess = {
                    model.markIdle()
                    onPopulateView()
                },
                // The reload card fetches again.
                onError = { model.shouldFetchNextLesson = true; showErrorCard() },
            )
        } else {
            refreshViews()
        }
    }

    /**
     * Hides the error card on every layout pass and gives the spacer its 40dp height when the
     * model wants a divider.
     */
    override fun onRenderLayout() {
        errorCard.model.apply {
            toggleVisible(false)
            markDirty()
        }

        if (model.shouldShowDivider) {
            spaceDivider.model.apply {
                height = R.dimen.pixel_40dp
                markDirty()
            }
        }
    }

    /**
     * The action card is filled only when shouldPopulateActionCard is set; otherwise the loading
     * dialog is closed. The next-post card is updated in both cases.
     */
    fun refreshViews() {
        if (model.shouldPopulateActionCard) {
            attemptCard.model.apply {
                titleText = model.course.getActionPromptTitle(
                    model.courseItemCard,
                    model.nextPost,
                    model.isQuizResults
                )
                showDivider = model.shouldShowDivider
                setThemeContext(model.space as Space)
            }
            attemptCard.model.markIdle()

            // Branch order is the priority: pending error, host, quiz results, quiz, completed,
            // then by completion criteria. The host branch sets only a subtitle.
            if (model.pendingErrorClickListener != null) {
                showErrorCard()
            } else if (model.isHost) {
                attemptCard.model.subTitleText = MNString.fromStringRes(R.string.host_completion_subtitle)
            } else if (model.isQuizResults) {
                attemptCard.model.apply {
                    markIdle()
                    // A passed quiz gets a greyed retake button; a failed one gets the default
                    // style, and both start a new quiz on tap.
                    buttonStyle = if (model.isQuizPassed) ActionCardModel.ButtonStyle.GREYED else ActionCardModel.ButtonStyle.DEFAULT
                    buttonText = MNString.fromStringRes(R.string.retake)
                    onClickHandler = { model.startQuiz() }
                    markDirty()
                }
            } else if (model.isQuiz) {
                // The card stays busy while the coroutine runs. A non-success result shows the
                // error card with a listener that reruns refreshViews; success with data fills
                // from the attempt; success with null data shows a plain start button.
                attemptCard.model.markBusy()
                // Loads the latest quiz attempt before filling the action card
                lifecycleScope.launch {
                    val result = model.fetchLatestQuizAttempt()
                    val attempt = (result as? SimpleResult.Success)?.data
                    if (result !is SimpleResult.Success) {
                        model.pendingErrorClickListener = MNAction {
                            model.pendingErrorClickListener = null
                            refreshViews()
                        }
                        showErrorCard()
                    } else if (attempt != null) {
                        populateWithAttempt(attempt)
                    } else {
                        populateWithoutAttempt()
                    }
                }
            } else if (model.isCompleted) {
                // With no next post the card is disabled but still put into the completed state.
                if (model.nextPost.isEmpty())
                    attemptCard.model.markDisabled()

                attemptCard.model.setStateLessonCompleted(
                    courseId = model.courseId,
                    courseItemCard = model.courseItemCard,
                    nextPost = model.nextPost)
            } else {
                val buttonText = MNString.fromStringRes(R.string.mark_as_complete)
                // "video" shows a small stopwatch with no button, "visited" marks the post
                // complete at once, and any other value shows a mark-as-complete button.
                when (model.courseItemCard.completionCriteria) {
                    "video" -> {
                        attemptCard.model.apply {
                            pictureResId = R.drawable.stopwatch_24
                            removeButton()
                            pictureSize = ActionCardModel.PictureSize.SMALL
                        }
                    }

                    // Visiting the post is enough to complete it
                    "visited" -> {
                        // On success the model goes idle and onPopulateView rebuilds the card from
                        // the updated model; on failure the error card uses the default reload
                        // action.
                        model.updatePostCompletionStatus(
                            handler = FragmentNavigator.subscriptionHandler,
                            completed = true,
                            onSuccess = {
                                model.markIdle()
                                onPopulateView()
                            },
                            onError = { showErrorCard() })
                    }

                    else -> {
                        attemptCard.model.buttonText = buttonText
                    }
                }
            }

            // Every post that is neither completed nor a quiz gets a tap handler that marks it
            // completed, then re-enters onPopulateView or shows the error card.
            if (!model.isCompleted && !model.isQuiz) {
                attemptCard.model.onClickHandler = {
                    model.updatePostCompletionStatus(
                        handler = FragmentNavigator.subscriptionHandler,
                        completed = true,
                        onSuccess = {
                            model.markIdle()
                            onPopulateView()
                        },
                        onError = { showErrorCard() })
                }
            }

            // Quiz cards stay visible even with blank texts because their content is filled later
            // by the coroutine above, after this line has run.
            attemptCard.model.toggleVisible(
                attemptCard.model.titleText.isNotBlank || attemptCard.model.subTitleText.isNotBlank || model.isQuiz)

        } else {
            LoadingDialog.close()
        }

        // No next post: the card switches to the last-item style with a fixed message. Otherwise
        // it shows the post title and unlock date and is styled locked or unlocked by the course.
        if (model.nextPost.isEmpty()) {
            nextPostCard.model.apply {
                style = PostNavigationCardStyle.LAST
                message = MNString.fromStringRes(R.string.reached_last_coursework)
                markDirty()
            }
        } else {
            nextPostCard.model.apply {
                postTitle = model.nextPost.title
                timeUnlockedAsSubtitle = model.course.getPostUnlockDate(model.nextPost.id)
                message = MNString.EMPTY
                style = when {
                    model.course.isLocked(model.nextPost.id) -> PostNavigationCardStyle.LOCKED
                    else -> PostNavigationCardStyle.UNLOCKED
                }
                // Tapping opens the next post even when styled locked; the model decides what
                // happens then.
                onClickHandler = { model.openNextPost() }
                markDirty()
            }
        }
    }

    /**
     * Going idle hides the spinner so the error card inside contentContainer can be seen.
     */
    fun showErrorCard() {
        model.markIdle()
        // Without a pending listener (only the post-video and quiz failure paths set one) the
        // reload card runs the card's population again.
        val errorClickListener = model.pendingErrorClickListener ?: MNAction { onPopulateView() }
        if (errorClickListener != null) {
            // The lesson cards are removed so only the error card is left; they are put back when
            // the reload card is tapped.
            contentContainer.clearChildren()

            // The reload tap marks the error card busy, drops it by clearing the container, puts
            // back the three lesson cards, and then runs the chosen action.
            errorCard.model.apply {
                onClickHandler = {
                    markBusy()
                    contentContainer.clearChildren()
                    contentContainer.addChild(attemptCard)
                    contentContainer.addChild(spaceDivider)
                    contentContainer.addChild(nextPostCard)
                    errorClickListener.run()
                }
                titleText = MNString.fromStringRes(R.string.something_went_wrong_reload)
                subTitleText = MNString.fromStringRes(R.string.reload)
                showDivider = false
                markIdle()
                toggleVisible()
                markDirty()
            }

            contentContainer.addChild(errorCard)
        }
    }

    /**
     * A completed attempt offers its results, a force-canceled one shows a one-time notice and
     * offers a new start, and any other attempt offers resume or start.
     */
    fun populateWithAttempt(attempt: QuizAttemptThinData) {
        val cardModel = attemptCard.model
        cardModel.markIdle()
        if (attempt.isCompleted) {
            // Captured in a local so the tap handler opens the results of this attempt.
            val attemptId = attempt.id
            attemptCard.model.apply {
                titleText = MNString.EMPTY
                buttonText = MNString.fromStringRes(R.string.view_results)
                onClickHandler = { model.showQuizResults(attemptId) }
                markDirty()
            }
        } else if (attempt.isForceCanceled) {
            // The quiz changed since this attempt began; tell the user once
            if (!model.quizUpdatedAlertViewed) {
                model.quizUpdatedAlertViewed = true
                val dialog = SmallDialog()
                dialog.addOnDismissListener { }
                SmallDialogBuilder(dialog).apply {
                    withTitle(MNString.fromStringRes(
                        R.string.quiz_updated_message_title_template,
                        model.space.hostSiloName,
                        model.siloName))
                    withSubtitle(MNString.fromStringRes(
                        R.string.quiz_updated_message_description_template,
                        model.siloName))
                    withGutter(ActionWithTitle(R.string.okay))
                    show()
                }
                // The refresh runs under the current fragment, falling back to the main activity
                // when no fragment is current.
                val handler: SubscriptionHandler = FragmentNavigator.currentFragment ?: MBApplication.mainActivity
                model.courseItemCard.refresh(handler, RxUtil.getEmptyAction(), RxUtil.getEmptyConsumer())
            }
            cardModel.buttonText = MNString.fromStringRes(R.string.start)
            cardModel.onClickHandler = { model.startQuiz() }
        } else {
            // A quiz with no question ids gets a disabled card, though the label and handler are
            // still set.
            if (model.courseItemCard.quizQuestionIds.isEmpty())
                cardModel.markDisabled()

            // A non-empty attempt is labelled resume and an empty one start; in both cases the tap
            // calls resumeQuiz with this attempt.
            cardModel.buttonText = MNString.fromStringRes(
                if (!attempt.isEmpty() && !attempt.isForceCanceled) R.string.resume else R.string.start)
            cardModel.onClickHandler = { model.resumeQuiz(attempt) }
        }
        cardModel.markDirty()
    }

    /**
     * Used when the latest-attempt request succeeded but returned no attempt.
     */
    fun populateWithoutAttempt() {
        attemptCard.model.apply {
            markIdle()
            buttonText = MNString.fromStringRes(R.string.start)
            onClickHandler = { model.startQuiz() }
            markDirty()
        }
    }
}
