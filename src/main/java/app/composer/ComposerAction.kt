/*
 * Runs one of several composer follow-ups picked by the mode fixed at construction;
 * ComposerPollResponder uses mode 2 so that poll choice edits refresh the draft's dirty state.
 */
package app.composer

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.gone
import com.syrino.android.features.content.composer.component.ComposerComponent
import java.io.Serializable

class ComposerAction : MNAction, Serializable {

    val composer: ComposerComponent
    val mode: Int

    constructor(composer: ComposerComponent, mode: Int) : super() {
        this.composer = composer
        this.mode = mode
    }

    public override fun runThrows() {
        when (mode) {
            0 -> composer.removeAttachment()
            1 -> composer.openAttachment()
            2 -> composer.model.draftPost.refreshDirtyState()
            else -> {
                composer.binding.linkSpinner.gone()
                if (composer.model.draftPost.hasResolvedLink) {
                    composer.updateAttachmentPreview()
                }
            }
        }
        return
    }


}
