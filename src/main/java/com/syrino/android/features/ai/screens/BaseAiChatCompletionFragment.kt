package com.syrino.android.features.ai.screens

import androidx.lifecycle.lifecycleScope
import app.dispatch5.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.ai.service.AiService
import com.syrino.android.features.ai.service.AiServiceImpl
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.CoroutineScope

/**
 * A debug screen that tries one of the server's AI chat completions: a system prompt, the user's
 * input and the completion's own settings go in, and the answer shows below the button.
 */
abstract class BaseAiChatCompletionFragment(private val submitBranch: Int) : FullComponentFragment()
{
    protected val aiService: AiService = AiServiceImpl()

    val systemPromptModel = EditModel()
    val userInputModel = EditModel()
    val tokenCountInputModel = EditModel()
    val outputModel = TextModel()

    val scope: CoroutineScope
        get() = lifecycleScope


    /** The completion's own settings, shown between the input and the token count. */
    protected open fun addSettingFields() {}

    protected fun addField(model: EditModel, title: String)
    {
        model.titleText = MNString.fromString(title)
        model.inputStyle = EditComponentInputStyle.TEXT
        addBodyComponent(EditComponent(model).withMarginsRes(R.dimen.pixel_16dp))
    }

    override fun onSetupComponents()
    {
        TitleComponent(TitleModel.createFor(this).setTitle(R.string.submit)).attachToFragment(this)
        addField(systemPromptModel, "System prompt")
        addField(userInputModel, "User input")
        addSettingFields()
        addField(tokenCountInputModel, "Max tokens")

        val button = ButtonComponent(ButtonModel())
        button.withMarginsRes(R.dimen.pixel_16dp)
        button.model.apply {
            buttonText = MNString.fromStringRes(R.string.submit)
            componentStyle = FillButtonStyle()
            setOnClickHandler(CallbackDispatcher(this@BaseAiChatCompletionFragment, submitBranch))
        }
        addBodyComponent(button)

        addBodyComponent(TextComponent(outputModel.setStyle(TextStyle.TEXT_STYLE_3_GREY_1_REGULAR))
            .withMarginsRes(R.dimen.pixel_16dp))
    }
}
