/*
 * Shows the card's large-scale image URL in a ViewImageDialog when a component is accepted. Being
 * Serializable, it can only be serialized if the card it holds is serializable too.
 */
package app.feed.quickpost

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.dialogs.ViewImageDialog
import java.io.Serializable

// Opens the card's large image; kind tells which component type was clicked
class QuickPostImageConsumer(
  private val card: QuickPostCard,
  private val kind: Int
) : MNConsumer<Any>, Serializable {
  @Throws(Exception::class)
  override fun acceptThrows(item: Any) {
    when(this.kind) {
      0 -> {
        // Both branches show the same dialog, so the cast only checks the item type and throws
        // ClassCastException for anything but a ContainerModel.
        item as ContainerModel
        ViewImageDialog.createUsingUrl(this.card.largeScaleImageUrl).show()
      }
      else -> {
        // Any nonzero kind expects a MediaAttachmentModel.
        item as MediaAttachmentModel
        ViewImageDialog.createUsingUrl(this.card.largeScaleImageUrl).show()
      }
    }
  }
}
