/*
 * Lets the user write a profile introduction, with a title-bar Save button that is enabled only
 * while the text field holds non-blank text. When the about-me assistant flag is on and no
 * suggestion has been taken yet, a button fetches questions and opens a suggestion screen for a
 * result. That reply is matched by its stored request id in onFragmentResult, which records the
 * returned Long id, reloads the text from the user's stored introduction and hides the button.
 * Save writes the text and id to the user and commits, while Back clears the stored introduction
 * before continuing.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.databinding.AddIntroFragmentBinding
import com.syrino.android.extensions.autoCleared
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestions
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel

import kotlinx.coroutines.launch

import java.io.Serializable

class AddIntroFragment : PromptFragment(), OnFragmentBackListener {

    var aiButtonHidden = false
    /**
     * Set once a suggestion is accepted and read in onCreateView, so a recreated view keeps the
     * assistant button hidden.
     */
    private var introFromAi = false
    var generatedIntroId: Long? = null
    var binding by autoCleared<AddIntroFragmentBinding>()
    /**
     * Holds the id of the pending suggestion request; empty means none is pending, and it is reset
     * on a match so a repeated reply is ignored.
     */
    private var aboutMeRequestId = String.empty()
    private val titleModel = TitleModel.createFor(this)
    private val titleComponent = TitleComponent(
        model = titleModel
    )

    // Shows the suggestion screen on success; the callback runs in both outcomes
    suspend fun fetchAboutMeQuestions(getAboutMeQuestions: GetAboutMeQuestions, onComplete: MNAction) {
        val result = getAboutMeQuestions()
        if (result is SimpleResult.Success) {
            // The returned request id is what onFragmentResult compares against to recognise the
            // suggestion screen's reply.
            aboutMeRequestId = FragmentNavigator.showFragmentForResult(
                AboutMeSuggestionFragment.create(result.data)
            )
            onComplete.run()
        } else if (result is SimpleResult.Failure) {
            ToastUtil.showError(R.string.error_try_again)
            onComplete.run()
        }
    }

    private fun addIntroResultConsumer() = MNAction {
        // Saves the typed text together with the generated intro id, which stays null unless a
        // suggestion was accepted, then commits it and closes (AddIntroResultConsumer 0).
        User.current().saveIntroduction(binding.introEdittext.text.toString(), generatedIntroId)
        AddIntroResultConsumer(this, 0).accept(null)
    }

    /**
     * Returns a lambda rather than acting directly; only invoking it installs the click listener.
     */
    private fun showStartAboutMeAction(): () -> Unit = {
        binding.aiGeneratorButton.setOnClickListener {
            // Disabled for the whole fetch so repeated taps cannot start parallel requests, and
            // re-enabled by the completion callback on success or failure.
            binding.aiGeneratorButton.isEnabled = false
            // lifecycleScope of the view owner cancels this coroutine when the view is destroyed,
            // so the callback does not touch a cleared binding.
            viewLifecycleOwner.lifecycleScope.launch {
                fetchAboutMeQuestions(GetAboutMeQuestions()) {
                    binding.aiGeneratorButton.isEnabled = true
                }
            }
        }
    }

    override fun onBack(onContinueBack: MNAction?) {
        // Leaving without saving discards the pending introduction; with a null continuation
        // nothing further happens.
        User.current().clearIntroduction()
        onContinueBack?.run()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.add_intro_fragment, container, false).apply {
        // The binding must be set first because every later step reads views through it.
        AddIntroFragmentBinding.bind(this).also { this@AddIntroFragment.binding = it }

        titleModel.configureFor(fragment = this@AddIntroFragment)
            .setPrimaryRightTextButton(R.string.save) { addIntroResultConsumer().run() }
            .setColorStyle(TitleColorStyle.DEFAULT_DARK)
            .markDirty()

        titleComponent.attachToFragment(
            fragment = this@AddIntroFragment,
            root = binding.topBarLayout.root
        )

        LegacyAnalytics.sendGAScreen("Profile Introduction")

        // Both conditions must hold, so after an accepted suggestion the button stays hidden even
        // with the flag on.
        binding.aiGeneratorButton.toggleVisibilityWithAction(
            show = Network.current().isFeatureFlagEnabled(FeatureFlag.ABOUT_ME_ASSISTANT) && !introFromAi,
            action = { showStartAboutMeAction()() }
        )

        binding.introEdittext.requestFocus()
        AppUtil.showKeyboard()
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)

        // Other request ids, or non-Long results, fall through to the superclass handling only.
        if (requestId == aboutMeRequestId && result is Long) {
            aboutMeRequestId = String.empty()
            generatedIntroId = result
            // The text comes from the user's stored introduction, not from the result, which
            // carries only the id.
            binding.introEdittext.setText(User.current().introductionText)
            introFromAi = true
            binding.aiGeneratorButton.gone()
        }
    }

    override fun onPause() {
        // The watcher is attached only between onResume and onPause, so Save enablement is
        // recalculated only for edits made while resumed.
        binding.introEdittext.removeTextChangedListener(textChangeListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.introEdittext.addTextChangedListener(textChangeListener)
    }

    override fun onStop() {
        super.onStop()
        AppUtil.hideKeyboard()
    }

    /**
     * For example, typing three spaces disables Save, and typing one letter enables it.
     */
    private val textChangeListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            titleModel.toggleRightItemEnabled(
                "ID:Primary_Right_Action",
                binding.introEdittext.text.isNotBlank()
            ).markDirty()
        }
    }
}
