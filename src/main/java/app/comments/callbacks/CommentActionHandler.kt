/*
 * Routes one comment UI callback to the comment's model. The integer type, fixed at construction,
 * chooses both the argument class expected and the action taken. Types 1 to 5 forward a click only
 * while the comment's video is not processing. Type 0 opens the full-size image, and any other
 * type handles a failed command.
 */
package app.comments.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.views.CommentActionView
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

// Handles one of several comment interactions, selected by [type].
class CommentActionHandler(val component: CommentComponent, val type: Int) :
    MNConsumer<Any?>,
    Serializable {

    /**
     * The value must be of the class its type expects, or the cast throws ClassCastException. For
     * example, type 2 given an AttributionModel fails before any model call.
     */
    override fun acceptThrows(value: Any?) {
        when (type) {
            0 -> {
                val params = value as MediaAttachmentModel
                ViewImageDialog.createUsingUrl(component.model.comment.fullSizeImageUrl)
                    .show()
            }

            1 -> {
                val params = value as AttributionModel
                // While the video is processing, the click is dropped and this method has no other
                // effect; types 2 to 5 apply the same guard.
                if (!component.model.comment.isVideoProcessing) {
                    component.model.signalAttributionClick()
                }
            }

            2 -> {
                val params = value as CommentActionView
                if (!component.model.comment.isVideoProcessing) {
                    component.model.signalCheerIconClick()
                }
            }

            3 -> {
                val params = value as CommentActionView
                if (!component.model.comment.isVideoProcessing) {
                    component.model.signalReplyIconClick()
                }
            }

            4 -> {
                val params = value as CommentActionView
                if (!component.model.comment.isVideoProcessing) {
                    component.model.signalReplyClick()
                }
            }

            5 -> {
                val params = value as CommentActionView
                if (!component.model.comment.isVideoProcessing) {
                    component.model.signalOptionsClick()
                }
            }

            else -> {
                // Every type outside 0 to 5, negatives included, lands here, so such a handler
                // must always receive a CommandError.
                val params = value as CommandError
                component.model.markIdle()
                DialogUtil.showError(params)
            }
        }
    }
}
