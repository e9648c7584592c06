/*
 * Runs one composer bar step chosen by mode: removing an attachment, padding the input around the
 * commit button, hiding the commit container, opening the image chooser, starting a GIF, image,
 * file or media attach, or ending an upload. The attach modes first drop any current attachment.
 * They then give the model a ComposerUploadConsumer whose mode decides how the picked result is
 * attached.
 */
package app.callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

class ComposerBarAction(private val owner: ComposerBarComponent, private val mode: Int) : MNAction,
  Serializable {
  override fun runThrows() {
    when (mode) {
      0 -> {
        Timber.d("Media Delete Clicked")
        owner.removeAttachment()
      }
      1 -> if (owner.binding.commitTextButton.isShown()) {
        val width = owner.binding.commitTextButton.getWidth()
        // The right padding keeps typed text clear of the button. For example, a width of 120 plus
        // a right padding of 16 gives 136; the padding is left unchanged while the button is
        // hidden.
        val i = (width + owner.binding.commitTextButton.getPaddingRight())
        owner.binding.inputEdit.setPadding(0, 0, i, 0)
      }
      2 -> {
        val commitContainer = owner.binding.commitContainer
        commitContainer.visible(false)
        if (owner.commitDeferred) {
          // The flag is cleared before refreshing, so a second run of this mode skips the refresh.
          owner.commitDeferred = false
          owner.refreshCommitState()
        }
      }
      3 ->
        DialogUtil.showImageChooserDialog(ComposerUploadConsumer(owner, 6))
      4 -> {
        owner.removeAttachment()
        owner.getModel().signalOnAttachGifClick(ComposerUploadConsumer(owner, 8))
      }
      5 -> {
        owner.removeAttachment()
        owner.getModel().signalOnAttachImageClick(ComposerUploadConsumer(owner, 7))
      }
      6 -> {
        owner.removeAttachment()
        owner.getModel().signalOnAttachFileClick(ComposerUploadConsumer(owner, 9))
      }
      7 -> {
        owner.removeAttachment()
        owner.getModel().signalOnAttachMediaClick(ComposerUploadConsumer(owner, 10))
      }
      else -> {
        // Mode 8 is the action ComposerSuggestionsRunnable hands to resolveLink, so this undoes
        // its setUploadInProgress(true).
        owner.setUploadInProgress(false)
        owner.refreshCommitState()
      }
    }
  }
}
