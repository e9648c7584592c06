/*
 * Handles clicks on the composer bar, chosen by mode: closing the context view, committing,
 * toggling the attachment tray, and the media, photo, file and GIF attach buttons. Each attach
 * button passes checkAttachmentAssociatedToDraft an attachment type, an AnalyticsSource and a
 * ComposerBarAction. That action's mode (7, 5, 6 or 4) removes the current attachment and starts
 * the matching picker through the model.
 */
package app.callbacks2

import android.view.View
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.shared.ComposerBarComponent
import app.camera.callbacks.AnalyticsSource
import timber.log.Timber

class ComposerBarClickListener(private val owner: ComposerBarComponent, private val mode: Int) :
  View.OnClickListener {
  override fun onClick(view: View) {
    when (mode) {
      0 -> {
        Timber.d("Context Close Clicked")
        // Nothing in the view changes unless the model's cancel handler returns true.
        if (owner.getModel().signalOnCancelClick()) {
          val contextLayout = owner.binding.contextLayout
          contextLayout.visible(false)
          owner.binding.inputEdit.getText().clear()
          // This passes the current value back, which re-applies the tray state rather than
          // toggling it.
          owner.setAttachmentsExpanded(owner.attachmentsExpanded)
          owner.syncDraftContent()
          owner.refreshContext()
          owner.refreshCommitState()
          owner.clearFocus()
        }
      }
      1 -> {
        Timber.d("Post/Save Button Clicked")
        owner.getModel().signalOnCommitClick()
      }
      2 -> {
        Timber.d("Attachments Tray Toggled")
        owner.setAttachmentsExpanded(!owner.attachmentsExpanded)
      }
      3 -> {
        Timber.d("Media Attachment Button Clicked")
        owner.getModel().draft.checkAttachmentAssociatedToDraft(4, AnalyticsSource(27), ComposerBarAction(owner, 7))
      }
      4 -> {
        Timber.d("Photo Attachment Button Clicked")
        owner.getModel().draft.checkAttachmentAssociatedToDraft(2, AnalyticsSource(28), ComposerBarAction(owner, 5))
      }
      5 -> {
        Timber.d("File Attachment Button Clicked")
        owner.getModel().draft.checkAttachmentAssociatedToDraft(3, AnalyticsSource(29), ComposerBarAction(owner, 6))
      }
      else -> {
        Timber.d("GIF Attachment Button Clicked")
        // The tray flag is assigned directly here rather than through setAttachmentsExpanded.
        owner.attachmentsExpanded = false
        owner.getModel().draft.checkAttachmentAssociatedToDraft(2, AnalyticsSource(27), ComposerBarAction(owner, 4))
        LegacyAnalytics.sendEvent("open gif_picker", "click", "gif_picker", owner.getModel().analyticsContext.screenName)
      }
    }
  }
}
