/*
 * Shows one quiz question, chosen by its position, from a QuizViewModel shared with the activity.
 * The screen has a question counter, an optional image or video attachment, the question title and
 * a radio-style group of choices. The question's card starts null: onResume launches
 * LoadQuestionDataAction while it is null, and otherwise refreshes the continue state, the counter
 * and the rendered question. Picking a choice stores its id in the view model under this
 * question's index. The stored answer preselects the matching radio each time the question is
 * rendered. create stores the position in the arguments under "position".
 */
package com.syrino.android.features.quiz.screens

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import bundleutils.toArgumentMap
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.RadioGroupItem
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isNull
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.profile.screens.DispatchingConsumer
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.launch
import quiz.lambdas.LoadQuestionDataAction
import java.io.Serializable

@StabilityInferred(parameters = 0)
class QuizQuestionFragment : FullComponentFragment() {
    override fun getPrimarySpaceContext(): OwnableSpace {
        return Network.current()
    }
    //region Arguments
    val questionIndex: Int by lazy {
        // Falls back to 0 when "position" was never put, so a fragment built without create shows
        // the first question.
        requireArguments().getInt("position", 0)
    }
    //endregion

    //region Properties
    val quizViewModel: QuizViewModel by activityViewModels { ViewModelProvider.NewInstanceFactory() }
    /**
     * Null until the question data is loaded; onResume treats null as the signal to launch the
     * load instead of rendering.
     */
    var courseItemCard: CourseItemCard? = null

    private val countLabel = TextComponent(TextModel())
    private val choicesContainer = ContainerComponent(ContainerModel())
    /**
     * One attachment component is kept for the fragment's lifetime and reused on every render; it
     * joins the container only when the post has an attachment.
     */
    private val attachmentComponent = MediaAttachmentComposite(MediaAttachmentModel())
    //endregion

    //region Life Cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // quizQuestionIds is indexed by questionIndex here, so the view model's question ids must
        // already be filled when the fragment is created, or the lookup throws.
        LegacyAnalytics.sendEvent(
                "viewed post", "read",
                "post", quizViewModel.quizQuestionIds[questionIndex].toString(),
                quizViewModel.quizData.postId, SpaceContext.getPrimaryNonDialogSpace().id
        )

    }
    override fun onResume() {
        super.onResume()
        if(courseItemCard.isNull) {
            lifecycleScope.launch(block = LoadQuestionDataAction(this@QuizQuestionFragment))
        } else {
            // Re-evaluated on every resume with a loaded card, so coming back to an answered
            // question lets the user continue again.
            quizViewModel.toggleUserCanContinue(quizViewModel.hasAnswer(courseItemCard?.postId))
            this.updateQuestionCount()
            this.renderQuestion()
        }
    }

    override fun onSetupComponents() {
        countLabel.withTopMarginRes(R.dimen.pixel_16dp)
        countLabel.withLeftMarginRes(R.dimen.pixel_20dp)
        (choicesContainer.model as ContainerModel).setWhiteColor()
        choicesContainer.setStyle(ContainerComponent.Style.NONE)
        choicesContainer.withDefaultHorizontalMargins()

        addBodyComponent(countLabel)
        addBodyComponent(choicesContainer)
    }
    //endregion

    //region Population
    fun renderQuestion() {
        // renderQuestion runs on every resume once the card is set, so the old children are
        // removed first; without this the attachment, title and radios would pile up.
        choicesContainer.clearChildren()
        // === Render attachment (image or video) if question has one ===
        courseItemCard?.apply {
            if (post?.hasAttachment == true) {
                val card = this
                val attachment = postAttachment
                attachmentComponent.apply {
                    withTopMarginRes(R.dimen.pixel_8dp)
                    // Only videos get rounded corners, and only images get the click handler.
                    model.hasRoundedCorners = attachment is VideoAttachment
                    if (attachment is ImageAttachment) {
                        model.setOnClickHandler(DispatchingConsumer(card, 5))
                    }
                    model.attachment = attachment
                }
                choicesContainer.addChild(attachmentComponent)
            }
        }

        // === Render question text ===
        val title = courseItemCard?.postTitle.orEmpty()

        // === Render answer choices with the list of radio buttons ===
        val answerId = quizViewModel.getAnswer(questionIndex)

        // When the card or its choices are missing, items is empty and the group gets no radios.
        val items = courseItemCard?.choices?.rawDataList?.map { RadioGroupItem(it.id, it.text) }.orEmpty()

        //Initialize Radios and their onclick handlers
        val checkBoxedGroup = CheckboxGroup(items.map {
            // A radio starts checked only when its id equals the stored answer. For example, with
            // choices "a", "b", "c" and stored answer "b", only the second starts checked; with no
            // matching answer, none does.
            CheckBoxComponent(
                CheckBoxModel()
                    .setThemeContext(quizViewModel.space)
                    .setTextAsHtml(it.title.get(this), true)
                    .setDescription(it.description.get(this))
                    .setDataTag(it.id)
                    .toggleChecked(it.id == answerId)
                    .setStyle(CheckBoxModel.STYLE_RADIO)
                    .setColorStyle(CheckBoxModel.ColorStyle.QUIZ)
                    .setTextStyle(R.style.TextStyle2_Grey4_Medium)
                    .setTextColorStyle(ifDarkLight(CheckBoxModel.TextColorStyle.GREY_1, CheckBoxModel.TextColorStyle.PRIMARY_TEXT))
                    .setTextStyleDisabled(false))
        })
            .setToggleHandler { _, radioData: Any?, _ ->
                if(radioData.isNull) return@setToggleHandler
                // Toggles that carry no data tag are ignored. Otherwise the tag set by setDataTag
                // is cast to String and saved as this question's answer.
                quizViewModel.setAnswer(questionIndex, radioData as String)
            }

        // The title is added after the attachment and before the radios, so the order on screen is
        // attachment, title, then choices.
        choicesContainer.addChild(
            TextComponent.create(title, TextStyle.TEXT_STYLE_3_BLACK_BOLD)
                .withBottomMarginRes(R.dimen.pixel_25dp))

        //Add the radio buttons to container
        checkBoxedGroup.allCheckboxes.forEach(choicesContainer::addChild)
        // Marked dirty once, after all children are added, so the container redraws with the full
        // set.
        choicesContainer.model.markDirty()
    }
    //endregion
    fun updateQuestionCount() {
        countLabel.apply {
            // questionIndex is zero-based, hence the +1: index 2 in a five-question quiz reads as
            // question 3 of 5.
            model.text = MNString.fromStringRes(R.string.question_count_template, questionIndex + 1, quizViewModel.quizQuestionCount)
            model.markDirty()
        }
    }
    companion object {
        fun create(position: Int): QuizQuestionFragment {
            return QuizQuestionFragment().apply {
                // Reuses any existing arguments or starts a new Bundle, turns it into a map, adds
                // "position" and writes every entry back with putSerializable. Each value must be
                // Serializable or null, or the cast throws.
                arguments = (this.arguments ?: Bundle()).apply {
                    toArgumentMap().apply {
                        put("position", position)
                    }.forEach { (key, value) -> putSerializable(key, value as Serializable?) }
                }
            }
        }
    }
}
