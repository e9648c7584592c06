package com.syrino.android.features.aboutmegenerator.screens

import android.os.Bundle
import app.deeplink.callbacks.ActionDispatcher
import app.dispatch5.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.ai.component.edit.style.EditComponentSettingsMultilineStyle
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Asks the About Me questions, one field each. Once every field is answered, the button sends the
 * answers to the generator; the text it writes becomes the user's introduction and its
 * interaction id is posted back to the screen that opened this one.
 */
class AboutMeSuggestionFragment : FullComponentFragment()
{
    companion object
    {
        private const val ARGUMENT_QUESTIONS = "questions"

        @JvmStatic
        fun create(questions: AboutMeQuestions) = AboutMeSuggestionFragment().apply {
            arguments = Bundle().apply { putSerializable(ARGUMENT_QUESTIONS, questions) }
        }
    }

    val aboutMeQuestions: AboutMeQuestions by lazy {
        getArgumentSafe(ARGUMENT_QUESTIONS, AboutMeQuestions(emptyList()))
    }
    val questions: AboutMeQuestions
        get() = aboutMeQuestions

    val aboutMeUseCase: suspend (AboutMeQuestions) -> SimpleResult<AboutMeData, CommandError> =
        AboutMeServiceImpl()::generateAboutMe

    /** Set while an answer submission runs, so repeated taps send it once. */
    var submitted = false
    var isGenerating = false

    val questionComponents = mutableListOf<EditComponent>()
    val editComponents: List<EditComponent>
        get() = questionComponents
    val buttonComponent = ButtonComponent(ButtonModel())

    override fun isPopupNavigation() = true

    override fun onSetupComponents()
    {
        TitleComponent(TitleModel.createFor(this).setTitle(R.string.about_me)).attachToFragment(this)

        questionComponents.clear()
        aboutMeQuestions.questions.forEach { question ->
            val edit = EditComponent(EditModel().apply {
                setDataTag(question.key)
                titleText = MNString.fromString(question.text)
                hintText = MNString.fromStringRes(R.string.about_me_hint)
                inputStyle = EditComponentInputStyle.TEXT
                defaultComponentStyle = EditComponentSettingsMultilineStyle()
                focusedComponentStyle = EditComponentSettingsMultilineStyle()
                textChangeHandler = MNBiConsumer { model, text -> ActionDispatcher(this@AboutMeSuggestionFragment, 1).accept(model, text) }
            })
            edit.withMarginsRes(R.dimen.pixel_16dp)
            questionComponents.add(edit)
            addBodyComponent(edit)
        }

        buttonComponent.withMarginsRes(R.dimen.pixel_16dp)
        buttonComponent.model.apply {
            buttonText = MNString.fromStringRes(R.string.submit)
            componentStyle = FillButtonStyle()
            setOnClickHandler(CallbackDispatcher(this@AboutMeSuggestionFragment, 8))
            markDisabled()
        }
        addFooterComponent(buttonComponent)
    }
}
