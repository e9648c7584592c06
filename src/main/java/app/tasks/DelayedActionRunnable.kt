package app.tasks

import app.composer.ComposerAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.NameSuggestionData
import com.syrino.android.data.models.User
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragment
import com.syrino.android.features.profile.screens.LegacyProfileEditFragment
import java.io.Serializable

/**
 * Work posted to run later; the type fixes how first and second are cast:
 * 6 resolves the draft's pending link once typing pauses, 9 applies a network name suggestion
 * after the minimum loading time, 10 drops the verified-location mark after it was shown,
 * 16 runs the action a dialog scheduled.
 */
class DelayedActionRunnable(
    val first: Any?,
    val second: Any?,
    val type: Int
) : Runnable, Serializable {
    override fun run() {
        when (type) {
            6 -> {
                val composer = second as ComposerComponent
                // ComposerAction mode 3 hides the link spinner and shows the preview if one resolved.
                (first as BaseDraft).resolveLink(composer, ComposerAction(composer, 3))
            }
            9 -> {
                val fragment = first as ExternalNetworkNameFragment
                val name = (second as NameSuggestionData).items.firstOrNull().orEmpty()
                val viewModel = fragment.viewModel
                viewModel.inputNameViewModel.apply {
                    inputText = MNString.fromString(name)
                    markDirty()
                    signalTextChanged(name)
                }
                // Undoes the busy footer of the request (NameSuggestionConsumer mode 0).
                viewModel.footerModel?.apply {
                    setActionButtonBusy(false)
                    setNextButtonEnabled(name.isNotEmpty())
                    markDirty()
                }
            }
            10 -> {
                val fragment = first as LegacyProfileEditFragment
                fragment.isLocationValid = false
                fragment.populateUserFields(second as User)
            }
            16 -> (second as Runnable).run()
        }
    }
}
