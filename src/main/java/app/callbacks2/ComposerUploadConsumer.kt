/*
 * Receives the results of composer callbacks, with mode deciding how each value is read:
 * suggestion lists, a picked mention or hashtag, upload progress, text edits, picked files, or an
 * upload error. Each mode casts the value unchecked to the type it expects, so a consumer built
 * with the wrong mode fails with ClassCastException. Modes 6 to 10 are created by
 * ComposerBarAction for the chooser and attach flows.
 */
package app.callbacks2

import android.text.Editable
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.MemberMention
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import unnamed.SharedUtils
import java.io.Serializable

class ComposerUploadConsumer<T : Any>(private val owner: ComposerBarComponent, private val mode: Int) :
  MNConsumer<T>, Serializable {
  override fun acceptThrows(o: T) {
    when (mode) {
      0 -> {
        val list = o as kotlin.collections.MutableList<kotlin.Any>
        // An empty result list hides the suggestions, and any entry shows them.
        owner.setSuggestionsVisible(!list.isEmpty())
      }
      1 -> {
        val mention = o as MemberMention
        val inputEdit = owner.binding.inputEdit
        inputEdit.insertMention(mention)
        inputEdit.appendSpace()
        owner.setSuggestionsVisible(false)
      }
      2 ->
        owner.updateSuggestions(if ((o as kotlin.collections.MutableList<kotlin.Any>).isEmpty() || !owner.suggestionsPending) false else true)
      3 -> {
        val data = o as HashtagData
        // The hashtag text gets a leading "#", so "cats" becomes "#cats".
        val s = SharedUtils.appendString("#", data.text)
        SuggestionsUtil.addHashtag(s, owner.binding.inputEdit)
        owner.updateSuggestions(false)
        owner.trackHashtagDropdown(data)
      }
      4 -> {
        val intValue = o as Int
        // The same percentage is written to both the attachment view's model and the draft.
        owner.attachmentComposite.getModel().uploadProgress = intValue
        owner.getModel().draft.uploadAssetProgressPercentage = intValue
      }
      5 -> {
        val editable = o as Editable
        owner.updateInputHint()
        // While clearingInput is set, only the hint updates and the draft sync and commit refresh
        // are skipped.
        if (!owner.clearingInput) {
          owner.syncDraftContent()
          owner.refreshCommitState()
        }
      }
      6 -> {
        val optional = o as MNOptional<kotlin.Any>
        // An empty optional attaches nothing.
        val value = optional.value as LocalFileInfo?
        if (value != null) {
          owner.attachFile(value)
        }
      }
      // File infos from the pickers that report isEmpty are ignored rather than attached.
      7 -> if (!(o as LocalFileInfo).isEmpty()) {
        owner.attachFile(o)
      }
      8 -> if (!(o as ExternalFileInfo).isEmpty()) {
        owner.attachFile(o)
      }
      9 -> if (!(o as LocalFileInfo).isEmpty()) {
        owner.attachFile(o)
      }
      10 -> if (!(o as LocalFileInfo).isEmpty()) {
        owner.attachFile(o)
      }
      else -> {
        val error = o as CommandError
        Timber.e(SharedUtils.appendString("Failed to upload Asset Attachment: ", error.message))
        DialogUtil.showBoostContextualError(error)
        // The upload flag is reset only after the error is logged and the dialog is shown.
        owner.setUploadInProgress(false)
      }
    }
  }
}
