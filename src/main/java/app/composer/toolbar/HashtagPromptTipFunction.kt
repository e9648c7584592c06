/*
 * Shows a tip anchored to the hashtag button frame, using the current network's theme and the
 * hashtag prompt text. Its button runs ComposerToolbarAction variant 4, which hides the hashtag
 * button coachmark.
 */
package app.composer.toolbar

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.models.global.CoachmarksModel
import com.syrino.android.ui.overlays.tips.TipTarget
import com.syrino.android.ui.overlays.tips.TipWithButton

internal class HashtagPromptTipFunction(private val toolbar: ComposerToolbarComponent) : () -> Unit {
    override fun invoke() {
        val tipText = MNString.fromStringRes(R.string.hashtag_prompt)
        val buttonText = MNString.fromStringRes(R.string.got_it)
        val tipTheme = Network.current().theme

        TipWithButton.create(
            tipText,
            buttonText,
            TipTarget.fromView(toolbar.binding.hashtagButtonFrame),
            tipTheme,
            ComposerToolbarAction(toolbar, 4)
        ).show()

        // The coachmark is recorded as shown under this key right after the tip appears, before
        // the user presses the button.
        CoachmarksModel.markCoachmarkShown("pref_hashtags_prompt_button_tip")
    }
}
